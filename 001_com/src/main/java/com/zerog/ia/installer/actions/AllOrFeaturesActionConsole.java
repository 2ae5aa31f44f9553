package com.zerog.ia.installer.actions;

public class AllOrFeaturesActionConsole extends InstallConsoleAction {
    public void setUninstallsAll(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
