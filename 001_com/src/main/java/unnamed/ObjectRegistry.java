package unnamed;

public class ObjectRegistry {
    public static void register(Object a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
