package unnamed;

public class RuntimeMode {
    public static boolean isLimited() {
        throw new UnsupportedOperationException("not yet");
    }
}
