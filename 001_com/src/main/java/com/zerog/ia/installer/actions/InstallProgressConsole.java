package com.zerog.ia.installer.actions;

public class InstallProgressConsole extends InstallConsoleAction {

}
