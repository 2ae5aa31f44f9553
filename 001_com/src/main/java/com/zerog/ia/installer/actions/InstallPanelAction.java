package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

public class InstallPanelAction extends Action {
    public void setInstallPanelClassName(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public String getTitle() {
        throw new UnsupportedOperationException("not yet");
    }

    public Object getPanel() {
        throw new UnsupportedOperationException("not yet");
    }

    public void setLabelOption(int a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setLabelIndex(int a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
