package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * One entry for ZipCreator.addSource: a subclass sets the entry and gives its data. Without data
 * (a folder entry, for example) the entry is written empty.
 */
public class ZipSource {
    /**
     * The entry to write; a subclass sets it, as the class comment asks.
     */
    public ZipEntry zipEntry;

    /** The entry's data, or null for an empty entry. */
    public InputStream getInputStream() throws IOException {
        // Null here, so a subclass that gives no data writes an empty entry.
        return null;
    }
}
