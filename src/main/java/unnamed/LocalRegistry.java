package unnamed;

import com.zerog.registry.UUID;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * The product registry as the installer uses it: the product's local registry (in its
 * uninstaller's folder) and the global registry of this machine (in the VpdDirectory). An install
 * registers the product in both, a full uninstall removes it, a feature uninstall removes the
 * features from its entry.
 */
public class LocalRegistry {
    private static LocalRegistry instance;
    /**
     * Static, so one flag covers every instance; while false, register and change return at once.
     */
    private static boolean available = true;
    private ZeroGRepositoryManager manager = new ZeroGRepositoryManager();
    /**
     * Null until load succeeds; register and change each load it on first use.
     */
    private ZeroGRepository local;

    public static synchronized LocalRegistry getInstance() {
        if (instance == null) {
            instance = new LocalRegistry();
        }
        return instance;
    }

    /** An installer without an uninstaller has no local registry: nothing is registered then. */
    public static void setAvailable(boolean flag) {
        available = flag;
    }

    /** Loads the local registry kept in folder (the uninstaller's folder). */
    public void load(String folder) {
        try {
            local = manager.getLocalRepository(folder);
        } catch (Exception e) {
            System.err.println("LocalRegistry: unable to load the registry of " + folder + ": " + e);
        }
    }

    /**
     * Registers the product that the uninstaller folder describes (its uninstaller.properties and
     * the features of its install log), at the end of an install.
     */
    public void register(File uninstallerFolder) {
        if (!available) {
            return;
        }
        Properties props = new Properties();
        try {
            // The stream is closed in the finally block even when reading the properties throws.
            InputStream in = new FileInputStream(new File(uninstallerFolder, "uninstaller.properties"));
            try {
                props.load(in);
            } finally {
                in.close();
            }
            Vector features = new UninstallLogManager(new File(uninstallerFolder, UninstallLogManager.LOG_NAME)).getFeatures();
            if (local == null) {
                load(uninstallerFolder.getPath());
            }
            // product() is called once per registry, so each registry gets its own bundle. The
            // local one is saved first, so if the global step fails the local entry stays.
            local.addItem(product(props, features), null);
            manager.saveRepository(local);
            ZeroGRepository global = manager.getGlobalRepository();
            global.addItem(product(props, features), null);
            manager.saveRepository(global);
        } catch (Exception e) {
            System.err.println("LocalRegistry: unable to register the product: " + e);
        }
    }

    /** Removes the product installed at location from the global registry (full uninstall). */
    public void unregister(UUID productID, String location) {
        change(productID, location, null);
    }

    /** Removes features from the product's entry in the global and local registries. */
    public void removeFeatures(UUID productID, String location, Vector features) {
        change(productID, location, features);
    }

    private void change(UUID productID, String location, Vector features) {
        if (!available) {
            return;
        }
        try {
            ZeroGRepository global = manager.getGlobalRepository();
            // The entry is matched by product ID and location only; name and version are null.
            ZeroGBundle entry = new ZeroGBundle(productID.toString(), null, null, location);
            // With no feature list the whole product goes, and only from the global registry; the
            // local registry is not touched.
            if (features == null) {
                global.removeItem(entry, null);
                manager.saveRepository(global);
                return;
            }
            for (int i = 0; i < features.size(); i++) {
                entry.addFeature((String)features.elementAt(i));
            }
            // Passing the entry's identity limits the removal to the listed features. The global
            // registry is saved before the local one.
            global.removeItem(entry, entry.getIdentity());
            manager.saveRepository(global);
            if (local == null) {
                // With no local registry loaded yet, the running uninstaller's folder is used.
                load(com.zerog.ia.installer.Uninstaller.getInstance().getUninstallerDirectory().getPath());
            }
            local.removeItem(entry, entry.getIdentity());
            manager.saveRepository(local);
        } catch (Exception e) {
            System.err.println("LocalRegistry: unable to update the registry: " + e);
        }
    }

    private static ZeroGBundle product(Properties props, Vector features) {
        // Missing keys come back from getProperty as null and go into the bundle as null.
        ZeroGBundle product = new ZeroGBundle(props.getProperty("productID"), props.getProperty("productName"), props.getProperty("productVersion"), props.getProperty("installDir"));
        for (int i = 0; i < features.size(); i++) {
            product.addFeature((String)features.elementAt(i));
        }
        return product;
    }
}
