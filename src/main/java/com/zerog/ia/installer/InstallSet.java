package com.zerog.ia.installer;

import java.util.Enumeration;
import java.util.Vector;

/** An install set: a named choice of features (its install children are InstallBundles). */
public class InstallSet extends InstallPiece {
    /**
     * Both names start empty, not null.
     */
    private String installSetName = "";
    private String shortName = "";

    public InstallSet() {
    }

    public String getInstallSetName() {
        return installSetName;
    }

    public void setInstallSetName(String name) {
        installSetName = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String name) {
        shortName = name;
    }

    /** Over a copy: callers may remove bundles while they enumerate (CustomizeBundlesConsoleUI). */
    public Enumeration getInstallBundles() {
        return ((Vector) getInstallChildren().clone()).elements();
    }

    public void setInstallBundles(Vector bundles) {
        // Each bundle becomes an install child and records this set as an install parent, which
        // Installer.isChosen relies on.
        setInstallChildren(bundles);
    }

    public String getVisualNameSelf() {
        return installSetName;
    }
}
