package com.zerog.ia.installer.actions;

/** Console step of a feature uninstall: remove everything, or only the features chosen next. */
public class AllOrFeaturesActionConsole extends InstallConsoleAction {
    public AllOrFeaturesActionConsole() {
        // The UI class is made by reflection from this name, so renaming or moving that class
        // needs this string changed too.
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.AllOrFeaturesActionConsoleUI");
    }

    /** The choice shows or skips the feature choice, and is what the uninstaller removes. */
    public void setUninstallsAll(boolean all) {
        getInstaller().setUninstallsAll(all);
    }
}
