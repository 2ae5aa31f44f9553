package unnamed;

public class ReferenceRegistry {
    public static ReferenceRegistry getInstance() {
        throw new UnsupportedOperationException("not yet");
    }

    public Object lookup(String a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
