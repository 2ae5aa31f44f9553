package unnamed;

import java.io.File;

public class VpdDirectory extends java.io.File {
    public VpdDirectory(String path) {
        super(path);
    }

    public static VpdDirectory getInstance() {
        throw new UnsupportedOperationException("not yet");
    }

    public static void shutdown() {
        throw new UnsupportedOperationException("not yet");
    }
}
