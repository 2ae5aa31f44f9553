package unnamed;

import java.io.InputStream;

/** Opens the runtime's own resources (strings, images) from the class path. */
public class ResourceLocator {
    public static InputStream openStream(String name) {
        // Backslash separators become '/', as class path names use; a null name throws
        // NullPointerException.
        return SystemUtil.getResourceAsStream(name.replace('\\', '/'));
    }
}
