package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Hashtable;

/**
 * Where repositories live: the global registry is registry.xml in the VpdDirectory, a product's
 * local registry is registry.xml in the folder given (its uninstaller's folder). Remembers which
 * file each repository came from and when, to tell whether the file changed since.
 */
public class ZeroGRepositoryLocator {
    public static final String FILE_NAME = "registry.xml";
    private static ZeroGRepositoryLocator instance;
    /**
     * Keyed by repository. Registering the same repository again replaces its file and stamp.
     */
    private Hashtable files = new Hashtable();
    private Hashtable stamps = new Hashtable();

    public static synchronized ZeroGRepositoryLocator getInstance() {
        if (instance == null) {
            instance = new ZeroGRepositoryLocator();
        }
        return instance;
    }

    /**
     * The backup sits beside the file: registry.xml gets registry.xml.bak.
     */
    private static File backupOf(File file) {
        return new File(file.getPath() + ".bak");
    }

    /** Keeps a copy of the file while it is read or rewritten. */
    public void createBackup(File file) {
        try {
            // A missing file has nothing to back up. A failed copy is only logged, and the caller
            // goes on without a backup.
            if (file.exists()) {
                Files.copy(file.toPath(), backupOf(file).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            System.err.println("RepositoryLocator: unable to back up " + file + ": " + e);
        }
    }

    public void removeBackup(File file) {
        backupOf(file).delete();
    }

    public void registerRepository(ZeroGRepository repository, File file) {
        files.put(repository, file);
        // lastModified is 0 for a missing file, so a repository made before its file exists gets
        // stamp 0.
        stamps.put(repository, Long.valueOf(file.lastModified()));
    }

    public File getGlobalRepositoryFile() {
        return new File(VpdDirectory.getInstance(), FILE_NAME);
    }

    public File getLocalRepositoryFile(String folder) {
        return new File(folder, FILE_NAME);
    }

    public File getRepositoryFile(ZeroGRepository repository) {
        return (File)files.get(repository);
    }

    /** True when the repository's file was written by someone else since it was read. */
    public boolean isMergeRequired(ZeroGRepository repository) {
        File file = getRepositoryFile(repository);
        Long stamp = (Long)stamps.get(repository);
        // An unregistered repository, or one whose file is gone, never needs a merge.
        return file != null && file.exists() && (stamp == null || stamp.longValue() != file.lastModified());
    }
}
