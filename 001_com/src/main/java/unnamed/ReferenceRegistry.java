package unnamed;

import java.util.Hashtable;

/**
 * Finds a script object by its reference ID (AbstractScriptObject registers itself here when it is
 * given one), so that external properties can name the object they change.
 */
public class ReferenceRegistry {
    private static ReferenceRegistry instance = null;

    private Hashtable objectsById = new Hashtable();

    public static synchronized ReferenceRegistry getInstance() {
        if (instance == null) {
            instance = new ReferenceRegistry();
        }
        return instance;
    }

    public void register(String referenceID, Object object) {
        if (referenceID != null && object != null) {
            objectsById.put(referenceID, object);
        }
    }

    /** Removes the ID only while it still names the given object. */
    public void unregister(String referenceID, Object object) {
        if (referenceID != null && objectsById.get(referenceID) == object) {
            objectsById.remove(referenceID);
        }
    }

    /** The object with this reference ID, or null. */
    public Object lookup(String referenceID) {
        return referenceID == null ? null : objectsById.get(referenceID);
    }
}
