package com.zerog.ia.installer.actions;

public class CustomizeBundlesConsole extends InstallConsoleAction {
    public boolean shouldDisplay() {
        throw new UnsupportedOperationException("not yet");
    }
}
