package unnamed;

import java.io.File;
import java.io.IOException;

public class TempDirectory extends java.io.File {
    public TempDirectory(String path) {
        super(path);
    }

    public static TempDirectory create() throws IOException {
        throw new UnsupportedOperationException("not yet");
    }
}
