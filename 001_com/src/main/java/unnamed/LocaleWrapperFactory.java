package unnamed;

import java.util.Locale;

public class LocaleWrapperFactory {
    public static LocaleWrapper wrap(Locale a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
