/*
 * Checks a parsed tree before wrapping it: the root must be named registry, and every product
 * child needs id and location attributes. The first failed check throws
 * ZeroGRepositoryParseException; otherwise the same tree, unchanged, goes to a new
 * ZeroGDefaultRepository.
 */
package unnamed;

import java.util.Vector;

/** Makes a repository from a parsed registry document, refusing what is not one. */
public class ZeroGRepositoryBuilder {
    private ZeroGXmlElement root;

    public ZeroGRepositoryBuilder(ZeroGXmlElement root) {
        this.root = root;
    }

    public ZeroGRepository build() throws ZeroGRepositoryParseException {
        if (root == null || !root.getName().equals("registry")) {
            throw new ZeroGRepositoryParseException("not a product registry: " + (root == null ? "no document" : "<" + root.getName() + ">"));
        }
        // Only direct product children are checked; children with other names pass unchecked.
        Vector products = root.getChildren("product");
        for (int i = 0; i < products.size(); i++) {
            ZeroGXmlElement product = (ZeroGXmlElement)products.elementAt(i);
            if (product.getAttribute("id") == null || product.getAttribute("location") == null) {
                throw new ZeroGRepositoryParseException("a product entry lacks its id or location");
            }
        }
        return new ZeroGDefaultRepository(root);
    }
}
