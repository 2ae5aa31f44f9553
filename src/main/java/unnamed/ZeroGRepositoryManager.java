/*
 * Loads global and named local repositories from XML files and writes them back, keeping a backup
 * of the file for the length of each read or write. A file that is missing, empty or fails to
 * parse yields a fresh empty repository registered against the same file, so the next save
 * overwrites it. Saving may first merge the copy on disk into the in-memory one, then normalises
 * and writes the XML with up to ten open attempts. Afterwards it sets hidden or permission
 * attributes on any directory or file that the write created. The backupActive flag is shared by
 * the read and save paths so that a read nested inside a save reuses the save's backup.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ZeroGRepositoryManager
extends ZeroGRepositoryManagerBase {
    /**
     * Read once when the class loads, and true only when the lax.debug.all system property is
     * exactly "true".
     */
    public static final boolean debugAll = "true".equals(System.getProperty("lax.debug.all", ""));
    /**
     * True while a backup made by this manager exists; readRepository checks it so that the read
     * done during a merge neither creates a second backup nor removes the outer one.
     */
    public boolean backupActive = false;
    private ZeroGRepositoryLocator locator = null;

    public ZeroGRepositoryLocator getLocator() {
        if (this.locator == null) {
            this.locator = ZeroGRepositoryLocator.getInstance();
        }
        return this.locator;
    }

    /**
     * Uses the locator field directly, so getLocator must have run first; each public entry point
     * calls it before reaching here.
     */
    private void createBackup(File file) {
        this.locator.createBackup(file);
        this.backupActive = true;
    }

    private void removeBackup(File file) {
        this.backupActive = false;
        this.locator.removeBackup(file);
    }

    private ZeroGRepository readRepository(File file) throws IOException, ZeroGRepositoryParseException {
        // A missing or zero-length file returns null without a backup, and callers treat that as
        // "create a new repository".
        if (file.exists() && file.length() > 0L) {
            boolean ownBackup = !this.backupActive;
            if (ownBackup) {
                this.createBackup(file);
            }
            try {
                ZeroGXmlElement root = this.parseRepositoryXml(file);
                ZeroGRepository repository = new ZeroGRepositoryBuilder(root).build();
                // Registering the file lets saveRepository later find where this repository
                // belongs via getRepositoryFile.
                this.getLocator().registerRepository(repository, file);
                return repository;
            }
            finally {
                // Only the call that created the backup removes it.
                if (ownBackup) {
                    this.removeBackup(file);
                }
            }
        }
        return null;
    }

    public ZeroGRepository getGlobalRepository() throws IOException, ZeroGRepositoryParseException {
        File file = this.getLocator().getGlobalRepositoryFile();
        try {
            ZeroGRepository repository = this.readRepository(file);
            if (repository != null) {
                return repository;
            }
        }
        catch (FileNotFoundException fileNotFoundException) {
            System.err.println("RepositoryManager: Unable to locate global repository, creating new");
            fileNotFoundException.printStackTrace();
        }
        catch (IOException ioException) {
            System.err.println("RepositoryManager: Error reading global registry, creating new");
            ioException.printStackTrace();
        }
        catch (Exception e) {
            System.err.println("RepositoryManager: Unable to parse global repository, creating new");
            e.printStackTrace();
        }
        // The new repository is registered against the same file, so saving it replaces whatever
        // unreadable content was there.
        ZeroGDefaultRepository newRepository = new ZeroGDefaultRepository();
        this.getLocator().registerRepository(newRepository, file);
        return newRepository;
    }

    /**
     * Works like getGlobalRepository, but for the file the locator maps to this name, and it logs
     * only messages instead of stack traces.
     */
    public ZeroGRepository getLocalRepository(String name) throws IOException, ZeroGRepositoryParseException {
        File file = this.getLocator().getLocalRepositoryFile(name);
        try {
            ZeroGRepository repository = this.readRepository(file);
            if (repository != null) {
                return repository;
            }
        }
        catch (FileNotFoundException fileNotFoundException) {
            System.err.println(fileNotFoundException.getMessage());
            System.err.println("RepositoryManager: Unable to locate local repository, creating new");
        }
        catch (IOException ioException) {
            System.err.println(ioException.getMessage());
            System.err.println("RepositoryManager: Error reading local registry, creating new");
        }
        catch (Exception exception) {
            System.err.println(exception.getMessage());
            System.err.println("RepositoryManager: Unable to parse local repository, creating new");
        }
        ZeroGDefaultRepository newRepository = new ZeroGDefaultRepository();
        this.getLocator().registerRepository(newRepository, file);
        return newRepository;
    }

    /**
     * Parse errors and a missing file are logged and swallowed, so the result is null rather than
     * an exception; only an IOException from close escapes.
     */
    private ZeroGXmlElement parseRepositoryXml(File file) throws IOException {
        ZeroGXmlElement root = null;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            ZeroGXmlParser parser = new ZeroGXmlParser(inputStream);
            root = parser.parse();
        }
        catch (ZeroGXmlParseException parseException) {
            System.err.println("RepositoryManager: XML Parsing Exception: " + parseException.getMessage());
            parseException.printStackTrace();
        }
        catch (Exception exception) {
            System.err.println("RepositoryManager: Unknown Exception Parsing XML: " + exception.getMessage());
            exception.printStackTrace();
        }
        finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return root;
    }

    public void saveRepository(ZeroGRepository repository) throws IOException {
        this.commitRepository(repository, this.getLocator().getRepositoryFile(repository));
    }

    /**
     * Creates a backup only when none exists, and the finally below removes whatever backup is
     * active, including one created before this call.
     */
    private void commitRepository(ZeroGRepository repository, File file) throws IOException {
        if (!this.backupActive) {
            this.createBackup(file);
        }
        try {
            // When the locator asks for a merge, the disk copy is re-read; because backupActive is
            // already true, that read reuses this backup and also re-registers the file with the
            // locator.
            if (this.locator.isMergeRequired(repository)) {
                try {
                    ZeroGRepository diskRepository = this.readRepository(file);
                    if (diskRepository != null) {
                        ZeroGRepositoryMerger.merge(repository, diskRepository);
                        diskRepository = null;
                    } else {
                        System.err.println("RepositoryManager: registry from disk for merge is null");
                    }
                }
                catch (ZeroGRepositoryParseException parseException) {
                    System.err.println("RepositoryManager: Unable to parse registry");
                    parseException.printStackTrace();
                }
                catch (Exception exception) {
                    System.err.println("RepositoryManager: Error merging registries");
                    exception.printStackTrace();
                }
            }
            ZeroGXmlElement root = (ZeroGXmlElement)repository.getPayload();
            ZeroGXmlNormalizer normalizer = new ZeroGXmlNormalizer();
            // The payload tree is normalised in place before it is written.
            normalizer.normalize(root);
            this.writeXml(root, file);
            System.err.println("RepositoryManager: repository successfully written to stable storage");
        }
        catch (Exception exception) {
            System.err.println("RepositoryManager: unable to store repository " + exception.getMessage());
            exception.printStackTrace();
            // Write failures are rethrown after logging, unlike merge failures.
            throw exception;
        }
        finally {
            if (this.backupActive) {
                this.removeBackup(file);
            }
        }
    }

    private void writeXml(ZeroGXmlElement root, File file) throws IOException {
        IOException lastException;
        OutputStream outputStream = null;
        boolean createdDirectory = false;
        boolean createdFile = false;
        try {
            int opened;
            // The parent directory is created when it is missing, and the result records whether
            // this call made it so that attributes are set only on new paths.
            File directory = new File(file.getParent());
            if (!directory.exists()) {
                createdDirectory = this.ensureDirectory(directory);
            }
            if (!file.exists()) {
                createdFile = true;
            }
            opened = 0;
            int attempts = 0;
            lastException = null;
            // retry opening the file, up to 10 attempts
            while (opened == 0 && attempts < 10) {
                try {
                    // Set before the attempt so that an InterruptedException during the sleep also
                    // ends the loop.
                    opened = 1;
                    Thread.sleep(200L);
                    outputStream = new FileOutputStream(file);
                    lastException = null;
                }
                catch (InterruptedException interruptedException) {}
                catch (IOException ioException) {
                    lastException = ioException;
                    opened = 0;
                }
                ++attempts;
            }
            // After ten failed opens, the last IOException is thrown.
            if (lastException != null) {
                throw lastException;
            }
            outputStream = new BufferedOutputStream(outputStream);
            ZeroGXmlWriter.write(root, outputStream);
        }
        finally {
            if (outputStream != null) {
                outputStream.close();
            }
            // Runs even when writing failed, and touches only a directory or file that this call
            // created.
            if (SystemUtil.isWindows) {
                if (createdDirectory) {
                    // On Windows a newly created repository directory is marked hidden.
                    String[] command = new String[]{"attrib", "+h", "\"" + file.getParent() + "\""};
                    SystemUtil.executeCommand(command, true, ">", true, true);
                }
            } else if (SystemUtil.isUnix) {
                // A privileged macOS user gives new paths ownership by the current user name
                // together with the 755 or 644 mode; other Unix systems only set the mode.
                if (SystemUtil.isMacOSX && SystemUtil.isPrivilegedUser()) {
                    if (createdDirectory) {
                        ZeroGFilePermissions permissions = ZeroGFilePermissions.getInstance();
                        permissions.setAttributes(file.getParent(), new int[]{0, 1}, new String[]{"755", SystemUtil.getUserName()});
                    }
                    if (createdFile) {
                        ZeroGFilePermissions permissions = ZeroGFilePermissions.getInstance();
                        permissions.setAttributes(file.getAbsolutePath(), new int[]{0, 1}, new String[]{"644", SystemUtil.getUserName()});
                    }
                } else {
                    if (createdDirectory) {
                        ZeroGFilePermissions permissions = ZeroGFilePermissions.getInstance();
                        permissions.setPermissions(file.getParent(), "755", false);
                    }
                    if (createdFile) {
                        ZeroGFilePermissions permissions = ZeroGFilePermissions.getInstance();
                        permissions.setPermissions(file.getAbsolutePath(), "644", false);
                    }
                }
            }
        }
    }

    /**
     * Calls mkdirs, then retries up to ten more times 10 ms apart until the directory exists; for
     * example, if it appears after two retries, attempts is 2 and the result is true.
     */
    private boolean ensureDirectory(File file) {
        int attempts = 0;
        if (file == null) {
            System.err.println("RepositoryManager: The File for directory creation is not valid.");
            return false;
        }
        file.mkdirs();
        while (!file.exists() && attempts < 10) {
            try {
                Thread.sleep(10L);
                file.mkdirs();
                ++attempts;
                continue;
            }
            catch (InterruptedException interruptedException) {
                // An interrupt stops the retries early, and the result then depends only on the
                // retry count, not on a final existence check.
                break;
            }
        }
        if (attempts >= 10) {
            System.err.println("RepositoryManager: Unable to create " + file.getAbsolutePath());
        }
        return attempts < 10;
    }
}
