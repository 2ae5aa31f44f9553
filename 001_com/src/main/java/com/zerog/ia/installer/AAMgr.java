package com.zerog.ia.installer;

import unnamed.InstallerFrame;
import unnamed.Splash;

public class AAMgr {
    public static AAMgr getInstance() {
        throw new UnsupportedOperationException("not yet");
    }

    public static Object nextEventSource;

    public void setExitButtonEnabled(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public InstallerFrame getAAFrame() {
        throw new UnsupportedOperationException("not yet");
    }

    public void initialize(Installer a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void runPreInstall(Splash a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
