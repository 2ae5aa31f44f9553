package com.zerog.ia.installer.util;

/**
 * The build preferences. They are read from the JVM's system properties, so the build host sets
 * them with -Dname=value (for example -Ddesigner.loc.failoncheck=false).
 */
public class Preferences {
    private static Preferences instance;

    /**
     * The instance is created on first use. The method is synchronized so two threads never create
     * two instances.
     */
    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences();
        }
        return instance;
    }

    /** "true" or "false" (any case); an absent or other value gives the default. */
    public boolean getBoolean(String name, boolean defaultValue) {
        String value = System.getProperty(name);
        if (value == null) {
            return defaultValue;
        }
        // Surrounding spaces are ignored, so " TRUE " is true. Values such as "yes" or "1" give
        // the default.
        value = value.trim();
        if (value.equalsIgnoreCase("true")) {
            return true;
        }
        if (value.equalsIgnoreCase("false")) {
            return false;
        }
        return defaultValue;
    }
}
