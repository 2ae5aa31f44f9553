package com.zerog.ia.installer.util;

import unnamed.ProgressBar;

public class ProgressMonitor {
    public static void updateScriptIncrement() {
        throw new UnsupportedOperationException("not yet");
    }

    public static void setProgressBar(ProgressBar a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
