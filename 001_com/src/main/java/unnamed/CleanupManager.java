package unnamed;

public class CleanupManager {
    public static CleanupManager getInstance() {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean finished;

    public void finish() {
        throw new UnsupportedOperationException("not yet");
    }
}
