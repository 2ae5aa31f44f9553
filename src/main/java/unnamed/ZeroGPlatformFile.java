/*
 * A ZeroGDefaultFile subclass that only passes its path to super.
 */
package unnamed;

public class ZeroGPlatformFile extends ZeroGDefaultFile {
    public ZeroGPlatformFile(String path) {
        super(path);
    }
}
