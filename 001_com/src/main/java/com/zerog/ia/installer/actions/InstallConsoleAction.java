package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.ZGInstallConsole;

public class InstallConsoleAction extends Action {
    public void setInstallConsoleClassName(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    /** The console UI of this action: an instance of the class set by setInstallConsoleClassName. */
    public ZGInstallConsole getConsoleUI() {
        throw new UnsupportedOperationException("not yet: Console install");
    }
}
