package com.zerog.ia.installer;

import com.zerog.ia.installer.actions.InstallConsoleAction;

public class ZGInstallConsole {
    public ZGInstallConsole(InstallConsoleAction a0) {
    }

    public InstallConsoleAction consoleAction;

    public InstallConsoleAction getAction() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getResourceString(String a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
