package unnamed;

/**
 * Tells whether the runtime runs limited: without a built installer (or uninstaller) on the class
 * path, as a build program or a tool does. A limited runtime has only its own strings; it does not
 * read an installer's locale files.
 */
public class RuntimeMode {
    private static Boolean limited = null;

    /**
     * Decided once and cached for the life of the JVM. Synchronized so two threads never probe the
     * class path at the same time.
     */
    public static synchronized boolean isLimited() {
        if (limited == null) {
            boolean hasInstaller = hasResource("preinstaller.properties")
                || hasResource("uninstaller.properties");
            limited = new Boolean(!hasInstaller);
        }
        return limited.booleanValue();
    }

    /**
     * The stream is opened only to test whether the resource is present. A failing close still
     * counts as found.
     */
    private static boolean hasResource(String name) {
        java.io.InputStream in = SystemUtil.getResourceAsStream(name);
        if (in == null) {
            return false;
        }
        try {
            in.close();
        } catch (java.io.IOException e) {
        }
        return true;
    }
}
