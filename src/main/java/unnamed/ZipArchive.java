/*
 * Lists the files in one directory of an installer that is either an unpacked folder or a zip
 * file. For a folder, the constructor keeps the folder and each listing reads the disk. For a zip,
 * the constructor reads every entry name once and closes the file, so later listings work from
 * that snapshot.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** A zip file or a folder (a built installer on the class path) whose directories can be listed. */
public class ZipArchive {
    private File folder;
    private Vector names = new Vector();

    public ZipArchive(String path) throws IOException {
        File file = new File(path);
        if (file.isDirectory()) {
            folder = file;
        } else if (file.isFile()) {
            ZipFile zip = new ZipFile(file);
            for (Enumeration e = zip.entries(); e.hasMoreElements();) {
                names.addElement(((ZipEntry) e.nextElement()).getName());
            }
            zip.close();
        } else {
            // A path that is neither a directory nor a regular file, including one that does not
            // exist, fails here.
            throw new FileNotFoundException(path);
        }
    }

    /** The names (without the directory) of the files directly inside the given directory. */
    public String[] listDirectory(String directory) {
        Vector result = new Vector();
        if (folder != null) {
            String[] list = new File(folder, directory).list();
            // list() returns null for a missing or unreadable directory, which gives an empty
            // array instead of an exception.
            for (int i = 0; list != null && i < list.length; i++) {
                if (new File(new File(folder, directory), list[i]).isFile()) {
                    result.addElement(list[i]);
                }
            }
        } else {
            // The trailing slash keeps "lib" from matching "library/x". A name counts only if it
            // is longer than the prefix and has no later slash. With prefix "lib/", "lib/a.txt"
            // gives "a.txt", while "lib/" and "lib/sub/b.txt" are skipped.
            String prefix = directory.endsWith("/") ? directory : directory + "/";
            for (Enumeration e = names.elements(); e.hasMoreElements();) {
                String name = (String) e.nextElement();
                if (name.startsWith(prefix) && name.length() > prefix.length() && name.indexOf('/', prefix.length()) < 0) {
                    result.addElement(name.substring(prefix.length()));
                }
            }
        }
        String[] array = new String[result.size()];
        result.copyInto(array);
        return array;
    }
}
