/*
 * Serialises a ZeroGXmlElement tree back to XML. write builds an empty DOM Document, and convert
 * mirrors each element's name, attributes, text and children into it recursively. A JDK
 * Transformer then streams the result to out as UTF-8 with indentation.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Writes ZeroGXmlElements as an indented UTF-8 XML document (the JDK's transformer). */
public class ZeroGXmlWriter {
    public static void write(ZeroGXmlElement root, OutputStream out) throws IOException {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            document.appendChild(convert(document, root));
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // The property is namespace-qualified, so a transformer that does not know it ignores
            // it instead of throwing, and the indent width falls back to that transformer's
            // default.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(new DOMSource(document), new StreamResult(out));
            out.flush();
        } catch (IOException e) {
            // Stream errors pass through unchanged; the next clause wraps every other failure as
            // an IOException carrying only the cause's toString.
            throw e;
        } catch (Exception e) {
            throw new IOException(e.toString());
        }
    }

    private static Element convert(Document document, ZeroGXmlElement element) {
        Element node = document.createElement(element.getName());
        for (int i = 0; i < element.getAttributeNames().size(); i++) {
            String key = (String)element.getAttributeNames().elementAt(i);
            node.setAttribute(key, element.getAttribute(key));
        }
        // Text goes in before the children and only when non-empty. Text that the parser joined
        // from between child elements therefore comes back as one run ahead of them.
        if (element.getText().length() > 0) {
            node.appendChild(document.createTextNode(element.getText()));
        }
        for (int i = 0; i < element.getChildren().size(); i++) {
            node.appendChild(convert(document, (ZeroGXmlElement)element.getChildren().elementAt(i)));
        }
        return node;
    }
}
