package unnamed;

import java.util.Vector;

/**
 * Tidies an element tree before it is written: text is trimmed (the writer indents anew) and an
 * element that repeats an earlier sibling, attributes and content alike, is dropped.
 */
public class ZeroGXmlNormalizer {
    public ZeroGXmlNormalizer() {
    }

    public void normalize(ZeroGXmlElement element) {
        // Text is trimmed before any comparison, so duplicates differing only in whitespace still
        // match.
        element.setText(element.getText().trim());
        Vector seen = new Vector();
        Vector children = element.getChildren();
        for (int i = 0; i < children.size(); i++) {
            ZeroGXmlElement child = (ZeroGXmlElement)children.elementAt(i);
            // Children are normalized before they are described, so their keys reflect trimmed
            // text and deduplicated subtrees.
            normalize(child);
            String key = describe(child);
            if (seen.contains(key)) {
                // Steps back so the loop revisits the index the next child slid into.
                children.removeElementAt(i--);
            } else {
                seen.addElement(key);
            }
        }
    }

    /**
     * A key for the whole subtree, such as <p a="1">x</>. Attribute order counts, so a="1" b="2"
     * and b="2" a="1" differ.
     */
    private static String describe(ZeroGXmlElement element) {
        StringBuffer text = new StringBuffer("<").append(element.getName());
        for (int i = 0; i < element.getAttributeNames().size(); i++) {
            String key = (String)element.getAttributeNames().elementAt(i);
            text.append(' ').append(key).append("=\"").append(element.getAttribute(key)).append('"');
        }
        text.append('>').append(element.getText());
        for (int i = 0; i < element.getChildren().size(); i++) {
            text.append(describe((ZeroGXmlElement)element.getChildren().elementAt(i)));
        }
        return text.append("</>").toString();
    }
}
