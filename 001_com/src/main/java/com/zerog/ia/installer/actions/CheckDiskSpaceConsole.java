package com.zerog.ia.installer.actions;

public class CheckDiskSpaceConsole extends InstallConsoleAction {
    public String getInstallPath() {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean isEnoughDiskSpace() {
        throw new UnsupportedOperationException("not yet");
    }

    public double getMegsNeeded() {
        throw new UnsupportedOperationException("not yet");
    }

    public double getMegsFree(String a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
