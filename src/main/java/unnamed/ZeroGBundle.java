/*
 * Wraps one product XML element and reads and edits it through its attributes and child elements.
 * The string constructor builds a new element, storing empty strings for a null name or version.
 * getIdentity pairs the id and location attributes. The feature methods keep "feature" children,
 * each keyed by its name attribute.
 */
package unnamed;

import java.util.Vector;

/**
 * A product entry of the registry, kept as its XML element:
 * {@code <product id=".." name=".." version=".." location=".."><feature name=".."/>
 * <requires id=".."/></product>}.
 */
public class ZeroGBundle {
    /**
     * Every edit goes straight to this element, so any holder of the same element sees it.
     */
    private ZeroGXmlElement element;

    public ZeroGBundle(ZeroGXmlElement element) {
        this.element = element;
    }

    public ZeroGBundle(String id, String name, String version, String location) {
        this(new ZeroGXmlElement("product"));
        element.setAttribute("id", id);
        element.setAttribute("name", name == null ? "" : name);
        element.setAttribute("version", version == null ? "" : version);
        element.setAttribute("location", location);
    }

    public ZeroGXmlElement getElement() {
        return element;
    }

    public ZeroGIdentity getIdentity() {
        return new ZeroGIdentity(element.getAttribute("id"), element.getAttribute("location"));
    }

    public String getName() {
        return element.getAttribute("name");
    }

    /** The values of the attribute key of the children named childName. */
    public Vector list(String childName, String key) {
        Vector values = new Vector();
        Vector children = element.getChildren(childName);
        for (int i = 0; i < children.size(); i++) {
            // Gives one value per child, in the order getChildren returns them.
            values.addElement(((ZeroGXmlElement)children.elementAt(i)).getAttribute(key));
        }
        return values;
    }

    public Vector getFeatures() {
        return list("feature", "name");
    }

    public void addFeature(String name) {
        // Checking the current names first means this method never adds a second child with the
        // same name.
        if (!getFeatures().contains(name)) {
            ZeroGXmlElement feature = new ZeroGXmlElement("feature");
            feature.setAttribute("name", name);
            element.addChild(feature);
        }
    }

    public void removeFeature(String name) {
        Vector children = element.getChildren("feature");
        for (int i = 0; i < children.size(); i++) {
            if (name.equals(((ZeroGXmlElement)children.elementAt(i)).getAttribute("name"))) {
                element.removeChild((ZeroGXmlElement)children.elementAt(i));
            }
        }
    }
}
