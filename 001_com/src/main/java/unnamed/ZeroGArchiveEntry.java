package unnamed;

public class ZeroGArchiveEntry {
    public String entryName;
}
