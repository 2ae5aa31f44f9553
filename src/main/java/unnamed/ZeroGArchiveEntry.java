package unnamed;

/** An entry of a code archive: its name, compression method and time (-1 for none). */
public class ZeroGArchiveEntry {
    public String entryName;

    public int method;

    public long timestamp;

    /**
     * Stores the values as given; nothing is checked or copied.
     */
    public ZeroGArchiveEntry(String entryName, int method, long timestamp) {
        this.entryName = entryName;
        this.method = method;
        this.timestamp = timestamp;
    }
}
