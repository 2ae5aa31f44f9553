package com.zerog.ui.gui;

import java.awt.event.ActionListener;

public class iStandardDialog {
    public void show() {
        throw new UnsupportedOperationException("not yet");
    }

    public void setVisible(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setAlertLevel(int a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setDefaultButtonLabel(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setCancelButtonLabel(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setCancelButtonVisible(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public int getLastButtonPressed() {
        throw new UnsupportedOperationException("not yet");
    }

    public void addActionListener(ActionListener a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
