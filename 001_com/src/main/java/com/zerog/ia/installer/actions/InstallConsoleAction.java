package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

public class InstallConsoleAction extends Action {
    public void setInstallConsoleClassName(String a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
