package unnamed;

public class DebugLog {
    public static void log(String a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
