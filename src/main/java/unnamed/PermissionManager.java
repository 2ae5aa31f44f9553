/*
 * Turns octal mode text into a set of POSIX permissions and applies it through java.nio,
 * optionally down a folder tree, while setAttributes routes each attribute by its kind. One shared
 * instance serves all callers. A failure on one path is printed to standard error and does not
 * stop the loop or the recursion.
 */
package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.UserDefinedFileAttributeView;
import java.util.HashSet;
import java.util.Set;

/**
 * Sets the Unix permissions of installed files from octal text ("755"). A null or empty value
 * keeps the platform's default. Attribute kind 0 is the permissions, kind 1 an extended attribute
 * (written where the file system supports them). A folder also gets search (x) where it has read.
 */
public class PermissionManager {
    private static PermissionManager instance;
    /**
     * The index equals the bit's position in the mode: index 0 is 0001 (others execute), index 8
     * is 0400 (owner read).
     */
    private static final PosixFilePermission[] BITS = {
        PosixFilePermission.OTHERS_EXECUTE, PosixFilePermission.OTHERS_WRITE, PosixFilePermission.OTHERS_READ,
        PosixFilePermission.GROUP_EXECUTE, PosixFilePermission.GROUP_WRITE, PosixFilePermission.GROUP_READ,
        PosixFilePermission.OWNER_EXECUTE, PosixFilePermission.OWNER_WRITE, PosixFilePermission.OWNER_READ};

    /**
     * Synchronized so that concurrent first calls still create one instance.
     */
    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * kinds and values are parallel arrays, so values needs at least kinds.length entries.
     */
    public void setAttributes(String path, int[] kinds, String[] values, boolean override) {
        for (int i = 0; i < kinds.length; i++) {
            if (kinds[i] == 0) {
                setPermissions(path, values[i], override, false);
            } else if (kinds[i] == 1 && values[i] != null) {
                try {
                    UserDefinedFileAttributeView view = Files.getFileAttributeView(new File(path).toPath(), UserDefinedFileAttributeView.class);
                    // The view is null where the file system has no user-defined attributes, and
                    // then nothing is written.
                    if (view != null) {
                        view.write("ia.attributes", java.nio.ByteBuffer.wrap(values[i].getBytes("UTF-8")));
                    }
                } catch (Exception e) {
                    System.err.println("Unable to set the attributes of " + path + ": " + e);
                }
            }
        }
    }

    public void setPermissions(String path, String octal, boolean override, boolean recursive) {
        // Returns before any change, and so before any recursion, when the platform has no
        // permission support.
        if (octal == null || octal.trim().length() == 0 || !SystemUtil.supportsPermissions) {
            return;
        }
        File file = new File(path);
        try {
            // Parsed base 8, so "755" gives 0755 (493); a digit 8 or 9 throws and is reported
            // below.
            int mode = Integer.parseInt(octal.trim(), 8);
            if (file.isDirectory()) {
                // Example: 0644 on a folder adds 0444 >> 2 = 0111, giving 0755.
                mode |= (mode & 0444) >> 2; // a folder can be entered wherever it can be read
            }
            Set perms = new HashSet();
            for (int bit = 0; bit < BITS.length; bit++) {
                if ((mode & (1 << bit)) != 0) {
                    perms.add(BITS[bit]);
                }
            }
            // Replaces the whole set, so every bit missing from the mode is cleared.
            Files.setPosixFilePermissions(file.toPath(), perms);
        } catch (Exception e) {
            System.err.println("Unable to set the permissions " + octal + " of " + path + ": " + e);
        }
        // Children are still visited when the folder's own change failed, and a null list from an
        // unreadable folder ends the loop.
        String[] children = recursive && file.isDirectory() ? file.list() : null;
        for (int i = 0; children != null && i < children.length; i++) {
            setPermissions(new File(file, children[i]).getPath(), octal, override, true);
        }
    }

    public void setMacPermissions(String path, String octal, boolean override) {
        setPermissions(path, octal, override, false);
    }
}
