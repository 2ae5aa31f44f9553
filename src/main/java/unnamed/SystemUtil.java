package unnamed;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Facts about the platform the installer runs on, read once from the JVM's system properties.
 */
public class SystemUtil {
    /**
     * The empty default and lower case mean the tests below never see null and ignore
     * capitalisation.
     */
    private static final String osName = System.getProperty("os.name", "").toLowerCase();

    public static boolean isWindows = osName.startsWith("windows");

    public static boolean isMacOSX = osName.startsWith("mac os x");

    /**
     * Also true on Mac OS X, whose name starts with "mac" too.
     */
    public static boolean isMacOS = osName.startsWith("mac");

    public static boolean isLinux = osName.startsWith("linux");

    /**
     * Everything that is not Windows counts as Unix, Mac OS X included.
     */
    public static boolean isUnix = !isWindows;

    public static boolean isHeadless = GraphicsEnvironment.isHeadless();

    public static boolean restartSupported = isWindows;

    /** Pending reboot operations go to wininit.ini instead of the native call. */
    public static boolean useWininit = false;

    public static String javaVersion = System.getProperty("java.version");

    public static char fileSeparator = File.separatorChar;

    /** Suffix of the payload archive entry that the build writes for each zip archive path. */
    public static String pathSuffix = "_zg_ia_sf.jar";

    public static boolean supportsPermissions = isUnix;

    public static boolean usesPlatformFile = false;

    public static void preloadResources() {
        GuiPreloader.preload();
    }

    /**
     * Wall-clock time, for example "1500 ms".
     */
    public static String elapsedSince(Calendar start) {
        return (System.currentTimeMillis() - start.getTime().getTime()) + " ms";
    }

    /**
     * Null or empty on either side returns the other side unchanged. On Unix ("/opt", "a") gives
     * "/opt/a", and "/opt/" keeps its single slash.
     */
    public static String joinPath(String dir, String name) {
        if (dir == null || dir.length() == 0) {
            return name;
        }
        if (name == null || name.length() == 0) {
            return dir;
        }
        if (dir.endsWith("/") || dir.endsWith(File.separator)) {
            return dir + name;
        }
        return dir + File.separator + name;
    }

    public static InputStream getResourceAsStream(String name) {
        ClassLoader loader = SystemUtil.class.getClassLoader();
        // Falls back to the system loader when this class has no loader or its loader lacks the
        // resource. Gives null when neither has it.
        InputStream in = loader == null ? null : loader.getResourceAsStream(name);
        if (in == null) {
            in = ClassLoader.getSystemResourceAsStream(name);
        }
        return in;
    }

    /** "fr_CA" gives the French (Canada) locale. */
    public static Locale toLocale(String name) {
        // The tokenizer drops empty parts, so "fr__X" gives language fr and country X. Blank gives
        // English, parts after the third are ignored, and a null name throws.
        String[] parts = split(name.trim(), "_");
        if (parts.length == 0) {
            return Locale.ENGLISH;
        }
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }

    public static void printSystemInfo(PrintStream ps, String[] args) {
        ps.println();
        ps.println("Operating System: " + System.getProperty("os.name") + " " + System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")");
        ps.println("Java: " + javaVersion + " (" + System.getProperty("java.vendor") + ")");
        StringBuffer line = new StringBuffer("Arguments:");
        // A null args prints just "Arguments:".
        for (int i = 0; args != null && i < args.length; i++) {
            line.append(' ').append(args[i]);
        }
        ps.println(line.toString());
        ps.println("__________________________________________________________________________");
        ps.println();
    }

    /** The common directory is kept when the JVM runs with -Dia.skipcleanup=true. */
    public static boolean skipCleanup() {
        return Boolean.getBoolean("ia.skipcleanup");
    }

    public static String getDefaultDirectory() {
        return System.getProperty("user.home");
    }

    /**
     * How the native helpers are reached: bit 1 through JNI (the iawin32 library), bit 8 through
     * J/Direct, which only the Microsoft JVM has.
     */
    public static int getNativeFlags() {
        // A missing vendor property counts as JNI (1).
        return System.getProperty("java.vendor", "").startsWith("Microsoft") ? 8 : 1;
    }

    /**
     * Each character of delimiters separates. Runs, leading and trailing delimiters give no empty
     * parts, so "a,,b" gives two.
     */
    public static String[] split(String text, String delimiters) {
        Vector parts = new Vector();
        StringTokenizer st = new StringTokenizer(text, delimiters);
        while (st.hasMoreTokens()) {
            parts.addElement(st.nextToken());
        }
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /**
     * The folder of the native helper library (iawin32): the folder holding the runtime jar, or
     * the classes folder, where the build puts it; null when the runtime's location is unknown.
     */
    public static String getLibraryDirectory() {
        try {
            // Any failure, such as a missing code source or a location that is not a file, is
            // logged and gives null.
            File code = new File(SystemUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return code.getAbsoluteFile().getParent();
        } catch (Exception e) {
            DebugLog.log("getLibraryDirectory: " + e);
            return null;
        }
    }

    /** Turns both separators into this platform's and drops a trailing one. */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        String result = path.replace('/', fileSeparator).replace('\\', fileSeparator);
        // A lone separator stays, so "/" remains "/", while "a//" becomes "a".
        while (result.length() > 1 && result.charAt(result.length() - 1) == fileSeparator) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /** Mac OS X sets the owner (attribute 1) beside the permissions when running privileged. */
    public static boolean useExtendedAttributes() {
        return isMacOSX && isPrivilegedUser();
    }

    public static String getExtendedAttributeValue() {
        return getUserName();
    }

    public static boolean usesBundleResources() {
        return isMacOSX;
    }

    public static boolean isDefaultFileSystemForced() {
        return !isWindows && !usesPlatformFile;
    }

    public static boolean isPrivilegedUser() {
        // Every Windows user counts as privileged. Elsewhere only the account named root does.
        return isWindows || "root".equals(getUserName());
    }

    public static String getUserName() {
        return System.getProperty("user.name");
    }

    /**
     * Runs a command. With wait set, it waits for the end; with a redirect of ">" the output
     * goes to the console, else it is dropped.
     */
    public static void executeCommand(String[] command, boolean wait, String redirect, boolean showOutput, boolean toErr) {
        try {
            ProcessBuilder pb = new ProcessBuilder(command);
            pb.redirectErrorStream(true);
            // Errors are merged into the output, so both are shown or both dropped. showOutput
            // without ">" still drops them.
            if (">".equals(redirect) && showOutput) {
                pb.redirectOutput(ProcessBuilder.Redirect.INHERIT);
            } else {
                pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
            }
            // Without wait, the process runs on unobserved. Start and wait failures are only
            // logged, and the exit code is not read.
            Process p = pb.start();
            if (wait) {
                p.waitFor();
            }
        } catch (Exception e) {
            DebugLog.log("executeCommand failed: " + e);
        }
    }
}
