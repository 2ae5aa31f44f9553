package unnamed;

import java.io.File;

/**
 * The folder of this machine that holds the global product registry (and, on Windows, the
 * marks of uninstalls waiting for a restart). The system property ia.registry.dir or the
 * environment variable IA_REGISTRY_DIR chooses it; by default it is .com.zerog.registry in the
 * user's home.
 */
public class VpdDirectory extends java.io.File {
    private static VpdDirectory instance;

    public VpdDirectory(String path) {
        super(path);
    }

    public static synchronized VpdDirectory getInstance() {
        if (instance == null) {
            // The system property wins over the environment variable. An empty value of either
            // falls back to the home folder.
            String path = System.getProperty("ia.registry.dir", System.getenv("IA_REGISTRY_DIR"));
            if (path == null || path.length() == 0) {
                path = System.getProperty("user.home") + File.separator + ".com.zerog.registry";
            }
            // Made absolute against the working folder at the first call.
            instance = new VpdDirectory(new File(path).getAbsolutePath());
        }
        return instance;
    }

    /** Forgets the folder, so the next getInstance reads the setting again. */
    public static synchronized void shutdown() {
        instance = null;
    }
}
