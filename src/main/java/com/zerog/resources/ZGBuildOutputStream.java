package com.zerog.resources;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

/**
 * Where the build writes the built installer: a folder that goes on the class path. Each entry
 * becomes the file of its name under the folder ("a/b_zg_ia_sf.jar" is &lt;folder&gt;/a/b_zg_ia_sf.jar),
 * with the entry's time as its modification time when it has one.
 */
public class ZGBuildOutputStream {
    private File folder;
    private boolean building = false;
    private Hashtable written = new Hashtable();

    public ZGBuildOutputStream(File folder) {
        this.folder = folder;
    }

    public void setBuilding(boolean building) {
        this.building = building;
    }

    /**
     * Copies the stream to the end into the entry's file, then closes the stream. A name written
     * before by this stream is a duplicate entry.
     */
    public void writeEntry(InputStream in, ZipEntry entry) throws IOException {
        // The name is recorded and checked in one put. On a duplicate, the input is still closed
        // before the throw.
        if (written.put(entry.getName(), entry) != null) {
            in.close();
            throw new ZipException("duplicate entry: " + entry.getName());
        }
        // Entry names use '/' whatever the platform, so they are mapped to the local separator.
        File target = new File(folder, entry.getName().replace('/', File.separatorChar));
        File parent = target.getParentFile();
        // Missing folders are made first. If that fails, nothing is written for the entry.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Unable to create folder " + parent);
        }
        OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
        try {
            in.transferTo(out);
        } finally {
            // Both streams are closed even if the copy fails.
            out.close();
            in.close();
        }
        // -1 means the entry has no time, so the file keeps its write time.
        if (entry.getTime() != -1L) {
            target.setLastModified(entry.getTime());
        }
    }
}
