package unnamed;

/** What a committed transaction changed: the number of entries added or removed. */
public class ZeroGResult {
    /**
     * Filled in by whoever commits; like any int field it starts at 0.
     */
    public int count;
}
