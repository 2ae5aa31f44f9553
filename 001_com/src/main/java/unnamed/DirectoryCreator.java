package unnamed;

import java.io.File;

public class DirectoryCreator {
    public static void create(File a0, Object a1, boolean a2, boolean a3, boolean a4, boolean a5, boolean a6, long a7) {
        throw new UnsupportedOperationException("not yet");
    }
}
