package com.zerog.ia.installer.actions;

public class ProgressPanelAction extends InstallPanelAction {
    public Thread getWorkerThread() {
        throw new UnsupportedOperationException("not yet");
    }
}
