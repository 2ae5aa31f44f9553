package unnamed;

import java.util.Vector;

/**
 * Collects what the install creates (PathLogEntry for files, ContentLogEntry for folders), in
 * install order; InstallUninstaller writes them to the uninstaller's install.log.
 */
public class RegistryFacade {
    private static RegistryFacade instance;
    private Vector entries = new Vector();

    public static synchronized RegistryFacade getInstance() {
        if (instance == null) {
            instance = new RegistryFacade();
        }
        return instance;
    }

    public synchronized void addEntry(Object entry) {
        entries.addElement(entry);
    }

    public synchronized Vector getEntries() {
        // The caller gets a copy of the list and can walk it while entries are added; the entries
        // themselves are shared.
        return (Vector) entries.clone();
    }
}
