/*
 * Works the product registry through LocalRegistry and ZeroGRepositoryManager on temporary
 * folders. Registering an uninstaller folder fills both the local registry beside it and the
 * global one under ia.registry.dir, from uninstaller.properties and install.log. Saving a
 * repository whose file changed on disk merges in the other writer's changes. The other tests
 * cover a file that is not a registry, the backup kept during a merging save, and an IOException
 * when the file cannot be written.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProductRegistryTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private static final String A = "0e7a3a9e-1111-4c3b-9a55-00000000000a", B = "0e7a3a9e-2222-4c3b-9a55-00000000000b";

    /**
     * Lists the product ids in the order listAll returns them.
     */
    private static Vector ids(ZeroGRepository repository) {
        Vector ids = new Vector();
        for (Enumeration e = repository.listAll(); e.hasMoreElements();) {
            ids.addElement(((ZeroGBundle)e.nextElement()).getIdentity().getId());
        }
        return ids;
    }

    /** Register writes both registries; a save merges what another process wrote meanwhile. */
    @Test public void registerMergeAndUnregister() throws Exception {
        File vpd = new File(tmp.getRoot(), "vpd");
        File uninstaller = tmp.newFolder("app", "Uninstall");
        // The global registry folder comes from this property, which is set before
        // VpdDirectory.shutdown and before any registry is made.
        System.setProperty("ia.registry.dir", vpd.getPath());
        VpdDirectory.shutdown();
        Files.write(new File(uninstaller, "uninstaller.properties").toPath(), ("productName=Demo\nproductID=" + A + "\nproductVersion=1.0\ninstallDir=/opt/demo\n").getBytes());
        // Tab-separated lines of type, feature and path; the line with feature "-" adds no
        // feature, as the [Core, Docs] check shows.
        Files.write(new File(uninstaller, "install.log").toPath(), "F\tCore\t/opt/demo/a\nF\tDocs\t/opt/demo/b\nF\t-\t/opt/demo/c\n".getBytes());

        LocalRegistry registry = new LocalRegistry();
        registry.register(uninstaller);
        // a registry folder and file it creates are writable by their owner only
        assertEquals("rwxr-xr-x", PosixFilePermissions.toString(Files.getPosixFilePermissions(vpd.toPath())));
        assertEquals("rw-r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(new File(vpd, ZeroGRepositoryLocator.FILE_NAME).toPath())));
        ZeroGRepository local = new ZeroGRepositoryManager().getLocalRepository(uninstaller.getPath());
        assertEquals("[" + A + "]", ids(local).toString());
        assertEquals("[Core, Docs]", Collections.list(local.listItemsOf(new ZeroGIdentity(A, "/opt/demo"))).toString());

        // Removing Docs changes the global registry, read back here with a new manager.
        registry.removeFeatures(new com.zerog.registry.UUID(A), "/opt/demo", new Vector(java.util.Arrays.asList(new String[] {"Docs"})));
        ZeroGRepositoryManager mine = new ZeroGRepositoryManager();
        ZeroGRepository global = mine.getGlobalRepository();
        assertEquals("[Core]", Collections.list(global.listItemsOf(new ZeroGIdentity(A, "/opt/demo"))).toString());

        // another installer adds its product to the global file after ours was read
        ZeroGRepositoryManager other = new ZeroGRepositoryManager();
        ZeroGRepository theirs = other.getGlobalRepository();
        theirs.addItem(new ZeroGBundle(B, "Other", "2.0", "/opt/other"), null);
        other.saveRepository(theirs);
        File file = mine.getLocator().getRepositoryFile(global);
        // The timestamp is pushed 5 s forward so this manager sees the file as changed since it
        // read it and merges on save.
        file.setLastModified(file.lastModified() + 5000);

        global.removeItem(new ZeroGBundle(A, null, null, "/opt/demo"), null);
        mine.saveRepository(global);
        // Both changes survive the merge: their B is added, our A is removed.
        assertEquals("[" + B + "]", ids(new ZeroGRepositoryManager().getGlobalRepository()).toString());
        registry.unregister(new com.zerog.registry.UUID(B), "/opt/other");
        assertEquals("[]", ids(new ZeroGRepositoryManager().getGlobalRepository()).toString());
    }

    /** A file that is not a registry gives a new, empty one instead of an error. */
    @Test public void unreadableRegistryStartsEmpty() throws Exception {
        File folder = tmp.newFolder();
        // Well-formed XML with the wrong root element.
        new FileOutputStream(new File(folder, ZeroGRepositoryLocator.FILE_NAME)).write("<other/>".getBytes());
        assertFalse(new ZeroGRepositoryManager().getLocalRepository(folder.getPath()).listAll().hasMoreElements());
    }

    /** A save that merges the file keeps its backup until written; a save that fails says so. */
    @Test public void saveKeepsBackupAndReportsFailure() throws Exception {
        ZeroGRepositoryManager manager = new ZeroGRepositoryManager();
        ZeroGRepository disk = manager.getLocalRepository(tmp.newFolder().getPath());
        disk.addItem(new ZeroGBundle(A, "Demo", "1.0", "/opt/demo"), null);
        manager.saveRepository(disk);
        final File file = manager.getLocator().getRepositoryFile(disk);
        final boolean[] backedUp = new boolean[1];
        ZeroGRepository mine = new ZeroGDefaultRepository() {
            public Object getPayload() {
                // Records whether the .bak copy exists at the moment the save fetches the content
                // to write.
                backedUp[0] = new File(file.getPath() + ".bak").exists();
                return super.getPayload();
            }
        };
        manager.getLocator().registerRepository(mine, file);
        // The newer timestamp makes this save merge; the empty repository then picks up A from
        // disk.
        file.setLastModified(file.lastModified() + 5000);
        manager.saveRepository(mine);
        assertTrue("the backup was gone while the registry was written", backedUp[0]);
        assertEquals("[" + A + "]", ids(new ZeroGRepositoryManager().getLocalRepository(file.getParent())).toString());

        // A plain file given where a folder is expected makes the save fail, and that failure must
        // come out as IOException.
        ZeroGRepository unwritable = manager.getLocalRepository(tmp.newFile().getPath());
        try {
            manager.saveRepository(unwritable);
            fail("a registry that could not be written was reported saved");
        } catch (java.io.IOException expected) {
        }
    }
}
