package com.zerog.ia.installer.util;

public class BOMEntry {
    public boolean isFile() {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean isDirectory() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getSourcePath() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getDestinationPath() {
        throw new UnsupportedOperationException("not yet");
    }
}
