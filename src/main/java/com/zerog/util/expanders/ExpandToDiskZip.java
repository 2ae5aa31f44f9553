/*
 * expand reads the zip entry by entry. Folder entries, and the parent folder of each file, go
 * through makeFolder; file bytes are copied, through dataFork for MacBinary. After each file,
 * setTime and log run, and then the listeners receive the running byte total. Listeners double as
 * log sinks: log passes paths only to those that are PatternMatchingZipper. The timestamp setters
 * are read during expand, so they must be called before it.
 */
package com.zerog.util.expanders;

import com.zerog.ia.installer.actions.PatternMatchingZipper;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import unnamed.DirectoryCreator;

/**
 * Expands a payload archive (a zip stream) into a destination folder. Each written file is told
 * to the listeners (bytes so far), and an installing PatternMatchingZipper also logs every file
 * and every folder created for the uninstaller. Timestamp behavior 0 keeps the install time, 1
 * restores the build's time (the entry's hex extra field, else its zip time), 2 sets the given
 * timestamp. MacBinary entries are decoded to their data fork.
 */
public class ExpandToDiskZip {
    private Vector listeners = new Vector();
    private int timestampBehavior = 0;
    private long timestamp = -1L;
    private Object targetCheck;

    public ExpandToDiskZip() {
    }

    public void addExpandListener(ExpandListener listener) {
        listeners.addElement(listener);
    }

    public void setFileModificationTimestampBehavior(int behavior) {
        timestampBehavior = behavior;
    }

    public void setFileModificationTimestamp(long time) {
        timestamp = time;
    }

    public void setTargetCheck(Object check) {
        targetCheck = check;
    }

    public void expand(InputStream archive, String destination, boolean shouldUninstall, boolean macBinary, Object unused) throws IOException {
        ZipInputStream zin = new ZipInputStream(archive);
        // The total runs across all files, so each event reports cumulative bytes rather than one
        // file's size; for example, files of 100 and 50 bytes give events of 100 and then 150.
        long total = 0L;
        try {
            for (ZipEntry entry = zin.getNextEntry(); entry != null; entry = zin.getNextEntry()) {
                File target = new File(destination, entry.getName());
                if (entry.isDirectory()) {
                    makeFolder(target, shouldUninstall);
                    continue;
                }
                // A zip need not list its folders as entries, so each file's parent folder is
                // created first.
                makeFolder(target.getParentFile(), shouldUninstall);
                // For MacBinary, only the data fork's bytes reach the file and count toward the
                // total.
                InputStream in = macBinary ? dataFork(zin) : zin;
                OutputStream out = new FileOutputStream(target);
                try {
                    total += in.transferTo(out);
                } finally {
                    // Only the file is closed here; zin stays open so that getNextEntry can move
                    // on to the next entry.
                    out.close();
                }
                setTime(target, entry);
                log(target, true, shouldUninstall);
                ExpandEvent event = new ExpandEvent(this, total);
                for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
                    ((ExpandListener) e.nextElement()).bytesWritten(event);
                }
            }
        } finally {
            zin.close();
        }
    }

    private void makeFolder(File folder, boolean shouldUninstall) {
        Vector created = new Vector();
        // Collects the missing folders from the outermost inward before any are created, because
        // afterwards they all exist; for example, with only a existing, a/b/c gives a/b and then
        // a/b/c, in creation order.
        for (File f = folder; f != null && !f.exists(); f = f.getParentFile()) {
            created.insertElementAt(f, 0);
        }
        DirectoryCreator.create(folder, null, false, true, false, shouldUninstall, false, -1L);
        for (int i = 0; i < created.size(); i++) {
            log((File) created.elementAt(i), false, shouldUninstall);
        }
    }

    private void log(File file, boolean isFile, boolean shouldUninstall) {
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            Object listener = e.nextElement();
            if (listener instanceof PatternMatchingZipper) {
                ((PatternMatchingZipper) listener).writeFilePathToInstallerLog(file.getPath(), isFile, shouldUninstall);
            }
        }
    }

    private void setTime(File target, ZipEntry entry) {
        // Behavior 2 with no timestamp set (-1) leaves the install time in place.
        if (timestampBehavior == 2 && timestamp != -1L) {
            target.setLastModified(timestamp);
        } else if (timestampBehavior == 1) {
            long time = entry.getTime();
            try {
                if (entry.getExtra() != null) {
                    // The extra field is read as hex milliseconds; for example, "1F4" gives 500.
                    // Any parse failure keeps the zip time.
                    time = Long.parseLong(new String(entry.getExtra(), "ISO-8859-1").trim(), 16);
                }
            } catch (Exception e) {
                // not a timestamp field: the zip time stays
            }
            // getTime gives -1 when the entry carries no time, and then the file's time is left
            // unchanged.
            if (time != -1L) {
                target.setLastModified(time);
            }
        }
    }

    /** The data fork of a MacBinary stream: its length is at offset 83 of the 128-byte header. */
    private static InputStream dataFork(InputStream in) throws IOException {
        byte[] header = new byte[128];
        new DataInputStream(in).readFully(header);
        // Reads a big-endian 32-bit length from bytes 83 to 86, masked so that high bytes don't
        // sign-extend; for example, 00 00 01 00 is 256.
        final long length = ((header[83] & 0xffL) << 24) | ((header[84] & 0xffL) << 16) | ((header[85] & 0xffL) << 8) | (header[86] & 0xffL);
        return new InputStream() {
            long left = length;

            public int read() throws IOException {
                byte[] one = new byte[1];
                // The single-byte read goes through the bulk read so the length limit applies, and
                // the mask returns values from 0 to 255.
                return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
            }

            public int read(byte[] b, int off, int len) throws IOException {
                // Once the data fork is used up, this reports end of stream and leaves the rest of
                // the entry unread.
                if (left <= 0) {
                    return -1;
                }
                // Never requests more than is left, so reading stops exactly at the data fork's
                // end.
                int n = in.read(b, off, (int) Math.min(len, left));
                if (n > 0) {
                    left -= n;
                }
                return n;
            }
        };
    }
}
