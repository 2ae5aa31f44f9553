package unnamed;

import java.io.File;

/** A file of the native helpers (Win32File, Win32ShellLink), named by its path. */
public class BaseFile extends File {
    public BaseFile(String path) {
        super(path);
    }

    public BaseFile(BaseFile file) {
        // Only the path is copied, so the result is a separate object that names the same place.
        super(file.getPath());
    }
}
