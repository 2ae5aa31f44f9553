package unnamed;

import java.util.Enumeration;

/**
 * Brings into a repository about to be saved the products that another process wrote to its file
 * meanwhile; products that this repository removed stay removed, and its own entries win.
 */
public class ZeroGRepositoryMerger {
    public static void merge(ZeroGRepository repository, ZeroGRepository disk) {
        for (Enumeration e = disk.listAll(); e.hasMoreElements();) {
            ZeroGBundle bundle = (ZeroGBundle)e.nextElement();
            ZeroGIdentity identity = bundle.getIdentity();
            // Only ZeroGDefaultRepository tracks removals. For other types, a product removed here
            // but still on disk comes back.
            boolean removed = repository instanceof ZeroGDefaultRepository && ((ZeroGDefaultRepository)repository).wasRemoved(identity);
            // A product present in both keeps this repository's entry, and the disk copy is
            // ignored.
            if (!removed && repository.findIdentity(identity) == null) {
                repository.addItem(bundle, null);
            }
        }
    }
}
