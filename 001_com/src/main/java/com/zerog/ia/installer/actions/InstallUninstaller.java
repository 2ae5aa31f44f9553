package com.zerog.ia.installer.actions;

public class InstallUninstaller {
    public String getDestinationPath() {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean getGuiLauncher() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getDestinationName() {
        throw new UnsupportedOperationException("not yet");
    }
}
