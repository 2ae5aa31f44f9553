package com.zerog.ia.installer.util;

public class InstallFrameConfigurator {
    public void setUseBackgroundImage(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setBackgroundImagePath(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setBackgroundImageName(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setDecorationType(int a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public int getDecorationType() {
        throw new UnsupportedOperationException("not yet");
    }

    public void setBevelDecoration(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setUseLabelBackgroundImage(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setLabelBackgroundImagePath(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setLabelBackgroundImageName(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setCurrentLabelIconPath(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setCurrentLabelIconName(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setFutureLabelIconPath(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setFutureLabelIconName(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setPreviousLabelIconPath(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setPreviousLabelIconName(String a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
