package com.zerog.ia.installer.actions;

public class InstallCompleteAction extends DisplayMessage {

}
