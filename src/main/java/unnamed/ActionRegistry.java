package unnamed;

import java.util.Hashtable;

/** The action and rule classes known by name; each registers itself when its class loads. */
public class ActionRegistry {
    private static Hashtable classes = new Hashtable();

    public static void register(Class c, String name, String iconPath) {
        // A later registration under the same name replaces the earlier class. Hashtable rejects a
        // null name or class.
        classes.put(name, c);
    }

    /** The class registered under the name, or null. */
    public static Class lookup(String name) {
        return (Class) classes.get(name);
    }
}
