package unnamed;

import java.util.Locale;

/** Facts about a locale: isBidi for the languages written right to left. */
public class LocaleInfo {
    /**
     * The spaces around each code, and around the code searched for, stop partial matches, e.g.
     * "r" does not match "ar".
     */
    private static final String BIDI_LANGUAGES = " ar he iw fa ur yi ji ";

    public boolean isBidi;

    public static LocaleInfo forLocale(Locale locale) {
        LocaleInfo info = new LocaleInfo();
        info.isBidi = locale != null && locale.getLanguage().length() > 0
                && BIDI_LANGUAGES.indexOf(" " + locale.getLanguage() + " ") >= 0;
        return info;
    }
}
