package unnamed;

import java.util.Vector;

/**
 * The features offered in a feature choice: their names and whether each is selected. Subclasses
 * fill it with addBundle from what is installed or can be installed.
 */
public class BundleModel {
    /**
     * names and selected are parallel lists, so index i in one matches index i in the other.
     * addBundle and clearBundles keep their sizes equal.
     */
    private final Vector names = new Vector();

    private final Vector selected = new Vector();

    protected void clearBundles() {
        names.removeAllElements();
        selected.removeAllElements();
    }

    protected void addBundle(String name, boolean isSelected) {
        names.addElement(name);
        selected.addElement(Boolean.valueOf(isSelected));
    }

    public int getBundleCount() {
        return names.size();
    }

    public String getBundleName(int index) {
        return (String)names.elementAt(index);
    }

    public boolean isSelected(int index) {
        return ((Boolean)selected.elementAt(index)).booleanValue();
    }

    public void setSelected(int index, boolean isSelected) {
        // Only changes an existing index; an index out of range throws
        // ArrayIndexOutOfBoundsException.
        selected.setElementAt(Boolean.valueOf(isSelected), index);
    }
}
