package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

/**
 * Deletes files and folders, deepest paths first so that folders are empty when their turn comes.
 * What cannot be deleted now is deleted when the JVM exits if a reboot is pending.
 */
public class FileRemover {
    public static void removePaths(String[] paths, boolean reboot) throws FileNotFoundException {
        if (paths == null) {
            throw new FileNotFoundException("No paths to remove");
        }
        // A sorted copy, read backwards, handles every path before its prefix: "/a/b" is deleted
        // before "/a". The caller's array keeps its order.
        String[] sorted = paths.clone();
        Arrays.sort(sorted);
        for (int i = sorted.length - 1; i >= 0; i--) {
            File file = new File(sorted[i]);
            // Paths already gone are skipped without a message.
            if (file.exists() && !file.delete()) {
                System.err.println("Unable to remove " + file);
                if (reboot) {
                    file.deleteOnExit();
                }
            }
        }
    }
}
