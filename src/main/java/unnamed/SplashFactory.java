package unnamed;

import java.awt.Frame;
import java.awt.Image;
import java.util.Locale;

/** Makes the splash windows. */
public class SplashFactory {
    /** isWindows is accepted for callers; the splash looks the same on every platform. */
    public static Splash createSplash(Image image, boolean showProgress, boolean isWindows, Frame owner) {
        return new Splash(image, showProgress, owner);
    }

    /**
     * LocaleSplash gets the locales to offer. Unlike createSplash, it takes no progress flag.
     */
    public static Splash createLocaleSplash(Image image, Locale[] locales, Frame owner) {
        return new LocaleSplash(image, locales, owner);
    }
}
