package unnamed;

import java.beans.Beans;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Static registry of bundle pairs per locale; every lookup can fall back to the default (English)
 * bundles held in baseBundles.
 */
public class LocalizationManager {
  
  /** Default communication locale */
  private static final Locale defaultLocale = Locale.ENGLISH;
  
  /** Current locale.  Default is defaultLocale. */
  private static Locale currentLocale = defaultLocale;
  
  /** Always English; not read anywhere in this class. */
  private static Locale fallbackLocale = Locale.ENGLISH;
  
  /** ResourceBundles pertaining to the default locale. */
  private static LocaleBundles baseBundles = new LocaleBundles();
  
  /** A table for mapping locales to resource bundles. */
  private static Hashtable bundleCache = new Hashtable();

  private static final String alternateSeparator;
  
  static {
    // alternateSeparator holds whichever of '/' and '\\' the platform separator is not.
    if (System.getProperty("file.separator").equals("/")){
      alternateSeparator = "\\";
    } else {
      alternateSeparator = "/";
    }
  }
  
  public static void initialize() {
    loadBundles(false);
  }
  
  private static void loadBundles(boolean force) {
    //Load the bundles pertaining to the default locale
    baseBundles.loadI18nBundle(defaultLocale,null);
    // In design time or limited runtime mode localesBundle stays null, so the check in
    // loadLocaleBundles calls loadBundles again on every call.
    if (!Beans.isDesignTime() && !RuntimeMode.isLimited()) {
      baseBundles.loadLocalesBundle(defaultLocale,null);
    }
    
    if (force) {
      setCurrentLocale(defaultLocale);
    }
    // The default locale's cache entry is baseBundles itself, so filling in missing bundles for
    // that locale writes into baseBundles.
    bundleCache.put(defaultLocale, baseBundles);
  }
  
  /**
   * Sets the current locale to the argument, and ensures that the
   * corresponding localization bundles have been loaded.
   */
  public static void setLocale(Locale argLocale) {
    setCurrentLocale(argLocale);
    // A null locale leaves the current locale unchanged and only makes sure the default bundles
    // are loaded.
    loadLocaleBundles(argLocale);
  }
  
  private static void loadLocaleBundles(Locale countryLocale) {
    if (baseBundles.i18nBundle == null || baseBundles.localesBundle == null) {
      //This is to ensure that we have some bundles to fall back on
      loadBundles(false);
    }
    
    if (countryLocale == null) {
      return;
    }
    
    LocaleBundles bundles = (LocaleBundles)bundleCache.get(countryLocale);
    // A cached entry with no i18n bundle is rebuilt rather than reused.
    if (bundles == null || bundles.i18nBundle == null) {
      bundles = new LocaleBundles();
      bundles.loadI18nBundle(countryLocale,baseBundles.i18nBundle);
      if (!Beans.isDesignTime() && !RuntimeMode.isLimited()) {
        bundles.loadLocalesBundle(countryLocale,baseBundles.localesBundle);
      }
      // Only a locale with at least one loaded bundle is cached; otherwise getBundles tries
      // loading it again on each lookup.
      if (bundles.i18nBundle != null || bundles.localesBundle != null) {
        bundleCache.put(countryLocale, bundles);
      }
    }
  }
  
  /**
   * Gets the string corresponding to the argument key under the current locale.
   */
  public static String getString(String key) {
    return getString(key, null);
  }
  
  private static LocaleBundles getBundles(Locale countryLocale) {
    if (countryLocale == null) {
      // currentLocale is never null, because setCurrentLocale ignores null.
      countryLocale = currentLocale;
    }
    
    if (bundleCache.get(countryLocale) == null) {
      loadLocaleBundles(countryLocale);
    }
    
    LocaleBundles bundles = ((LocaleBundles)bundleCache.get(countryLocale));
    if (bundles == null) {
      // A locale with nothing loaded gets a fresh, uncached pair that is filled entirely from the
      // default bundles.
      bundles = new LocaleBundles();
    }
    
    
    // Missing bundles are filled from the default ones on the cached object itself, so the fill
    // persists for later lookups.
    if (bundles.i18nBundle == null || (countryLocale == null && Beans.isDesignTime())) {
      bundles.i18nBundle = baseBundles.i18nBundle;
    }
    
    if (bundles.localesBundle == null || (countryLocale == null && Beans.isDesignTime())) {
      bundles.localesBundle = baseBundles.localesBundle;
    }
    return bundles;
  }
  
  /**
   * Sets the current locale to the argument; a null argument is ignored.
   * All internationalization methods will be processed with this locale by default.
   *
   * This method does not load any bundles corresponding to the given locale.
   */
  public static void setCurrentLocale(Locale argLocale) {
    if (argLocale != null) {
      currentLocale = argLocale;
    }
  }
  
  /**
   * Gets the string corresponding to the argument key under a certain locale,
   * falling back to the default locale's bundles.
   */
  public static String getString(String key, Locale countryLocale) {
    LocaleBundles bundles = getBundles(countryLocale);
    
    // Lookup order is this locale's i18n bundle, then its locales bundle, then the default i18n
    // and locales bundles. handleGetObject returns null for a missing key instead of throwing, and
    // null is returned when no bundle has the key.
    String msg = (String)bundles.i18nBundle.handleGetObject(key);
    
    if (msg == null) {
      if (bundles.localesBundle != null) {
        msg = (String)bundles.localesBundle.handleGetObject(key);
      }
      if (msg == null) {
        msg = (String)baseBundles.i18nBundle.handleGetObject(key);
        if (msg == null && baseBundles.localesBundle != null) {
          msg = (String)baseBundles.localesBundle.handleGetObject(key);
        }
      }
    }
    return msg;
  }
}
