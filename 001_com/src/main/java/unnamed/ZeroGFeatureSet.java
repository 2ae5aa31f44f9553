package unnamed;

public class ZeroGFeatureSet {
    public static boolean isEnabled(long a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static long ADVANCED_RULES;

    public static long STANDARD_RULES;
}
