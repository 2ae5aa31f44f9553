package com.zerog.ia.installer;

public class InstallBundle extends InstallPiece {

    /** The feature's name as the user sees it. (added by h5) */
    public String getBundleName() {
        throw new UnsupportedOperationException("not yet: Install engine: load, check and install (silent install)");
    }
}
