package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

public class InstallPanelAction extends Action {
    private String installPanelClassName;
    private int labelOption;
    private int labelIndex = -1;

    public void setInstallPanelClassName(String a0) {
        installPanelClassName = a0;
    }

    public String getTitle() {
        throw new UnsupportedOperationException("not yet");
    }

    public Object getPanel() {
        throw new UnsupportedOperationException("not yet");
    }

    public void setLabelOption(int a0) {
        labelOption = a0;
    }

    public void setLabelIndex(int a0) {
        labelIndex = a0;
    }
}
