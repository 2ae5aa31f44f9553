package unnamed;

public class ActionRegistry {
    private static java.util.Hashtable classes = new java.util.Hashtable();

    public static void register(Class a0, String a1, String a2) {
        classes.put(a1, a0);
    }
}
