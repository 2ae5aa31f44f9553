package com.zerog.resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

public class ZGBuildOutputStream {
    public void setBuilding(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void writeEntry(InputStream a0, ZipEntry a1) throws IOException {
        throw new UnsupportedOperationException("not yet");
    }
}
