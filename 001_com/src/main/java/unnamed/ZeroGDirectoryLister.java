package unnamed;

import java.io.FileNotFoundException;
import java.util.Vector;

public class ZeroGDirectoryLister {
    public ZeroGDirectoryLister(String a0) {
    }

    public Vector listFiles(boolean a0) throws FileNotFoundException {
        throw new UnsupportedOperationException("not yet");
    }
}
