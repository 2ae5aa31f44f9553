package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Uninstaller;

/** Console step of a feature uninstall: remove everything, or only the features chosen next. */
public class AllOrFeaturesActionConsole extends InstallConsoleAction {
    public AllOrFeaturesActionConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.AllOrFeaturesActionConsoleUI");
    }

    /** The installer's choice shows or skips the feature choice; the uninstaller's is what it removes. */
    public void setUninstallsAll(boolean all) {
        getInstaller().setUninstallsAll(all);
        Uninstaller.getInstance().setUninstallsAll(all);
    }
}
