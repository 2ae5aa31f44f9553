/*
 * Checks that LocalizationManager returns strings for the current locale, falls back to English
 * for keys and locales without a translation, and takes an explicit locale over the current one.
 * Expected English texts are read straight from the custom_en resource, so the test does not
 * depend on their wording.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class LocalizationManagerTest {
    @After
    public void backToEnglish() {
        // The locale is static state, so each test ends back on English.
        LocalizationManager.setLocale(Locale.ENGLISH);
    }

    private static String english(String key) throws Exception {
        Properties strings = new Properties();
        InputStream in = LocalizationManagerTest.class.getResourceAsStream("/i18nresources/custom_en");
        strings.load(in);
        in.close();
        // A key missing from the English file fails here instead of comparing null with null.
        assertNotNull(key, strings.getProperty(key));
        return strings.getProperty(key);
    }

    @Test
    public void stringsComeFromTheCurrentLocaleWithEnglishFallback() throws Exception {
        LocalizationManager.setLocale(Locale.ENGLISH);
        assertEquals(english("UFinal.completeLbl"), LocalizationManager.getString("UFinal.completeLbl"));

        // src/test/resources/i18nresources/custom_fr translates only this one key
        LocalizationManager.setLocale(Locale.FRENCH);
        assertEquals("D\u00e9sinstallation termin\u00e9e", LocalizationManager.getString("UFinal.completeLbl"));
        // A key missing from the French file reads the English text.
        assertEquals(english("UIntro.aboutLbl"), LocalizationManager.getString("UIntro.aboutLbl"));
        assertEquals(english("UFinal.completeLbl"), LocalizationManager.getString("UFinal.completeLbl", Locale.ENGLISH));

        // a locale without strings of its own reads the English ones
        LocalizationManager.setLocale(Locale.GERMAN);
        assertEquals(english("UFinal.completeLbl"), LocalizationManager.getString("UFinal.completeLbl"));
        // A key in neither file gives null.
        assertNull(LocalizationManager.getString("No.such.key"));
    }
}
