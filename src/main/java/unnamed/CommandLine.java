package unnamed;

import java.util.Hashtable;

/**
 * The installer's command line: "-i awt|swing|console|silent" (modes 1 to 4, an unknown value is
 * mode 0) and "-DNAME=value" installer variables. Without "-i" the installer runs in Swing when a
 * display is there and in the console otherwise. It runs as the uninstaller when
 * uninstaller.properties is on the class path.
 */
public class CommandLine {
    private static int uiMode = -1;

    private static Hashtable variables = new Hashtable();

    public static void parse(String[] args) {
        // Each parse starts fresh, so values from an earlier call do not carry over.
        uiMode = -1;
        variables = new Hashtable();
        for (int i = 0; args != null && i < args.length; i++) {
            String arg = args[i];
            // A trailing "-i" with no value is ignored, and the default mode stays.
            if (arg.equals("-i") && i + 1 < args.length) {
                // ++i consumes the value, so it is not read again as a separate argument.
                uiMode = modeFor(args[++i]);
            } else if (arg.startsWith("-D") && arg.indexOf('=') > 2) {
                // Requiring '=' after index 2 needs a non-empty name, so "-D=x" is skipped.
                // "-Da=b=c" sets a to "b=c", and a repeated name keeps the last value.
                int eq = arg.indexOf('=');
                variables.put(arg.substring(2, eq), arg.substring(eq + 1));
            }
        }
    }

    private static int modeFor(String name) {
        // The loop starts at 1, so index 0 is never matched and serves as the unknown mode.
        for (int i = 1; i < UIModes.names.length; i++) {
            if (UIModes.names[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return 0;
    }

    public static int getUIMode() {
        if (uiMode == -1) {
            // -1 means no "-i" was given: console (3) when headless, Swing (2) otherwise.
            return SystemUtil.isHeadless ? 3 : 2;
        }
        return uiMode;
    }

    public static boolean isUninstall() {
        return ClassLoader.getSystemResource("uninstaller.properties") != null;
    }

    public static Hashtable getVariables() {
        return variables;
    }

    /** The runtime never runs inside the designer (its callers test a bean design time themselves). */
    public static boolean isDesignerMode() {
        return false;
    }

    /**
     * How the progress panel lays out its status row: 1 (AWT mode) adds it once the panel is on
     * screen, 2 (Swing) with the rest of the panel.
     */
    public static int getProgressLayoutMode() {
        // Every mode other than AWT, including console, silent and unknown, gets layout 2.
        return getUIMode() == 1 ? 1 : 2;
    }
}
