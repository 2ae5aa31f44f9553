package unnamed;

import java.io.InputStream;
import java.util.Properties;

/**
 * The build's flags and data. They are read from uninstaller.properties when that file is on the
 * class path (an uninstall), else from preinstaller.properties. The key "BuildFlags" lists the
 * numbers of the flags that are set, separated by spaces or commas; absent data sets no flag.
 */
public class BuildFlags {
    /** Console and silent mode are allowed. */
    public static int CONSOLE_ALLOWED = 3;
    /** The locales' text files override the script's text. */
    public static int EXTERNAL_PROPERTIES = 5;

    private static Properties buildData;

    public static boolean isSet(int flag) {
        // Example: "3, 5" makes isSet(3) and isSet(5) true. Matching is by exact text, so "03"
        // does not set flag 3.
        String[] flags = SystemUtil.split(getBuildData().getProperty("BuildFlags", ""), " ,\t");
        for (int i = 0; i < flags.length; i++) {
            if (flags[i].equals(String.valueOf(flag))) {
                return true;
            }
        }
        return false;
    }

    /** The build data (empty when neither file is on the class path). */
    public static synchronized Properties getBuildData() {
        // The data is read once and cached. Later calls return the same object, even when the
        // first read failed.
        if (buildData == null) {
            buildData = new Properties();
            // The uninstaller data wins; the preinstaller file is read only when the uninstaller
            // file is absent.
            InputStream in = SystemUtil.getResourceAsStream("uninstaller.properties");
            if (in == null) {
                in = SystemUtil.getResourceAsStream("preinstaller.properties");
            }
            try {
                if (in != null) {
                    // If load fails partway, the keys read before the error stay in the data.
                    buildData.load(in);
                    in.close();
                }
            } catch (Exception e) {
                System.err.println("BuildFlags: unable to read the build data: " + e);
            }
        }
        return buildData;
    }

    /** A decimal mask read from the build data; 0 when absent or malformed. */
    static long getMask(String key) {
        try {
            // Example: " 12 " gives 12, while "0x10" or "abc" gives 0.
            return Long.parseLong(getBuildData().getProperty(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
