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
        if (ZeroGPlatform.isDefaultFileSystemForced()) {
            file = new ZeroGDefaultFile(path);
        } else if (ZeroGPlatform.isWindows) {
            file = new ZeroGWindowsFile(path);
        } else if (ZeroGPlatform.usesPlatformFile) {
            file = new ZeroGPlatformFile(path);
        } else {
            file = new ZeroGDefaultFile(path);
        }
        file.locked = this.locked;
        return file;
    }

    public ZeroGAbstractFolder createFolder(String path) {
        if (ZeroGPlatform.isWindows) {
            return new ZeroGWindowsFolder(path);
        }
        return new ZeroGDefaultFileSystemFolder(path);
    }
}
