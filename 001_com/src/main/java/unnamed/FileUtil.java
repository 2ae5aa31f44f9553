package unnamed;

public class FileUtil {
    public static void addFileToArchive(String a0, String a1, String a2) {
        throw new UnsupportedOperationException("not yet");
    }

    public static String quotePath(String a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
