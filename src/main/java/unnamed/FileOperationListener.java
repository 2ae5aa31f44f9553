/*
 * Callbacks for a file being renamed or deleted, given by path.
 */
package unnamed;

public interface FileOperationListener {
    void fileRenamed(String fromPath, String toPath);

    void fileDeleted(String filePath);
}
