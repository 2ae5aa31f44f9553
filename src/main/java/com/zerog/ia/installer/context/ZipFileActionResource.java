/*
 * Records an archive and entry name, and takes the resource length from that entry when the
 * archive has it.
 */
package com.zerog.ia.installer.context;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** An entry of an open archive. */
public class ZipFileActionResource extends FileActionResource {
    public ZipFile zipFile;

    public String entryName;

    public ZipFileActionResource(ZipFile zipFile, String entryName) {
        this.zipFile = zipFile;
        this.entryName = entryName;
        // A missing entry, or one whose size ZipEntry reports as -1, leaves the inherited length
        // of -1.
        ZipEntry entry = zipFile.getEntry(entryName);
        if (entry != null) {
            this.length = entry.getSize();
        }
    }
}
