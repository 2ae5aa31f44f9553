/*
 * Deletes folders on the local file system, either whole trees or only when empty, while honouring
 * a static, process-wide set of delete-protection rules. deleteContents walks the tree through
 * deleteRecursive and deleteChildren. Plain files are removed via per-file objects from
 * createAbstractFile, and everything is recorded in one shared status object that each step
 * mutates. A subdirectory that cannot be removed ends the walk with an exception. deleteFolder
 * removes only an empty folder and, when that fails, tells the caller whether every remaining
 * entry is one the rules have post-processed.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Vector;

public class ZeroGDefaultFileSystemFolder
extends ZeroGAbstractFolder {
    /**
     * Separate from the rules field in ZeroGDefaultFile, so protection has to be set on both
     * classes to cover files and folders alike.
     */
    private static ZeroGDeleteProtection protectionRules = null;

    public ZeroGDefaultFileSystemFolder(String path) {
        super(path);
    }

    public ZeroGFileStatus deleteContents() throws ZeroGFileOperationException {
        ZeroGFileStatus status = new ZeroGFileStatus(this, super.path);
        if (ZeroGDefaultFileSystemFolder.isDeleteProtected(super.path)) {
            status.deleteProtected = true;
            return status;
        }
        // deleteRecursive removes the children and then the folder itself, so on success the
        // folder at path is gone too, and if the folder cannot be removed it throws.
        this.deleteRecursive(new File(super.path), true, true, status);
        return status;
    }

    public ZeroGFileStatus deleteFolder() throws ZeroGFileOperationException {
        ZeroGFileStatus status = new ZeroGFileStatus(this, super.path);
        if (ZeroGDefaultFileSystemFolder.isDeleteProtected(super.path)) {
            status.deleteProtected = true;
            return status;
        }
        // A .DS_Store file left by macOS would keep the folder non-empty, so it is removed first.
        if (SystemUtil.isMacOSX) {
            new File(super.path, ".DS_Store").delete();
        }
        // File.delete succeeds only on an empty directory, so any remaining entry leads to the
        // exception below.
        if (new File(super.path).delete()) {
            return status;
        }
        ZeroGFileOperationException exception = new ZeroGFileOperationException("file could not be deleted", "delete", null, super.path);
        // Tells the caller whether the folder failed to go only because every remaining entry has
        // been post-processed by the protection rules.
        exception.onlyProtectedContents = this.containsOnlyProtectedPaths();
        throw exception;
    }

    public ZeroGFileStatus deleteRecursive(File file, boolean deleteChildren, boolean recursive, ZeroGFileStatus status) throws ZeroGFileOperationException {
        // A protected directory stops the walk at that point, and nothing beneath it is deleted.
        if (ZeroGDefaultFileSystemFolder.isDeleteProtected(file.getAbsolutePath())) {
            status.deleteProtected = true;
            return status;
        }
        if (deleteChildren) {
            this.deleteChildren(file, status, recursive);
        }
        if (SystemUtil.isMacOSX) {
            new File(file, ".DS_Store").delete();
        }
        if (file.delete()) {
            return status;
        }
        // Reached only when the directory is still present; the base implementation always throws,
        // and subclasses may override it.
        return this.rejectNonRecursiveDelete(status, file);
    }

    public void deleteChildren(File file, ZeroGFileStatus status, boolean recursive) throws ZeroGFileOperationException {
        String[] names = file.list();
        // list returns null for a non-directory or on an I/O error, and then there is nothing to
        // delete.
        if (names == null) {
            return;
        }
        for (int i = 0; i < names.length; ++i) {
            int level;
            File child = new File(file, names[i]);
            ZeroGAbstractFile childFile = this.createAbstractFile(child.getAbsolutePath());
            if (child.isDirectory() && recursive) {
                // deleteRecursive returns the same status object that was passed in, so the level
                // accumulated here is that shared status's current level; its exceptions are
                // outside the try below and end the whole loop.
                level = this.deleteRecursive(child, true, true, status).successLevel;
                status.accumulate(level);
                continue;
            }
            try {
                if (ZeroGDefaultFileSystemFolder.isDeleteProtected(child.getAbsolutePath())) {
                    status.deleteProtected = true;
                    continue;
                }
                // Plain files, and directories when recursive is false, go through the per-file
                // delete, which applies ZeroGDefaultFile's protection rules as well.
                level = childFile.deleteFile().successLevel;
                System.err.println("accomulating success level " + level);
                status.accumulate(level);
                continue;
            }
            catch (ZeroGFileOperationException exception) {
                DebugLog.log(exception.toString());
                status.successLevel = ZeroGFileStatus.FAILURE;
                continue;
            }
        }
    }

    public ZeroGFileStatus rejectNonRecursiveDelete(ZeroGFileStatus status, File file) throws ZeroGFileOperationException {
        throw new ZeroGFileOperationException("Failed, nonagressive delete of directory", "delete", null, file.getPath());
    }

    /**
     * Hook for the per-child file object used in deleteChildren; the base version always uses the
     * default java.io-backed file.
     */
    public ZeroGAbstractFile createAbstractFile(String path) {
        System.err.println("DefaultFileSystemFolder:createAbstractFile:" + this);
        return new ZeroGDefaultFile(path);
    }

    public static void setProtectionRules(ZeroGDeleteProtection rules) {
        protectionRules = rules;
    }

    public static boolean isDeleteProtected(String path) {
        if (protectionRules == null) {
            return false;
        }
        return protectionRules.isDeleteProtected(path);
    }

    public static boolean isPostProcessed(String path) {
        if (protectionRules == null) {
            return false;
        }
        return protectionRules.isPostProcessed(path);
    }

    /**
     * Returns true only when the folder holds at least one entry besides itself and every such
     * entry passes isPostProcessed; with no rules set this is always false.
     */
    public boolean containsOnlyProtectedPaths() {
        ZeroGDirectoryLister lister = new ZeroGDirectoryLister(super.path);
        Vector contents = new Vector();
        try {
            contents = lister.listFiles(true);
        }
        catch (FileNotFoundException fileNotFoundException) {
            return false;
        }
        // For example, a listing of just the folder itself gives false, while the folder plus a
        // post-processed file such as a.txt gives true.
        if (contents.size() == 0 || contents.size() == 1 && ((File)contents.elementAt(0)).getAbsolutePath().equals(super.path)) {
            System.err.println("contains only delete protected paths false because contents size" + contents.size());
            return false;
        }
        Enumeration enumeration = contents.elements();
        while (enumeration.hasMoreElements()) {
            System.err.println("CHECK: contains only delete protected paths");
            String absolutePath = ((File)enumeration.nextElement()).getAbsolutePath();
            if (absolutePath.equals(super.path)) continue;
            System.err.println("CHECK: contains only delete protected paths" + absolutePath);
            if (ZeroGDefaultFileSystemFolder.isPostProcessed(absolutePath)) continue;
            System.err.println("returning false because not has been post process handled");
            return false;
        }
        return true;
    }
}
