package com.zerog.ia.installer.util;

public class ZGPathManager {
    public static ZGPathManager a() {
        throw new UnsupportedOperationException("not yet");
    }

    public static ZGPathManager getInstance() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getSubstitutedFilePath(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public String restorePath(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean isMergeModeActive() {
        throw new UnsupportedOperationException("not yet");
    }

    public String createPathBasedOnAccessPath(String a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
