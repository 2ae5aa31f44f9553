package unnamed;

/** Diagnostics on System.err, printed when the JVM runs with -Dia.debug=true. */
public class DebugLog {
    public static void log(String message) {
        // The property is read on every call, so setting it at run time takes effect at once.
        if (Boolean.getBoolean("ia.debug")) {
            System.err.println(message);
        }
    }
}
