/*
 * Turns an XML stream into a tree of ZeroGXmlElement. The constructor keeps the stream. parse
 * hands it to the JDK DOM builder, then convert walks the root element recursively, copying
 * attributes, child elements and the joined text of each element.
 */
package unnamed;

import java.io.InputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NamedNodeMap;

/** Reads an XML document (the JDK's DOM parser) into ZeroGXmlElements. */
public class ZeroGXmlParser {
    private InputStream in;

    public ZeroGXmlParser(InputStream in) {
        this.in = in;
    }

    public ZeroGXmlElement parse() throws ZeroGXmlParseException {
        try {
            return convert(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
        } catch (Exception e) {
            // Every failure lands here: parser setup, malformed XML or a read error. Each one is
            // rethrown as a ZeroGXmlParseException whose message is only the cause's toString.
            throw new ZeroGXmlParseException(e.toString());
        }
    }

    private static ZeroGXmlElement convert(Element node) {
        ZeroGXmlElement element = new ZeroGXmlElement(node.getTagName());
        NamedNodeMap attributes = node.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            element.setAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        StringBuffer text = new StringBuffer();
        // Text and CDATA children are joined in document order even when child elements split
        // them, so <a>x<b/>y</a> gets the text "xy". Comments and processing instructions are
        // dropped.
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                element.addChild(convert((Element)child));
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        element.setText(text.toString());
        return element;
    }
}
