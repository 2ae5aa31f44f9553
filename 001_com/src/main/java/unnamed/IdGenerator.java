package unnamed;

public class IdGenerator {
    public static String nextId() {
        throw new UnsupportedOperationException("not yet");
    }
}
