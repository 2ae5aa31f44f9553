/*
 * A ZeroGDefaultFile subclass that only passes its path to super.
 */
package unnamed;

public class ZeroGWindowsFile extends ZeroGDefaultFile {
    public ZeroGWindowsFile(String path) {
        super(path);
    }
}
