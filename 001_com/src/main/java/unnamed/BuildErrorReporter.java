package unnamed;

public class BuildErrorReporter {
    public static BuildErrorReporter getInstance() {
        throw new UnsupportedOperationException("not yet");
    }

    public void reportError(String a0, boolean a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public void reportSourceError(String a0, String a1, String a2, String a3) {
        throw new UnsupportedOperationException("not yet");
    }
}
