package com.zerog.ia.installer;

/** A feature: a named group of actions (its install children) that install sets choose. */
public class InstallBundle extends InstallPiece {
    private String bundleName = "";
    private String shortName = "";

    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(String name) {
        bundleName = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String name) {
        shortName = name;
    }

    /**
     * The tree shows a feature by its bundle name, which is empty until setBundleName runs.
     */
    public String getVisualNameSelf() {
        return bundleName;
    }
}
