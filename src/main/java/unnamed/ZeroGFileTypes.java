package unnamed;

import java.io.File;

/** What kind of thing a path names. */
public class ZeroGFileTypes {
    /**
     * Null is not a folder, and neither is a missing path.
     */
    public static boolean isDirectory(File file) {
        return file != null && file.isDirectory();
    }
}
