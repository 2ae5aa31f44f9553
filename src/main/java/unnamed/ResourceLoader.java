/*
 * Lazily makes one shared loader whose getInputStream opens a named class-path resource through
 * SystemUtil.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Opens the built installer's resources (the folder on the class path). */
public class ResourceLoader {
    private static ResourceLoader instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ResourceLoader getInstance() {
        if (instance == null) {
            instance = new ResourceLoader();
        }
        return instance;
    }

    public InputStream getInputStream(String name) throws IOException {
        InputStream in = SystemUtil.getResourceAsStream(name);
        // A missing resource raises FileNotFoundException rather than returning null, so callers
        // need no null check.
        if (in == null) {
            throw new FileNotFoundException("Installer resource not found: " + name);
        }
        return in;
    }
}
