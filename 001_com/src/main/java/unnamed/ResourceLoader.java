package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class ResourceLoader {
    public static ResourceLoader getInstance() {
        throw new UnsupportedOperationException("not yet");
    }

    public InputStream getInputStream(String a0) throws IOException {
        throw new UnsupportedOperationException("not yet");
    }
}
