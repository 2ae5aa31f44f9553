package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Uninstaller;

/** Console step of a feature uninstall: remove everything, or only the features chosen next. */
public class AllOrFeaturesActionConsole extends InstallConsoleAction {
    private boolean uninstallsAll = true;

    public AllOrFeaturesActionConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.AllOrFeaturesActionConsoleUI");
    }

    public void setUninstallsAll(boolean all) {
        uninstallsAll = all;
        Uninstaller.getInstance().setUninstallsAll(all);
    }

    public boolean getUninstallsAll() {
        return uninstallsAll;
    }
}
