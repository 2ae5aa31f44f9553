package com.zerog.ia.installer;

import java.util.Enumeration;

public class InstallSet extends InstallPiece {
    public InstallSet() {
    }

    public String getInstallSetName() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getShortName() {
        throw new UnsupportedOperationException("not yet");
    }

    public Enumeration getInstallBundles() {
        throw new UnsupportedOperationException("not yet");
    }

    public void removeInstallChild(InstallPiece a0) {
        throw new UnsupportedOperationException("not yet");
    }

    /** Adds a feature to this set. (added by h5) */
    public void addInstallChild(InstallPiece a0) {
        throw new UnsupportedOperationException("not yet: Install engine: load, check and install (silent install)");
    }
}
