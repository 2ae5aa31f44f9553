package unnamed;

import java.util.zip.ZipEntry;

/**
 * One entry the build writes into the built installer: its name, compression method and time
 * (-1 for none), and the source it was made from.
 */
public class BuildEntry {
    public ZipEntry entry;

    public String sourcePath;

    public BuildEntry(String name, int method, long timestamp, String sourcePath) {
        this.entry = new ZipEntry(name);
        // setMethod accepts only STORED or DEFLATED; any other value throws
        // IllegalArgumentException.
        this.entry.setMethod(method);
        // Passing -1 leaves the entry's time unset.
        if (timestamp != -1L) {
            this.entry.setTime(timestamp);
        }
        this.sourcePath = sourcePath;
    }
}
