package unnamed;

import java.util.Locale;

public class LocaleInfo {
    public static LocaleInfo forLocale(Locale a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean isBidi;
}
