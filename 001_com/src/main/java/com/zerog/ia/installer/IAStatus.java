package com.zerog.ia.installer;

public class IAStatus {
    public IAStatus(String a0) {
    }

    public IAStatus(InstallPiece a0, int a1) {
    }

    public IAStatus(InstallPiece a0, String a1, int a2) {
    }

    public void addMessage(String a0, int a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public void addMessage(String a0, int a1, String a2) {
        throw new UnsupportedOperationException("not yet");
    }

    public int getReportLevel() {
        throw new UnsupportedOperationException("not yet");
    }

    public void setReportLevel(int a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setStatus(String a0, int a1) {
        throw new UnsupportedOperationException("not yet");
    }
}
