package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/** A file with a listing of the whole tree under it. */
public class ExtendedFile extends File {
    public ExtendedFile(String path) {
        super(path);
    }

    /**
     * The paths of the files and folders under this folder, sorted by name, each folder before
     * its contents; the folder itself is not listed. With recursive false, only its direct
     * children. A plain file or a missing folder gives an empty list.
     */
    public String[] listPaths(boolean recursive) {
        Vector paths = new Vector();
        addPaths(this, recursive, paths);
        String[] result = new String[paths.size()];
        paths.copyInto(result);
        return result;
    }

    private static void addPaths(File dir, boolean recursive, Vector paths) {
        // list() is null for a plain file, a missing folder or an I/O error, which ends this
        // branch silently.
        String[] names = dir.list();
        if (names == null) {
            return;
        }
        // Sorted in String order, so upper-case names come before lower-case ones.
        Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            File child = new File(dir, names[i]);
            // Added before the recursion, so each folder precedes its contents.
            paths.addElement(child.getPath());
            if (recursive && child.isDirectory()) {
                addPaths(child, true, paths);
            }
        }
    }
}
