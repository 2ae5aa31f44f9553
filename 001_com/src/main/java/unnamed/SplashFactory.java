package unnamed;

import java.awt.Frame;
import java.awt.Image;
import java.util.Locale;

public class SplashFactory {
    public static Splash createSplash(Image a0, boolean a1, boolean a2, Frame a3) {
        throw new UnsupportedOperationException("not yet");
    }

    public static Splash createLocaleSplash(Image a0, Locale[] a1, Frame a2) {
        throw new UnsupportedOperationException("not yet");
    }
}
