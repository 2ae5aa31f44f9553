/*
 * Creates file and folder objects suited to the running platform from one shared factory instance.
 * Files may be forced to the default java.io implementation and inherit the factory's locked flag.
 * Folders only switch between the Windows and default kinds.
 */
package unnamed;

public class ZeroGFileSystemFactory {
    private static ZeroGFileSystemFactory instance = null;
    public boolean locked = false;

    public static ZeroGFileSystemFactory getInstance() {
        if (instance == null) {
            instance = new ZeroGFileSystemFactory();
        }
        return instance;
    }

    private ZeroGFileSystemFactory() {
    }

    public ZeroGAbstractFile createFile(String path) {
        ZeroGAbstractFile file = null;
        // The forced default check wins over the Windows check, which wins over the platform-file
        // check, and the default implementation is the fallback.
        if (SystemUtil.isDefaultFileSystemForced()) {
            file = new ZeroGDefaultFile(path);
        } else if (SystemUtil.isWindows) {
            file = new ZeroGWindowsFile(path);
        } else if (SystemUtil.usesPlatformFile) {
            file = new ZeroGPlatformFile(path);
        } else {
            file = new ZeroGDefaultFile(path);
        }
        // Copied at creation time only, so changing the factory's flag later does not affect files
        // already handed out.
        file.locked = this.locked;
        return file;
    }

    public ZeroGAbstractFolder createFolder(String path) {
        // The forced-default setting and the locked flag are not applied to folders.
        if (SystemUtil.isWindows) {
            return new ZeroGWindowsFolder(path);
        }
        return new ZeroGDefaultFileSystemFolder(path);
    }
}
