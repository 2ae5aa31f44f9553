package unnamed;

import com.zerog.registry.UUID;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The product registry in memory: a {@code <registry version="1.0">} element holding one
 * {@code <product>} element per installed product (see ZeroGBundle). Entries removed here are
 * remembered, so a merge with the file on disk does not bring them back.
 */
public class ZeroGDefaultRepository implements ZeroGRepository {
    private ZeroGXmlElement root;
    /**
     * Identities removed through removeItem. A later addItem of the same identity takes it off
     * this list again.
     */
    private Vector removed = new Vector();

    /**
     * A new registry has version 1.0 and no products.
     */
    public ZeroGDefaultRepository() {
        this(new ZeroGXmlElement("registry"));
        root.setAttribute("version", "1.0");
    }

    public ZeroGDefaultRepository(ZeroGXmlElement root) {
        this.root = root;
    }

    /**
     * New bundle wrappers on every call. Changes made through them go to the element tree itself.
     */
    private Vector products() {
        Vector bundles = new Vector();
        Vector children = root.getChildren("product");
        for (int i = 0; i < children.size(); i++) {
            bundles.addElement(new ZeroGBundle((ZeroGXmlElement)children.elementAt(i)));
        }
        return bundles;
    }

    /**
     * A null identity finds nothing. Otherwise the first product whose id@location matches is
     * returned.
     */
    private ZeroGBundle find(ZeroGIdentity identity) {
        Vector bundles = products();
        for (int i = 0; identity != null && i < bundles.size(); i++) {
            if (((ZeroGBundle)bundles.elementAt(i)).getIdentity().equals(identity)) {
                return (ZeroGBundle)bundles.elementAt(i);
            }
        }
        return null;
    }

    /**
     * A null id or a null name matches any value.
     */
    private Vector select(String id, String name) {
        Vector found = new Vector();
        Vector bundles = products();
        for (int i = 0; i < bundles.size(); i++) {
            ZeroGBundle bundle = (ZeroGBundle)bundles.elementAt(i);
            if ((id == null || id.equals(bundle.getIdentity().getId())) && (name == null || name.equals(bundle.getName()))) {
                found.addElement(bundle);
            }
        }
        return found;
    }

    /**
     * Compares with equals, so any identity with the same id and location counts as removed.
     */
    public boolean wasRemoved(ZeroGIdentity identity) {
        return removed.contains(identity);
    }

    public ZeroGIdentity findIdentity(ZeroGIdentity identity) {
        ZeroGBundle bundle = find(identity);
        return bundle == null ? null : bundle.getIdentity();
    }

    /** The identity of the first other install of the same product (same UUID). */
    public ZeroGIdentity findChild(ZeroGIdentity identity) {
        // The identity must not be null. Returns null when this is the only install of its UUID.
        Vector bundles = select(identity.getId(), null);
        for (int i = 0; i < bundles.size(); i++) {
            ZeroGIdentity other = ((ZeroGBundle)bundles.elementAt(i)).getIdentity();
            if (!other.equals(identity)) {
                return other;
            }
        }
        return null;
    }

    /** Adds a product (parent null), replacing an entry of the same identity, or adds the
     * bundle's features to the product parent names. */
    public ZeroGBundle addItem(ZeroGBundle bundle, ZeroGIdentity parent) {
        // With a parent, only features are merged, and null is returned when the parent is not
        // registered. The bundle's own element is not added.
        if (parent != null) {
            ZeroGBundle product = find(parent);
            return product == null ? null : mergeBundles(product, bundle);
        }
        // Replacing keeps one element per identity, and the new element goes to the end of the
        // registry.
        ZeroGBundle old = find(bundle.getIdentity());
        if (old != null) {
            root.removeChild(old.getElement());
        }
        root.addChild(bundle.getElement());
        removed.removeElement(bundle.getIdentity());
        return bundle;
    }

    /** Removes a product (parent null), or the bundle's features from the product parent names. */
    public ZeroGBundle removeItem(ZeroGBundle bundle, ZeroGIdentity parent) {
        if (parent != null) {
            ZeroGBundle product = find(parent);
            return product == null ? null : subtractBundles(product, bundle);
        }
        ZeroGBundle old = find(bundle.getIdentity());
        if (old != null) {
            root.removeChild(old.getElement());
            // The identity of the found entry is remembered, so a later merge does not restore it.
            removed.addElement(old.getIdentity());
        }
        // Null when nothing was removed, which commitTransaction does not count.
        return old;
    }

    /**
     * Adds the features of second that first lacks. First is changed in place and returned.
     */
    public ZeroGBundle mergeBundles(ZeroGBundle first, ZeroGBundle second) {
        Vector features = second.getFeatures();
        for (int i = 0; i < features.size(); i++) {
            first.addFeature((String)features.elementAt(i));
        }
        return first;
    }

    /**
     * Removes the features of second from first, in place. Names that first lacks are ignored.
     */
    public ZeroGBundle subtractBundles(ZeroGBundle first, ZeroGBundle second) {
        Vector features = second.getFeatures();
        for (int i = 0; i < features.size(); i++) {
            first.removeFeature((String)features.elementAt(i));
        }
        return first;
    }

    public ZeroGTransaction attachBundle(ZeroGTransaction transaction, ZeroGBundle bundle) {
        transaction.bundles.addElement(bundle);
        return transaction;
    }

    /** Adds (install true) or removes every product of the transaction. */
    public ZeroGResult commitTransaction(ZeroGResult result, ZeroGTransaction transaction, boolean install) {
        for (int i = 0; i < transaction.bundles.size(); i++) {
            ZeroGBundle bundle = (ZeroGBundle)transaction.bundles.elementAt(i);
            // Only products actually added or removed are counted. Without a parent addItem never
            // returns null, so every add counts.
            if (install ? addItem(bundle, null) != null : removeItem(bundle, null) != null) {
                result.count++;
            }
        }
        return result;
    }

    public Enumeration listAll() {
        return products().elements();
    }

    /** The feature names of a product. */
    public Enumeration listItemsOf(ZeroGIdentity identity) {
        ZeroGBundle bundle = find(identity);
        // An unknown product gives an empty enumeration, not null.
        return (bundle == null ? new Vector() : bundle.getFeatures()).elements();
    }

    /** The products whose UUID the bundle lists in its requires elements. */
    public Enumeration listDependencies(ZeroGBundle bundle) {
        Vector found = new Vector();
        Vector ids = bundle.list("requires", "id");
        for (int i = 0; i < ids.size(); i++) {
            // A UUID held by several installs adds each of them, and a UUID required twice adds
            // its products twice.
            found.addAll(select((String)ids.elementAt(i), null));
        }
        return found.elements();
    }

    /** The products that require the bundle's UUID. */
    public Enumeration listDependents(ZeroGBundle bundle) {
        Vector found = new Vector();
        Vector bundles = products();
        for (int i = 0; i < bundles.size(); i++) {
            ZeroGBundle other = (ZeroGBundle)bundles.elementAt(i);
            // A product that requires its own UUID is listed as its own dependent.
            if (other.list("requires", "id").contains(bundle.getIdentity().getId())) {
                found.addElement(other);
            }
        }
        return found.elements();
    }

    public Enumeration listTransactionItems(ZeroGTransaction transaction) {
        return transaction.bundles.elements();
    }

    public Enumeration listByUuid(UUID uuid) {
        return select(uuid.toString(), null).elements();
    }

    /** The product install named name, at the identity's location when one is given. */
    public ZeroGBundle findByName(String name, ZeroGIdentity identity) {
        Vector bundles = select(null, name);
        for (int i = 0; i < bundles.size(); i++) {
            ZeroGBundle bundle = (ZeroGBundle)bundles.elementAt(i);
            // Without an identity, the first install with that name is returned.
            if (identity == null || identity.getLocation().equals(bundle.getIdentity().getLocation())) {
                return bundle;
            }
        }
        return null;
    }

    public Enumeration listUuidEntries(UUID uuid) {
        Vector identities = new Vector();
        Vector bundles = select(uuid.toString(), null);
        for (int i = 0; i < bundles.size(); i++) {
            identities.addElement(((ZeroGBundle)bundles.elementAt(i)).getIdentity());
        }
        return identities.elements();
    }

    public Enumeration listByUuidAndName(UUID uuid, String name) {
        return select(uuid.toString(), name).elements();
    }

    public ZeroGIdentity getIdentity() {
        return new ZeroGIdentity(root.getName(), root.getAttribute("version"));
    }

    public ZeroGVersion getVersion() {
        return new ZeroGVersion(root.getAttribute("version"));
    }

    /** A new, empty product entry for this repository. */
    public ZeroGBundle getBundle() {
        return new ZeroGBundle(new ZeroGXmlElement("product"));
    }

    public ZeroGTransaction getTransaction() {
        return new ZeroGTransaction();
    }

    public ZeroGResult getResult() {
        return new ZeroGResult();
    }

    public Object getPayload() {
        return root;
    }

    /** Nothing reads a repository's dirty state: the manager writes the whole repository on every save. */
    public void setDirty(boolean dirty) {
    }
}
