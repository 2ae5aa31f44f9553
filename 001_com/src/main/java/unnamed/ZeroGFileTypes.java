package unnamed;

import java.io.File;

public class ZeroGFileTypes {
    public static boolean isDirectory(File a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
