package unnamed;

import java.io.InputStream;
import java.util.zip.ZipFile;

public class InstallerUtil {
    public static boolean isUnix;

    public static boolean isMacOSX;

    public static boolean isWindows;

    public static boolean isLinux;

    public static char fileSeparator;

    public static boolean isHeadless() {
        throw new UnsupportedOperationException("not yet");
    }

    public static String getExecuteZipPath() {
        throw new UnsupportedOperationException("not yet");
    }

    public static ZipFile openZipFile(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static long getEntrySize(ZipFile a0, String a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public static InputStream getEntryStream(ZipFile a0, String a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public static String normalizePath(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static void closeQuietly(InputStream a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static String findBaseDirectory(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static InputStream getResourceAsStream(String a0, boolean a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public static String canonicalizePath(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static String getClassName(Object a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static InputStream getResourceStream(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static String getResourceLocation(String a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
