package com.zerog.ia.installer.util.magicfolders;

import com.zerog.ia.installer.Installer;

public class MagicFolder {
    public static void setInitializePaths(Installer a0, boolean a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public static void initializeAllMagicFolderPaths() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getPath() {
        throw new UnsupportedOperationException("not yet");
    }
}
