package com.zerog.ia.installer.actions;

import java.io.File;

import unnamed.VariableManager;

/**
 * The console step that compares the space the chosen install set needs with the free space at
 * the install folder ($USER_INSTALL_DIR$). Its UI shows only when space is short.
 */
public class CheckDiskSpaceConsole extends InstallConsoleAction {
    /**
     * Bytes per megabyte as a double, so fractions survive: 1,572,864 bytes give 1.5.
     */
    private static final double MEG = 1024.0 * 1024.0;

    public CheckDiskSpaceConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.CheckDiskSpaceConsoleUI");
    }

    public String getInstallPath() {
        return VariableManager.getInstance().substitute("$USER_INSTALL_DIR$");
    }

    public boolean isEnoughDiskSpace() {
        // Equal need and free space counts as enough.
        return getMegsNeeded() <= getMegsFree(getInstallPath());
    }

    /** The size of the chosen install set (the installer reads it again whenever the features change). */
    public double getMegsNeeded() {
        return getInstaller().getSize() / MEG;
    }

    /** Free space for this user on the disk of the path, or of its nearest existing parent. */
    public double getMegsFree(String path) {
        File folder = new File(path).getAbsoluteFile();
        // A folder not yet created has no free space of its own, so the nearest existing parent is
        // measured: for a missing /opt/app/new, /opt/app or above.
        while (folder != null && !folder.exists()) {
            folder = folder.getParentFile();
        }
        // With no existing ancestor the result is 0, so any nonzero need counts as short.
        return folder == null ? 0.0 : folder.getUsableSpace() / MEG;
    }
}
