package unnamed;

import java.util.Hashtable;

/** Keeps the runtime's shared single instances, one per class, for as long as the runtime runs. */
public class ObjectRegistry {
    private static Hashtable objects = new Hashtable();

    public static void register(Object object) {
        // Keyed by class name, so a second instance of a class replaces the first.
        objects.put(object.getClass().getName(), object);
    }
}
