package unnamed;

import java.util.Locale;

/** Wraps a locale with its name in its own language, capitalized ("English", "Français"). */
public class LocaleWrapperFactory {
    public static LocaleWrapper wrap(Locale locale) {
        LocaleWrapper wrapper = new LocaleWrapper();
        wrapper.locale = locale;
        String name = locale.getDisplayName(locale);
        if (name.length() > 0) {
            // Only the first character is upper-cased, using the locale's own rules; an empty name
            // is left empty.
            name = name.substring(0, 1).toUpperCase(locale) + name.substring(1);
        }
        wrapper.displayName = name;
        return wrapper;
    }
}
