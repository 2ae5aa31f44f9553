package unnamed;

import java.util.Locale;
import java.util.Vector;

/**
 * The locales an installer offers, for the user to pick one. The default is the offered locale
 * that matches the system's (same language and country, else same language), else English, else
 * the first offered.
 */
public class LocaleChooser {
    /**
     * The array passed in is kept as it is; it is not copied.
     */
    private final Locale[] locales;

    public Locale defaultLocale;

    public LocaleChooser(Locale[] locales) {
        this.locales = locales;
        Locale system = Locale.getDefault();
        // The system country may be empty, and an empty country only matches offered locales that
        // have no country.
        defaultLocale = find(system.getLanguage(), system.getCountry());
        if (defaultLocale == null) {
            defaultLocale = find(system.getLanguage(), null);
        }
        if (defaultLocale == null) {
            defaultLocale = find(Locale.ENGLISH.getLanguage(), null);
        }
        if (defaultLocale == null) {
            // With an empty array nothing matches, and this throws ArrayIndexOutOfBoundsException.
            defaultLocale = locales[0];
        }
    }

    /**
     * The first match in array order wins. A null country matches any country, so "fr" returns
     * fr_CA before fr_FR when fr_CA is listed first.
     */
    private Locale find(String language, String country) {
        for (int i = 0; i < locales.length; i++) {
            if (locales[i].getLanguage().equals(language)
                && (country == null || locales[i].getCountry().equals(country))) {
                return locales[i];
            }
        }
        return null;
    }

    public LocaleWrapper[] getLocaleWrappers() {
        LocaleWrapper[] wrappers = new LocaleWrapper[locales.length];
        for (int i = 0; i < locales.length; i++) {
            wrappers[i] = LocaleWrapperFactory.wrap(locales[i]);
        }
        return wrappers;
    }

    /** Drops the wrappers listed under a name already listed, keeping the order. */
    public LocaleWrapper[] filter(LocaleWrapper[] wrappers) {
        Vector names = new Vector();
        Vector kept = new Vector();
        for (int i = 0; i < wrappers.length; i++) {
            // Vector.contains compares with equals, so a second wrapper with the same name is
            // dropped even if its locale differs.
            if (!names.contains(wrappers[i].displayName)) {
                names.addElement(wrappers[i].displayName);
                kept.addElement(wrappers[i]);
            }
        }
        LocaleWrapper[] result = new LocaleWrapper[kept.size()];
        kept.copyInto(result);
        return result;
    }
}
