/*
 * A ZeroGDefaultFileSystemFolder subclass that only passes its path to super.
 */
package unnamed;

public class ZeroGWindowsFolder extends ZeroGDefaultFileSystemFolder {
    public ZeroGWindowsFolder(String path) {
        super(path);
    }
}
