/*
 * Loads a property bundle for a locale from a resource named prefix, separator, "custom_" and the
 * locale's string, for example "locales/custom_en_US" where the separator is "/". When
 * ResourceLocator returns no stream, the caller's default bundle is used instead. The two public
 * fields keep the results of the last load and may be null.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.PropertyResourceBundle;

public class LocaleBundles {
  
  /**
   * Taken from the platform, so the resource name built below differs between "/" and "\" systems.
   */
  private static final String fileSeparator = System.getProperty("file.separator");
  
  public PropertyResourceBundle i18nBundle = null;  // may be null
  public PropertyResourceBundle localesBundle = null;  // may be null
  
  public void loadI18nBundle(Locale countryLocale, PropertyResourceBundle defaultBundle) {
    i18nBundle = loadCustomBundle("i18nresources",countryLocale,defaultBundle);
  }
  
  public void loadLocalesBundle(Locale countryLocale, PropertyResourceBundle defaultBundle) {
    localesBundle = loadCustomBundle("locales",countryLocale,defaultBundle);
  }
  
  /**
   * Returns null for a null prefix, or when the stream fails to read; if only close fails, the
   * loaded bundle is kept.
   */
  private static PropertyResourceBundle loadCustomBundle(String prefixName, Locale countryLocale, PropertyResourceBundle defaultBundle) {
    PropertyResourceBundle custBundle = null;

    if (prefixName != null) {
      InputStream iStream  = ResourceLocator.openStream(prefixName+fileSeparator+"custom_"+countryLocale.toString());
      //try to see if there are any custom values to be used.  Otherwise, use defaults.
      if (iStream != null) {
        try  {
          custBundle = new PropertyResourceBundle(iStream);
          iStream.close();
          if (custBundle == null) {
            System.err.println("ZGPropertyResourceBundle: resetting to default -- unable to load PropertyResourceBundle");
            custBundle = defaultBundle;
          }
        } catch (IOException ioe) {
          System.err.println("ZGPropertyResourceBundle: problem loading bundle:");
          ioe.printStackTrace();
        }
      } else {
        // A null default gives a null result here.
        custBundle = defaultBundle;
      }
    }
    return custBundle;
  }
  
}
