package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A fresh folder for a relaunched installer: "common" inside a new, uniquely named folder of the
 * system temporary folder, so that the cleanup, which removes what lies under the common
 * directory's parent, only removes what the relaunch made.
 */
public class TempDirectory extends java.io.File {
    private static final String PREFIX = "install.dir.";
    private static final String NAME = "common";

    public TempDirectory(String path) {
        super(path);
    }

    /**
     * The new folder has a unique name starting with "install.dir." and will hold only "common".
     */
    public static TempDirectory create() throws IOException {
        File run = Files.createTempDirectory(PREFIX).toFile();
        // The relaunched installer's cleanup empties it (Main removes what lies under the common
        // directory's parent); the empty folder goes when this JVM, which waits for it, ends.
        run.deleteOnExit();
        TempDirectory dir = new TempDirectory(new File(run, NAME).getPath());
        // The parent was just created, so an existing "common" is not expected. A failed mkdir
        // becomes an IOException.
        if (!dir.mkdir()) {
            throw new IOException("Unable to create " + dir);
        }
        return dir;
    }

    /** Whether the folder is one that create() made (a "common" folder in an "install.dir." one). */
    public static boolean isTempDirectory(File dir) {
        // Made absolute so that a relative "common" still has a parent. Only the names are
        // checked, not that the folders exist.
        File run = dir.getAbsoluteFile().getParentFile();
        return dir.getName().equals(NAME) && run != null && run.getName().startsWith(PREFIX);
    }
}
