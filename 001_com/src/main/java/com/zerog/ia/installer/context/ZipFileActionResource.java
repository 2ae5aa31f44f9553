package com.zerog.ia.installer.context;

import java.util.zip.ZipFile;

public class ZipFileActionResource extends FileActionResource {
    public ZipFileActionResource(ZipFile a0, String a1) {
    }
}
