package unnamed;

/** Marks the installer's end-of-run cleanup as done, so that Main runs it once. */
public class CleanupManager {
    private static CleanupManager instance;

    /**
     * Once true, it stays true; nothing here resets it.
     */
    public boolean finished;

    public static synchronized CleanupManager getInstance() {
        if (instance == null) {
            instance = new CleanupManager();
        }
        return instance;
    }

    public synchronized void finish() {
        finished = true;
    }
}
