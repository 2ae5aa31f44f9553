package unnamed;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Locale;

public class SystemUtil {
    public static boolean isMacOSX;

    public static boolean isMacOS;

    public static boolean isWindows;

    public static boolean isHeadless;

    public static boolean restartSupported;

    public static boolean useWininit;

    public static String javaVersion;

    public static void preloadResources() {
        throw new UnsupportedOperationException("not yet");
    }

    public static String elapsedSince(Calendar a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static String joinPath(String a0, String a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public static InputStream getResourceAsStream(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static Locale toLocale(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static void printSystemInfo(PrintStream a0, String[] a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public static boolean skipCleanup() {
        throw new UnsupportedOperationException("not yet");
    }

    public static String getDefaultDirectory() {
        throw new UnsupportedOperationException("not yet");
    }

    public static int getNativeFlags() {
        throw new UnsupportedOperationException("not yet");
    }

    public static String[] split(String a0, String a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public static String getLibraryDirectory() {
        throw new UnsupportedOperationException("not yet");
    }

    public static boolean isUnix;

    public static boolean isLinux;

    public static char fileSeparator;

    public static String pathSuffix;

    public static boolean supportsPermissions;

    public static boolean usesPlatformFile;

    public static String normalizePath(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static boolean useExtendedAttributes() {
        throw new UnsupportedOperationException("not yet");
    }

    public static String getExtendedAttributeValue() {
        throw new UnsupportedOperationException("not yet");
    }

    public static boolean usesBundleResources() {
        throw new UnsupportedOperationException("not yet");
    }

    public static boolean isDefaultFileSystemForced() {
        throw new UnsupportedOperationException("not yet");
    }

    public static boolean isPrivilegedUser() {
        throw new UnsupportedOperationException("not yet");
    }

    public static String getUserName() {
        throw new UnsupportedOperationException("not yet");
    }

    public static void executeCommand(String[] a0, boolean a1, String a2, boolean a3, boolean a4) {
        throw new UnsupportedOperationException("not yet");
    }
}
