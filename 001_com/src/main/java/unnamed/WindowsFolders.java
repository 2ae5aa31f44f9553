package unnamed;

public class WindowsFolders {
    public static String getFolder(int a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
