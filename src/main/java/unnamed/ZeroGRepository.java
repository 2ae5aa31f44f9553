/*
 * Contract for a store of identities and bundles that can be changed through transactions and
 * queried through enumerations. Items are added to or removed from bundles per identity, and
 * bundles can be merged or subtracted. Bundles are attached to transactions, which commit into
 * results. ZeroGRepositoryManager casts the object from getPayload to the root XML element it
 * writes to disk, so implementations it saves must return one.
 */
package unnamed;

import com.zerog.registry.UUID;

import java.util.Enumeration;

public interface ZeroGRepository {
    public ZeroGIdentity findIdentity(ZeroGIdentity identity);

    public ZeroGIdentity findChild(ZeroGIdentity identity);

    public ZeroGBundle addItem(ZeroGBundle bundle, ZeroGIdentity identity);

    public ZeroGBundle removeItem(ZeroGBundle bundle, ZeroGIdentity identity);

    public ZeroGBundle mergeBundles(ZeroGBundle first, ZeroGBundle second);

    public ZeroGBundle subtractBundles(ZeroGBundle first, ZeroGBundle second);

    public ZeroGTransaction attachBundle(ZeroGTransaction transaction, ZeroGBundle bundle);

    /**
     * The flag's meaning is left to the implementation.
     */
    public ZeroGResult commitTransaction(ZeroGResult result, ZeroGTransaction transaction, boolean flag);

    public Enumeration listAll();

    public Enumeration listItemsOf(ZeroGIdentity identity);

    public Enumeration listDependencies(ZeroGBundle bundle);

    public Enumeration listDependents(ZeroGBundle bundle);

    public Enumeration listTransactionItems(ZeroGTransaction transaction);

    public Enumeration listByUuid(UUID uuid);

    public ZeroGBundle findByName(String name, ZeroGIdentity identity);

    public Enumeration listUuidEntries(UUID uuid);

    public Enumeration listByUuidAndName(UUID uuid, String name);

    public ZeroGIdentity getIdentity();

    public ZeroGVersion getVersion();

    public ZeroGBundle getBundle();

    public ZeroGTransaction getTransaction();

    public ZeroGResult getResult();

    /**
     * Must be a ZeroGXmlElement for any repository passed to
     * ZeroGRepositoryManager.saveRepository, since commitRepository casts it without a check.
     */
    public Object getPayload();

    public void setDirty(boolean dirty);
}
