package unnamed;

import java.io.InputStream;
import java.util.zip.ZipEntry;

public class ZipSource {
    public ZipEntry zipEntry;

    public InputStream getInputStream() {
        throw new UnsupportedOperationException("not yet");
    }
}
