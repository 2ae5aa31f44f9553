package com.zerog.ia.installer.util;

import unnamed.VariableManager;

/**
 * Resolves the paths a script stores. A stored path may hold variables ("$PROJECT_DIR$/payload");
 * the build host sets them with VariableManager.setVariable before it builds, the installer's own
 * variables serve at install time.
 */
public class ZGPathManager {
    private static ZGPathManager instance;

    /**
     * Starts false, and only setMergeModeActive changes it.
     */
    private boolean mergeModeActive = false;

    /**
     * The instance is created once, on first use.
     */
    public static synchronized ZGPathManager getInstance() {
        if (instance == null) {
            instance = new ZGPathManager();
        }
        return instance;
    }

    public String getSubstitutedFilePath(String path) {
        return VariableManager.getInstance().substitute(path);
    }

    /** The full path of a stored one. */
    public String restorePath(String path) {
        return getSubstitutedFilePath(path);
    }

    /** The form a path is stored in: as given, variables and all. */
    public String createPathBasedOnAccessPath(String path) {
        // The path is stored unchanged, so restorePath of a stored path is just its substitution.
        return path;
    }

    /** True while the build merges dependencies of several installers into one archive. */
    public boolean isMergeModeActive() {
        return mergeModeActive;
    }

    public void setMergeModeActive(boolean active) {
        this.mergeModeActive = active;
    }
}
