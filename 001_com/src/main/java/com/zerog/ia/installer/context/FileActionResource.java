package com.zerog.ia.installer.context;

public class FileActionResource {
    public long c() {
        throw new UnsupportedOperationException("not yet");
    }
}
