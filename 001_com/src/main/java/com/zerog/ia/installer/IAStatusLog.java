package com.zerog.ia.installer;

public class IAStatusLog {
    public static IAStatusLog getInstance() {
        throw new UnsupportedOperationException("not yet");
    }

    public static void init(Installer a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void addStatus(IAStatus a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void writeLog() {
        throw new UnsupportedOperationException("not yet");
    }

    public void setInstallWasCancelled(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public int getExitValue() {
        throw new UnsupportedOperationException("not yet");
    }
}
