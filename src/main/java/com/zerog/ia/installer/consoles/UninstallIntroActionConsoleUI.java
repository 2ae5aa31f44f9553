package com.zerog.ia.installer.consoles;

import com.zerog.ia.installer.actions.InstallConsoleAction;

/** The console UI that UninstallIntroActionConsole names: its message, then Enter. */
public class UninstallIntroActionConsoleUI extends DisplayMessageConsoleUI {

    public UninstallIntroActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }
}
