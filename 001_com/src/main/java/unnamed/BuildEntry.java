package unnamed;

import java.util.zip.ZipEntry;

public class BuildEntry {
    public BuildEntry(String a0, int a1, long a2, String a3) {
    }

    public ZipEntry entry;
}
