package unnamed;

public class LocalRegistry {
    public static LocalRegistry getInstance() {
        throw new UnsupportedOperationException("not yet");
    }

    public static void setAvailable(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void load(String a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
