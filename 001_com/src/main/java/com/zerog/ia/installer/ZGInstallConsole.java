package com.zerog.ia.installer;

import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.actions.InstallConsoleAction;

public class ZGInstallConsole {
    public ZGInstallConsole(InstallConsoleAction a0) {
    }

    public InstallConsoleAction consoleAction;

    public InstallConsoleAction getAction() {
        throw new UnsupportedOperationException("not yet");
    }

    /** Prepares the step; false skips it. */
    public boolean setup() {
        throw new UnsupportedOperationException("not yet: Console install");
    }

    /** Runs the step: prints, prompts and applies the answer. */
    public void executeConsoleAction() throws PreviousRequestException {
        throw new UnsupportedOperationException("not yet: Console install");
    }

    public String getTitle() {
        throw new UnsupportedOperationException("not yet: Console install");
    }

    public String getResourceString(String a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
