package unnamed;

import java.util.Vector;

/** Product entries that a repository adds (or removes) together in one commit. */
public class ZeroGTransaction {
    /**
     * A raw Vector that callers fill directly; it starts empty.
     */
    public Vector bundles = new Vector();
}
