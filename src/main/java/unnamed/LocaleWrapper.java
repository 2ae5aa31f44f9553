package unnamed;

import java.util.Locale;

/** A locale with the name it is listed under when the user picks one. */
public class LocaleWrapper {
    /**
     * LocaleChooser.filter keeps only the first wrapper for each name.
     */
    public String displayName;

    public Locale locale;
}
