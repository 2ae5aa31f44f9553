package unnamed;

import java.io.File;
import java.util.Vector;

/** Removes, when the installer ends, the temporary files registered during the run. */
public class CleanupManager {
    private static CleanupManager instance;
    private Vector files = new Vector();

    public boolean finished;

    public static synchronized CleanupManager getInstance() {
        if (instance == null) {
            instance = new CleanupManager();
        }
        return instance;
    }

    public synchronized void addFile(File file) {
        files.addElement(file);
    }

    public synchronized void finish() {
        for (int i = files.size() - 1; i >= 0; i--) {
            ((File) files.elementAt(i)).delete();
        }
        files.removeAllElements();
        finished = true;
    }
}
