package unnamed;

import java.io.IOException;

public class ZipArchive {
    public ZipArchive(String a0) throws IOException {
    }

    public String[] listDirectory(String a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
