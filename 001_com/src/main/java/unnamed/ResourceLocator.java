package unnamed;

import java.io.InputStream;

public class ResourceLocator {
    public static InputStream openStream(String a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
