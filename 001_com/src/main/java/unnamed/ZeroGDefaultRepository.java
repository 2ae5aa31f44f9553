package unnamed;

import com.zerog.registry.UUID;
import java.util.Enumeration;

public class ZeroGDefaultRepository implements ZeroGRepository {
    public ZeroGIdentity findIdentity(ZeroGIdentity identity) {
        throw new UnsupportedOperationException("not yet");
    }

    public ZeroGIdentity findChild(ZeroGIdentity identity) {
        throw new UnsupportedOperationException("not yet");
    }

    public ZeroGBundle addItem(ZeroGBundle bundle, ZeroGIdentity identity) {
        throw new UnsupportedOperationException("not yet");
    }

    public ZeroGBundle removeItem(ZeroGBundle bundle, ZeroGIdentity identity) {
        throw new UnsupportedOperationException("not yet");
    }

    public ZeroGBundle mergeBundles(ZeroGBundle first, ZeroGBundle second) {
        throw new UnsupportedOperationException("not yet");
    }

    public ZeroGBundle subtractBundles(ZeroGBundle first, ZeroGBundle second) {
        throw new UnsupportedOperationException("not yet");
    }

    public ZeroGTransaction attachBundle(ZeroGTransaction transaction, ZeroGBundle bundle) {
        throw new UnsupportedOperationException("not yet");
    }

    public ZeroGResult commitTransaction(ZeroGResult result, ZeroGTransaction transaction, boolean flag) {
        throw new UnsupportedOperationException("not yet");
    }

    public Enumeration listAll() {
        throw new UnsupportedOperationException("not yet");
    }

    public Enumeration listItemsOf(ZeroGIdentity identity) {
        throw new UnsupportedOperationException("not yet");
    }

    public Enumeration listDependencies(ZeroGBundle bundle) {
        throw new UnsupportedOperationException("not yet");
    }

    public Enumeration listDependents(ZeroGBundle bundle) {
        throw new UnsupportedOperationException("not yet");
    }

    public Enumeration listTransactionItems(ZeroGTransaction transaction) {
        throw new UnsupportedOperationException("not yet");
    }

    public Enumeration listByUuid(UUID uuid) {
        throw new UnsupportedOperationException("not yet");
    }

    public ZeroGBundle findByName(String name, ZeroGIdentity identity) {
        throw new UnsupportedOperationException("not yet");
    }

    public Enumeration listUuidEntries(UUID uuid) {
        throw new UnsupportedOperationException("not yet");
    }

    public Enumeration listByUuidAndName(UUID uuid, String name) {
        throw new UnsupportedOperationException("not yet");
    }

    public ZeroGIdentity getIdentity() {
        throw new UnsupportedOperationException("not yet");
    }

    public ZeroGVersion getVersion() {
        throw new UnsupportedOperationException("not yet");
    }

    public ZeroGBundle getBundle() {
        throw new UnsupportedOperationException("not yet");
    }

    public ZeroGTransaction getTransaction() {
        throw new UnsupportedOperationException("not yet");
    }

    public ZeroGResult getResult() {
        throw new UnsupportedOperationException("not yet");
    }

    public Object getPayload() {
        throw new UnsupportedOperationException("not yet");
    }

    public void setDirty(boolean dirty) {
        throw new UnsupportedOperationException("not yet");
    }

    public ZeroGDefaultRepository() {
    }
}
