package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class LocalizationManagerTest {
    @After
    public void backToEnglish() {
        LocalizationManager.setLocale(Locale.ENGLISH);
    }

    @Test
    public void stringsComeFromTheCurrentLocaleWithEnglishFallback() {
        LocalizationManager.setLocale(Locale.ENGLISH);
        assertEquals("Uninstall Complete", LocalizationManager.getString("UFinal.completeLbl"));

        // src/test/resources/i18nresources/custom_fr translates only this one key
        LocalizationManager.setLocale(Locale.FRENCH);
        assertEquals("D\u00e9sinstallation termin\u00e9e", LocalizationManager.getString("UFinal.completeLbl"));
        assertEquals("Uninstall", LocalizationManager.getString("UnInstallerNavigator.uninstallStr"));
        assertEquals("Uninstall Complete", LocalizationManager.getString("UFinal.completeLbl", Locale.ENGLISH));

        // a locale without strings of its own reads the English ones
        LocalizationManager.setLocale(Locale.GERMAN);
        assertEquals("Uninstall Complete", LocalizationManager.getString("UFinal.completeLbl"));
        assertNull(LocalizationManager.getString("No.such.key"));
    }
}
