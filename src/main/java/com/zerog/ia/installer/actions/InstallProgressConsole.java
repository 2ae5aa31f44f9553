package com.zerog.ia.installer.actions;

/** The console step that draws the install's progress bar; it also runs in silent mode. */
public class InstallProgressConsole extends InstallConsoleAction {
    public InstallProgressConsole() {
        // Made by reflection from this name, through a constructor taking an InstallConsoleAction.
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.InstallProgressConsoleUI");
    }
}
