package com.zerog.ia.installer.actions;

public class DisplayMessageConsole extends InstallConsoleAction {
    public void setTitle(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setMessage(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public String getTitle() {
        throw new UnsupportedOperationException("not yet");
    }
}
