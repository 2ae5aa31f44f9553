package unnamed;

import java.util.Vector;

/**
 * Collects the errors a build reports. Each one is printed to System.err at once; a fatal one
 * marks the whole build as failed, which the build host reads from hasFatalError().
 */
public class BuildErrorReporter {
    private static BuildErrorReporter instance;

    private Vector errors = new Vector();

    private boolean fatal = false;

    public static synchronized BuildErrorReporter getInstance() {
        if (instance == null) {
            // Created lazily under the class lock, so all callers share one reporter.
            instance = new BuildErrorReporter();
        }
        return instance;
    }

    public synchronized void reportError(String message, boolean isFatal) {
        errors.addElement(message);
        if (isFatal) {
            // Fatal is sticky: later non-fatal errors leave it set, and only reset() clears it.
            fatal = true;
        }
        System.err.println((isFatal ? "BUILD ERROR (fatal): " : "BUILD ERROR: ") + message);
    }

    /** An error about one source file of a piece: never fatal by itself. */
    public void reportSourceError(String pieceName, String fileName, String folder, String message) {
        // This method needs no lock of its own, because reportError takes the lock.
        reportError(pieceName + ": " + message + " (file " + fileName + " in " + folder + ")", false);
    }

    /** The messages reported since the last reset, oldest first. */
    public synchronized Vector getErrors() {
        // Returns a copy, so callers can iterate over it while new errors are reported.
        return (Vector) errors.clone();
    }

    public synchronized boolean hasFatalError() {
        return fatal;
    }

    public synchronized void reset() {
        errors.removeAllElements();
        fatal = false;
    }
}
