/*
 * Wraps version text, storing an empty string for null, so toString never returns null.
 */
package unnamed;

/** A registry's version text ("1.0"). */
public class ZeroGVersion {
    private String text;

    public ZeroGVersion(String text) {
        this.text = text == null ? "" : text;
    }

    public String toString() {
        return text;
    }
}
