package unnamed;

import java.io.File;
import java.util.Vector;

/**
 * Paths that a delete must leave alone (a protected folder protects what is under it), and paths
 * whose removal is handled later, so that a folder holding only those counts as emptied.
 */
public class ZeroGDeleteProtection {
    private Vector protectedPaths = new Vector();
    private Vector postProcessedPaths = new Vector();

    public void addProtectedPath(String path) {
        // Stored absolute, so relative and absolute forms of a path match alike.
        this.protectedPaths.addElement(new File(path).getAbsolutePath());
    }

    public void addPostProcessedPath(String path) {
        this.postProcessedPaths.addElement(new File(path).getAbsolutePath());
    }

    public boolean isDeleteProtected(String path) {
        return matches(this.protectedPaths, path);
    }

    public boolean isPostProcessed(String path) {
        return matches(this.postProcessedPaths, path);
    }

    private static boolean matches(Vector paths, String path) {
        // A null path is never protected.
        if (path == null) {
            return false;
        }
        String absolute = new File(path).getAbsolutePath();
        for (int i = 0; i < paths.size(); i++) {
            String p = (String) paths.elementAt(i);
            // A separator must follow the stored path: with /opt/app stored, /opt/app/lib matches
            // but /opt/apps does not.
            if (absolute.equals(p) || absolute.startsWith(p.endsWith(File.separator) ? p : p + File.separator)) {
                return true;
            }
        }
        return false;
    }
}
