package com.zerog.ia.installer.consoles;

import com.zerog.ia.installer.actions.InstallConsoleAction;

/** The console UI that UninstallCompleteActionConsole names: its message, then Enter to exit. */
public class UninstallCompleteActionConsoleUI extends InstallCompleteActionConsoleUI {

    public UninstallCompleteActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    protected String getPromptKey() {
        return "UninstallCompleteActionConsole.enterToExit";
    }
}
