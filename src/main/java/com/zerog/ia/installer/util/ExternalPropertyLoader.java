/*
 * Overlays locale-specific text onto installer objects at run time. The constructor fixes the
 * locale, using the override if one is set and otherwise the platform default, and publishes it.
 * applyProperties then lazily loads the English resources and overlays the non-empty entries of
 * the best-matching locale file. For each key of the form class.referenceID.property[.index], it
 * looks the object up in the shared registry and calls its setter by reflection. Static getLocales
 * lists the "locales" folder once through a cached archive, and buildResourcePath uses that list
 * to choose the closest custom_ resource, falling back to "en".
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.Installer;

import java.beans.Beans;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.ZipArchive;
import unnamed.ReferenceRegistry;
import unnamed.InstallerUtil;
import unnamed.LocaleInfo;
import unnamed.VariableManager;
import unnamed.BuildFlags;

//------------------------------------------------------------------------------------
// ExternalPropertyLoader
//------------------------------------------------------------------------------------
// The ExternalPropertyLoader loads in properties from an external text file,
// depending upon the locale of the current platform.  If the specified properties
// file cannot be found, or the override Locale is set to any old Locale, then
// the standard English properties settings are used
//------------------------------------------------------------------------------------

public class ExternalPropertyLoader
{
   // members
   //----------------
   private Locale               currentLocale           = new Locale("en","");
   private Installer            installer               = null;
   /**
    * Null until the first loadPropertiesIfNeeded outside design time. Once assigned it is not
    * reloaded, even if loading failed part way.
    */
   private Properties           properties              = null;

   //static members
   //---------------
   private static final ReferenceRegistry referenceResolver = ReferenceRegistry.getInstance();
   private static VariableManager variables                 = VariableManager.getInstance();
   /**
    * Opened once by getLocales and shared by all instances. It stays null if the archive could not
    * be found or opened, so a later call tries again.
    */
   private static ZipArchive           localesArchive          = null;
   private static final Locale       defaultLocale           = Locale.ENGLISH;
   /**
    * Affects only loaders created after it is set, because the constructor copies it into
    * currentLocale; isBidiLocale reads it directly.
    */
   private static       Locale       overrideLocale          = null;

   // constructor
   //------------
   public ExternalPropertyLoader(Installer in)
   {
      installer = in;
      currentLocale = Locale.getDefault();
      if (overrideLocale != null) currentLocale = overrideLocale;
      // Publishes the chosen locale string, for example "fr_CA", as INSTALLER_LOCALE so that
      // variable substitution elsewhere sees it.
      variables.setVariable("INSTALLER_LOCALE", currentLocale.toString());
   }

   // this method applies the external properties to the objects.
   // Each properties key is parsed and broken into its constituent parts.
   // If it found that the object property is a valid IA object, then
   // it's 'set' method is called, passing in the value in the Properties file
   //---------------
   public void applyProperties()
   {
      // Loading runs before the flag test, so resources are read even when external properties are
      // turned off.
      loadPropertiesIfNeeded();

      if (BuildFlags.isSet(BuildFlags.EXTERNAL_PROPERTIES) == false) return;

      // properties stays null at design time, so nothing is applied there.
      if (properties == null) return;
      Enumeration names = properties.keys();
      while(names.hasMoreElements() == true)
      {
         String propertyKey = (String)names.nextElement();

         // break apart the properties name
         //-----------------
         PropertyNameParser propertyNameParser = new PropertyNameParser(propertyKey);
         // A key with the wrong token count, or with a non-numeric fourth token, yields a null
         // reference ID and is skipped.
         String referenceID = propertyNameParser.getReferenceID();
         if (referenceID == null) continue;

         // get the object from the installer
         //---------------------
         Object object = referenceResolver.lookup(referenceID);
         // A key naming an ID the registry does not know is skipped without any message.
         if (object == null) continue;

         // attempt to set the object property
         //----------------------
         String parsedName = propertyNameParser.getBeanPropertyName();
         // StringTokenizer never returns empty tokens, so charAt(0) always exists. For example,
         // the property "title" becomes "Title" and the setter "setTitle".
         String finalName = new StringBuffer()
               .append(Character.toUpperCase(parsedName.charAt(0)))
               .append(parsedName.substring(1)).toString();
         String methodName = new StringBuffer()
            .append("set").append(finalName).toString();

         try{
            Class actualClass = object.getClass();
            int vectorIndex = propertyNameParser.getVectorIndex();
            // An indexed key edits one element of a Vector property. For example,
            // "X.ref1.items.2=Foo" calls getItems(), stores "Foo" at position 2, then passes the
            // Vector back to setItems(Vector).
            if (vectorIndex != -1)
            {
               String vectorMethodName = new StringBuffer()
                  .append("get").append(finalName).toString();
               Vector vector = (Vector)actualClass.getMethod(vectorMethodName,new Class[]{}).invoke(object,new Object[0]);
               // just in case the object is null
               //----------------
               if(vector == null) vector = new Vector();

               // An index at or past the vector's size changes nothing, but the setter is still
               // called with the unchanged vector.
               if (vectorIndex < vector.size()) vector.setElementAt(properties.getProperty(propertyKey),vectorIndex);
               actualClass.getMethod(methodName,new Class[]{Vector.class}).invoke(object,new Object[]{vector});
               object = null;
            }
            else
            {
               // A plain key needs a public setter taking exactly one String. A setter taking an
               // int or boolean is not found, and the key lands in the catch.
               Method method = actualClass.getMethod(methodName,new Class[]{String.class});
               method.invoke(object,new Object[]{properties.getProperty(propertyKey)});
            }
         }
         catch (Exception e)
         {
            // Each failed key is reported and the loop moves on, so one bad entry does not stop
            // the others.
            System.err.println (
               new StringBuffer()
               .append("ExternalPropertyLoader: unable to invoke: ")
               .append(InstallerUtil.getClassName (object))
               .append(".")
               .append(methodName)
               .append("(String)")
               .toString ()
            );
            e.printStackTrace ();
         }
      }
   }

   //---------------------
   public void setID(long newID) {}

   //---------------------
   // loadPropertiesIfNeeded
   //---------------------
   private void loadPropertiesIfNeeded()
   {
      // In a bean builder properties stays null, which is why applyProperties does nothing there.
      if (Beans.isDesignTime() == true) return;

      // If we have already loaded the properties, no need to redo this
      //-----------
      if (properties != null) return;

      // Load the properties from the resource stream
      //--------------
      properties = new Properties();
      // Order matters here. English defaults load first, then the current locale's entries replace
      // them. Empty values in the locale file are skipped, so the English text shows instead of a
      // blank.
      try
      {
         // defaultLocale has no country or variant, so this path resolves to locales/custom_en
         // whether or not English is listed.
         InputStream propertiesIS = InstallerUtil.getResourceStream(buildResourcePath(true, defaultLocale.getLanguage(), defaultLocale.getCountry(), defaultLocale.getVariant()));
         properties.load(propertiesIS);
         propertiesIS.close();

         // When the current locale resolves to English, this reads the same resource a second time
         // and changes nothing.
         InputStream localeIS = InstallerUtil.getResourceStream(getLocalesResourcePath());
         Properties localeProperties = new Properties();
         localeProperties.load(localeIS);
         localeIS.close();

         Enumeration names = localeProperties.propertyNames();

         while (names.hasMoreElements())
         {
            String key = (String)names.nextElement();
            String value = localeProperties.getProperty(key);
            if (value != null && !value.equals(""))
            {
               properties.put(key, value);
            }
         }
      }
      catch (Exception e)
      {
         // A failure keeps whatever was loaded so far. Because properties is no longer null, no
         // reload is attempted.
         System.err.println("ExternalPropertyLoader.loadPropertiesIfNeeded()");
         e.printStackTrace();
      }
   }

   //---------------------------
   // static method to set the override locale
   //---------------------------
   public static void setOverrideLocale(Locale loc)
   {
      overrideLocale = loc;
   }

   public static Locale getOverrideLocale()
   {
      return(overrideLocale);
   }

   public static boolean isBidiLocale()
   {
      if (overrideLocale == null) { return false; }
      // Only the override is consulted; with no override set the method returns false without
      // looking at the platform locale.
      return LocaleInfo.forLocale( overrideLocale ).isBidi;
   }

   public Locale getCurrentLocale()
   {
      return(currentLocale);
   }

   public static Locale[] getLocales()
   {
      // The lookup runs only until an archive has been opened; later calls reuse it and just list
      // the directory again.
      if (localesArchive == null)
      {
         String xpsPathname = InstallerUtil.getResourceLocation("locales");
         // When no "locales" resource is located the result is an empty array, while the error
         // branches below return null. buildResourcePath treats both as "no match".
         if (xpsPathname == null) return new Locale[0];
         int zipIndex = xpsPathname.toLowerCase().indexOf(".zip");
         if (zipIndex == -1) zipIndex = xpsPathname.toLowerCase().indexOf(".jar");
         // A built installer folder on the class path holds locales/ as a plain folder.
         boolean inFolder = zipIndex == -1 && new java.io.File(xpsPathname).isDirectory();
         // For an archive, the path is cut just after the four-character extension, so
         // "C:/x/Setup.JAR/locales" becomes "C:/x/Setup.JAR". For a plain folder, the folder's
         // parent path is passed to ZipArchive instead.
         String archivePath = inFolder ? new java.io.File(xpsPathname).getParent() : xpsPathname.substring(0, zipIndex + 4);
         if (zipIndex == -1 && !inFolder)
         {
            System.err.println("Unable to find the directory 'locales/' in the Zip file");
            return(null);
         }
         try
         {
            localesArchive = new ZipArchive(archivePath);
         }
         catch(IOException ex)
         {
            System.err.println("Unable to load locales zip: " + archivePath);
            return(null);
         }
      }

      String[] names = null;
      try
      {
         // A listing failure leaves names null, which filterCustomLocales turns into a null
         // result.
         names = localesArchive.listDirectory("locales");
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
      return filterCustomLocales(names);
   }

   private static Locale[] filterCustomLocales(String[] names)
   {
      if (names == null) return null;
      Vector locales = new Vector();

      for (int i = 0; i < names.length; i++)
      {
         // Only entries containing "custom_" count, and the text after the first seven characters
         // is parsed, so "custom_de_AT" gives de_AT. Duplicates are dropped using Locale.equals.
         if (names[i].indexOf("custom_") != -1)
         {
            Locale loc = parseLocale(names[i].substring("custom_".length()));
            if ( !locales.contains(loc) )
            {
               locales.addElement(loc);
            }
         }
      }
      Locale[] localeArray = new Locale[locales.size()];
      locales.copyInto(localeArray);
      return localeArray;
   }

   /**
    * Reads fixed character positions, not separators. "de_AT" gives language de and country AT,
    * and "de_AT_XX" adds a two-character variant. A string shorter than 2 gives an all-empty
    * Locale, and one of 2 to 4 characters gives a language only.
    */
   private static Locale parseLocale(String locString)
   {
      String language = "";
      String country = "";
      String variant = "";

      if (locString.length() >= 2)
      {
         language = locString.substring(0, 2);
         if (locString.length() >= 5)
         {
            country = locString.substring(3, 5);
            if (locString.length() >= 8)
            {
               variant = locString.substring(6, 8);
            }
         }
      }
      return new Locale(language, country, variant);
   }

   public String getLocalesResourcePath()
   {
      return buildResourcePath(true, currentLocale.getLanguage(), currentLocale.getCountry(), currentLocale.getVariant());
   }

   public String getResourcePath(boolean localesDirectory)
   {
      return buildResourcePath(localesDirectory, currentLocale.getLanguage(), currentLocale.getCountry(), currentLocale.getVariant());
   }

   /**
    * Steps from the most to the least specific match. For fr_CA with only fr listed, the first two
    * checks fail and the third gives "locales/custom_fr"; with nothing listed the result is
    * "locales/custom_en". Passing false uses the i18nresources folder instead. Every call runs
    * getLocales, which lists the archive again.
    */
   public String buildResourcePath(boolean localesDirectory, String language, String country, String variant)
   {
      Locale[] locales = getLocales();

      StringBuffer resourcePath = new StringBuffer(localesDirectory ? "locales" : "i18nresources");
      resourcePath.append("/");
      resourcePath.append("custom_");

      if (containsLocale(locales, language, country, variant))
         resourcePath.append(new Locale(language, country, variant));
      else if (containsLocale(locales, language, country, ""))
         resourcePath.append(new Locale(language, country));
      else if (containsLocale(locales, language, "", ""))
         resourcePath.append(new Locale(language, ""));
      else
         resourcePath.append("en");

      return resourcePath.toString();
   }

   /**
    * Empty strings must match exactly, so ("fr","","") matches only a locale with no country and
    * no variant; only a null country or variant acts as a wildcard. A null array returns false.
    */
   private boolean containsLocale(Locale[] locales, String language, String country, String variant)
   {
      for (int i = 0; locales != null && i < locales.length; i++)
      {
         if ((language.equals(locales[i].getLanguage())) &&
            ((country == null || (country != null && country.equals(locales[i].getCountry()))) &&
            ((variant == null || (variant != null && variant.equals(locales[i].getVariant()))))))
         {
            return true;
         }
      }
      return false;
   }


   /** helper class to break apart a properties key and get the specific tokens */
   private class PropertyNameParser
   {
      // members
      //----------------
      public String className = null;
      public String referenceID  = null;
      public String beanPropertyName = null;
      /**
       * -1 means no index; applyProperties uses it to choose between the Vector setter and the
       * String setter.
       */
      public int vectorIndex = -1;

      // Constructor
      //-------------
      public PropertyNameParser(String keyName)
      {
         try
         {
            // tokenize the properties key.  A valid properties key has
            // three tokens, or four when the last one is a vector index.
            // Any other count leaves the key invalid
            //--------------------------
            StringTokenizer tokens = new StringTokenizer(keyName,".");
            int numTokens = tokens.countTokens();
            // For example, "Panel.ref1.title" yields reference ID ref1, property title and index
            // -1, while "Panel.ref1.items.3" also sets the index to 3.
            if ((numTokens == 3) || (numTokens == 4))
            {
               className = tokens.nextToken();
               referenceID = tokens.nextToken();
               beanPropertyName = tokens.nextToken();
               // A non-numeric index throws here, and the catch below clears every field, so the
               // whole key is ignored rather than treated as a plain property.
               if (numTokens == 4) vectorIndex = Integer.parseInt(tokens.nextToken());
            }
         }
         catch (Exception e)
         {
            className = null;
            referenceID  = null;
            beanPropertyName = null;
            vectorIndex = -1;
         }
      }

      public String getClassName()
      {
         return className;
      }

      public String getReferenceID()
      {
         return referenceID;
      }

      public String getBeanPropertyName()
      {
         return beanPropertyName;
      }

      public int getVectorIndex()
      {
         return vectorIndex;
      }
   }
}
