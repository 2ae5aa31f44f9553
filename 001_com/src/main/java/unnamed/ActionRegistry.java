package unnamed;

public class ActionRegistry {
    public static void register(Class a0, String a1, String a2) {
        throw new UnsupportedOperationException("not yet");
    }
}
