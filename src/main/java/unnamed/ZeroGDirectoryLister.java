package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;

/** Lists what a folder holds, as File objects, each folder before its own contents. */
public class ZeroGDirectoryLister {
    private String path;

    public ZeroGDirectoryLister(String path) {
        this.path = path;
    }

    /** The folder's files and folders; with recursive set, those of its sub-folders too. */
    public Vector listFiles(boolean recursive) throws FileNotFoundException {
        File dir = new File(this.path);
        // A missing path or a plain file gives FileNotFoundException, not an empty list.
        if (!dir.isDirectory()) {
            throw new FileNotFoundException(this.path);
        }
        Vector files = new Vector();
        list(dir, recursive, files);
        return files;
    }

    private static void list(File dir, boolean recursive, Vector files) {
        File[] children = dir.listFiles();
        // An unreadable folder adds nothing and is not reported.
        if (children == null) {
            return;
        }
        for (int i = 0; i < children.length; i++) {
            // Each entry is added before its own contents are listed.
            files.addElement(children[i]);
            if (recursive && children[i].isDirectory()) {
                list(children[i], true, files);
            }
        }
    }
}
