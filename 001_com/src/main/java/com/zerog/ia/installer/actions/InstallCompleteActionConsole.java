package com.zerog.ia.installer.actions;

public class InstallCompleteActionConsole extends DisplayMessageConsole {

}
