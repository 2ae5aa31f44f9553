package unnamed;

/**
 * Finds a script object by its reference ID, so that external properties can name the object they
 * change. The IDs are the names that NameManager hands out and keeps.
 */
public class ReferenceRegistry {
    private static ReferenceRegistry instance = null;

    public static synchronized ReferenceRegistry getInstance() {
        if (instance == null) {
            instance = new ReferenceRegistry();
        }
        return instance;
    }

    /** The object holding this reference ID, or null. */
    public Object lookup(String referenceID) {
        // A null ID gives null here, because NameManager's Hashtable would throw on a null key.
        return referenceID == null ? null : NameManager.getInstance().getObject(referenceID);
    }
}
