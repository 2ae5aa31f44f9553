package unnamed;

public class ZeroGPathAccess {
    public static boolean isCreatable(String a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
