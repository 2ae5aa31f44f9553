package unnamed;

import java.util.Locale;

public class LocaleChooser {
    public LocaleChooser(Locale[] a0) {
    }

    public Locale defaultLocale;

    public LocaleWrapper[] getLocaleWrappers() {
        throw new UnsupportedOperationException("not yet");
    }

    public LocaleWrapper[] filter(LocaleWrapper[] a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
