package unnamed;

/**
 * Windows system folders. Only the Windows folder (255), which holds wininit.ini, is known: the
 * setting -Dia.windows.folder=<folder> points it at a folder of this machine; without it, the
 * folder is %SystemRoot% on Windows and the user's home folder elsewhere.
 */
public class WindowsFolders {
    public static final int WINDOWS = 255;

    public static String getFolder(int folder) {
        // Any other folder number gives null.
        if (folder != WINDOWS) {
            return null;
        }
        String dir = System.getProperty("ia.windows.folder");
        // An empty -D value is returned as it is; only a missing one falls back.
        if (dir == null) {
            dir = System.getenv("SystemRoot");
        }
        if (dir == null) {
            dir = System.getProperty("user.home");
        }
        return dir;
    }
}
