package unnamed;

import java.io.InputStream;

public class ZeroGStreamArchiveEntry extends ZeroGArchiveEntry {
    public ZeroGStreamArchiveEntry(String a0, int a1, long a2, InputStream a3) {
    }
}
