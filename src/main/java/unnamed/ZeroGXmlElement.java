/*
 * Holds an element in memory as plain vectors: attribute names and values in two parallel vectors
 * kept in insertion order, children in the order they were added, and text that starts out empty.
 */
package unnamed;

import java.util.Vector;

/** An XML element of the product registry: a name, ordered attributes, child elements and text. */
public class ZeroGXmlElement {
    private String name;
    /**
     * attributeNames and attributeValues share indices; setAttribute keeps them the same length.
     */
    private Vector attributeNames = new Vector();
    private Vector attributeValues = new Vector();
    private Vector children = new Vector();
    private String text = "";

    public ZeroGXmlElement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getAttribute(String key) {
        int i = attributeNames.indexOf(key);
        // Gives null both for an absent attribute and for one whose stored value is null.
        return i < 0 ? null : (String)attributeValues.elementAt(i);
    }

    public void setAttribute(String key, String value) {
        int i = attributeNames.indexOf(key);
        // An existing key gets its value replaced in place, so it keeps its first position and
        // names never repeat.
        if (i >= 0) {
            attributeValues.setElementAt(value, i);
        } else {
            attributeNames.addElement(key);
            attributeValues.addElement(value);
        }
    }

    public Vector getAttributeNames() {
        return attributeNames;
    }

    /**
     * Returns the live vector rather than a copy; ZeroGXmlNormalizer removes duplicate children
     * through it.
     */
    public Vector getChildren() {
        return children;
    }

    /** The children named name. */
    public Vector getChildren(String name) {
        // A fresh vector on each call, so changing it leaves this element alone, though the
        // elements in it are the live children.
        Vector found = new Vector();
        for (int i = 0; i < children.size(); i++) {
            if (((ZeroGXmlElement)children.elementAt(i)).getName().equals(name)) {
                found.addElement(children.elementAt(i));
            }
        }
        return found;
    }

    public void addChild(ZeroGXmlElement child) {
        children.addElement(child);
    }

    public void removeChild(ZeroGXmlElement child) {
        // Removes the first equal child; equals is not overridden here, so the match is by
        // identity.
        children.removeElement(child);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
