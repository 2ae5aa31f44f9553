package unnamed;

import java.util.Locale;

public class LocaleSplash extends Splash {
    public boolean isLocaleChosen() {
        throw new UnsupportedOperationException("not yet");
    }

    public Locale getChosenLocale() {
        throw new UnsupportedOperationException("not yet");
    }
}
