package unnamed;

/** The features the build enables: the key "FeatureSet" of the build data, a decimal bit mask. */
public class ZeroGFeatureSet {
    public static long STANDARD_RULES = 1L;
    public static long ADVANCED_RULES = 2L;

    public static boolean isEnabled(long feature) {
        // Every bit of feature must be set, and zero is never enabled. With mask 3, feature 2 is
        // enabled.
        return feature != 0 && (BuildFlags.getMask("FeatureSet") & feature) == feature;
    }
}
