package com.zerog.ia.installer.actions;

public class DisplayMessage extends InstallPanelAction {
    public boolean exitButtonEnabled;

    public void setMessage(String a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
