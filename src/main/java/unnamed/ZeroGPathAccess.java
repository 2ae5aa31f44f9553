package unnamed;

import java.io.File;

/** Whether the installer could make a path. */
public class ZeroGPathAccess {
    /** True when the nearest existing folder above the path is a folder we may write in. */
    public static boolean isCreatable(String path) {
        // Climbs upward until it finds an existing entry. It reaches null once it passes the root.
        File parent = new File(path).getAbsoluteFile().getParentFile();
        while (parent != null && !parent.exists()) {
            parent = parent.getParentFile();
        }
        return parent != null && parent.isDirectory() && parent.canWrite();
    }
}
