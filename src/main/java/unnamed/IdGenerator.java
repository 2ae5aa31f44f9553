package unnamed;

/**
 * Hands out names for script objects: hexadecimal numbers counted up from the time the runtime
 * started, so that names made in one run differ from each other and, in practice, from earlier runs.
 */
public class IdGenerator {
    private static long next = System.currentTimeMillis();

    public static synchronized String nextId() {
        // Synchronized so that two threads never receive the same value of next.
        return Long.toHexString(next++).toUpperCase();
    }
}
