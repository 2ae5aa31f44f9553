package unnamed;

import java.io.InputStream;

/** An archive entry whose data comes from a stream. */
public class ZeroGStreamArchiveEntry extends ZeroGArchiveEntry {
    /**
     * Public and stored as given. Reading the entry's data reads this same stream.
     */
    public InputStream inputStream;

    public ZeroGStreamArchiveEntry(String entryName, int method, long timestamp, InputStream in) {
        super(entryName, method, timestamp);
        this.inputStream = in;
    }
}
