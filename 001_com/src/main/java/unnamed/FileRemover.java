package unnamed;

import java.io.FileNotFoundException;

public class FileRemover {
    public static void removePaths(String[] a0, boolean a1) throws FileNotFoundException {
        throw new UnsupportedOperationException("not yet");
    }
}
