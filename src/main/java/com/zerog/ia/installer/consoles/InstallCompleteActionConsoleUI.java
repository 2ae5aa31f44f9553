/*
 * The same message-then-Enter step as its parent; only the prompt's text key differs.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.installer.actions.InstallConsoleAction;

/** The install-complete message; Enter ends the installer. */
public class InstallCompleteActionConsoleUI extends DisplayMessageConsoleUI {

    public InstallCompleteActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    /**
     * Swaps the continue prompt for the exit wording.
     */
    protected String getPromptKey() {
        return "InstallCompleteActionConsole.enterToExit";
    }
}
