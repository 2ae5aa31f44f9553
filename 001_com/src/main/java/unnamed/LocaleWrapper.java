package unnamed;

import java.util.Locale;

public class LocaleWrapper {
    public String displayName;

    public Locale locale;
}
