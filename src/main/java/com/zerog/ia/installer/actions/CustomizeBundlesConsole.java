package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Installer;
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
        return showsFeatureChoice(getInstaller());
    }

    /** Whether the feature choice shows, in the console or the wizard (CustomizeBundles). */
    static boolean showsFeatureChoice(Installer installer) {
        if (CommandLine.isUninstall()) {
            // Uninstalling, the install bundles are not consulted; only the remove-everything
            // answer counts.
            return !installer.getUninstallsAll();
        }
        // An installer without features skips the choice.
        return installer.getInstallBundles().size() > 0;
    }
}
