package unnamed;

public class BuildFlags {
    public static boolean isSet(int a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static int CONSOLE_ALLOWED;

    public static int EXTERNAL_PROPERTIES;
}
