package com.zerog.ia.installer.actions;

import unnamed.CommandLine;

/**
 * The console feature choice. An install shows it when the installer has features; an uninstall
 * when the user chose to remove only some features.
 */
public class CustomizeBundlesConsole extends InstallConsoleAction {
    public CustomizeBundlesConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.CustomizeBundlesConsoleUI");
    }

    public boolean shouldDisplay() {
        if (CommandLine.isUninstall()) {
            return !getInstaller().getUninstallsAll();
        }
        return getInstaller().getInstallBundles().size() > 0;
    }
}
