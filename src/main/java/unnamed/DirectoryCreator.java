package unnamed;

import java.io.File;
import java.util.Vector;

/**
 * Creates a folder and its missing parents. Each folder it creates is logged for the uninstaller
 * (a ContentLogEntry of the component) when log is set, and gets the timestamp when it is not -1.
 */
public class DirectoryCreator {
    public static void create(File dir, Object component, boolean log, boolean createParents, boolean overwrite,
            boolean shouldUninstall, boolean hidden, long timestamp) {
        Vector created = new Vector();
        // Walks up to the first existing folder; inserting at 0 puts parents before children. With
        // createParents false, only dir itself is tried.
        for (File f = dir.getAbsoluteFile(); f != null && !f.exists(); f = createParents ? f.getParentFile() : null) {
            created.insertElementAt(f, 0);
        }
        for (int i = 0; i < created.size(); i++) {
            File f = (File) created.elementAt(i);
            // Stops at the first failure; folders made and logged before it stay.
            if (!f.mkdir()) {
                System.err.println("Unable to create the folder " + f);
                return;
            }
            if (timestamp != -1L) {
                f.setLastModified(timestamp);
            }
            if (log) {
                RegistryFacade.getInstance().addEntry(new ContentLogEntry(component, f.getPath(), shouldUninstall));
            }
        }
    }
}
