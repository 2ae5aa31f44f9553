/*
 * Carries out file operations directly through java.io.File and file streams on the path it holds.
 * Reading and writing go through buffered streams, and writing uses the inherited copyStream so
 * that listeners get progress events. Rename and delete report success through a status object and
 * report failure by throwing. Deletion first consults a static, process-wide set of protection
 * rules, and a protected path is left on disk with the status flagged.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ZeroGDefaultFile
extends ZeroGAbstractFile {
    /**
     * Shared by every instance; while it is null no path counts as protected.
     */
    public static ZeroGDeleteProtection protectionRules = null;

    public ZeroGDefaultFile(String path) {
        super(path);
        this.validatePath(path);
    }

    /**
     * Only logs a relative path and still accepts it; for example, "tmp/a" resolves to an absolute
     * path that differs from it, so one debug line is written.
     */
    public void validatePath(String path) {
        File file = new File(path);
        if (!file.getAbsolutePath().equals(path)) {
            DebugLog.log("DefaultFileOutputStream was passed nonabsolute path");
        }
    }

    @Override
    public InputStream openInputStream() throws ZeroGFileOperationException, FileNotFoundException {
        // Checked first so that a missing file surfaces as FileNotFoundException rather than being
        // wrapped as a read failure.
        if (!this.getFile().exists()) {
            throw new FileNotFoundException(super.path);
        }
        try {
            return new BufferedInputStream(new FileInputStream(path), 4096);
        }
        catch (Exception exception) {
            throw new ZeroGFileOperationException(exception.getMessage(), "read", exception, super.path);
        }
    }

    @Override
    public ZeroGFileStatus writeFile(InputStream inputStream, boolean closeInput) throws ZeroGFileOperationException {
        ZeroGFileStatus status = new ZeroGFileStatus(null, super.path);
        try {
            // copyStream closes the new output stream itself; any failure, including a missing
            // directory, is rethrown as a "write" operation exception.
            this.copyStream(inputStream, new BufferedOutputStream(new FileOutputStream(super.path)), closeInput);
        }
        catch (Exception exception) {
            throw new ZeroGFileOperationException(exception.getMessage(), "write", exception, super.path);
        }
        status.successLevel = ZeroGFileStatus.SUCCESS;
        return status;
    }

    public OutputStream openOutputStream() throws FileNotFoundException, IOException {
        return new ZeroGPathOutputStream(super.path);
    }

    public ZeroGFileStatus renameFile(String newPath) throws ZeroGFileOperationException, FileNotFoundException {
        // The status carries the destination path, not the original one.
        ZeroGFileStatus status = new ZeroGFileStatus(null, newPath);
        if (!this.getFile().exists()) {
            throw new FileNotFoundException();
        }
        File file = new File(newPath);
        // Any existing target is removed first, because File.renameTo behaviour with an existing
        // target depends on the platform; its delete result is ignored and the rename result
        // decides.
        if (file.exists()) {
            file.delete();
        }
        if (!this.getFile().renameTo(file)) {
            throw new ZeroGFileOperationException("java rename failed", "rename", null, super.path);
        }
        status.successLevel = ZeroGFileStatus.SUCCESS;
        return status;
    }

    public ZeroGFileStatus deleteFile() throws ZeroGFileOperationException {
        // A protected file is not touched, and the returned status has deleteProtected set while
        // successLevel keeps the constructor's value.
        if (ZeroGDefaultFile.isProtected(path)) {
            ZeroGFileStatus protectedStatus = new ZeroGFileStatus(null, super.path);
            protectedStatus.deleteProtected = true;
            return protectedStatus;
        }
        // The boolean from delete is ignored; a second existence check decides success, so a file
        // that is already gone also counts as deleted.
        this.getFile().delete();
        if (this.getFile().exists()) {
            throw new ZeroGFileOperationException("java file delete failed", "delete", null, super.path);
        }
        ZeroGFileStatus status = new ZeroGFileStatus(null, super.path);
        status.successLevel = ZeroGFileStatus.SUCCESS;
        return status;
    }

    /**
     * Builds a fresh File on each call, so existence checks always reflect the current disk state.
     */
    public File getFile() {
        return new File(super.path);
    }

    public static void setProtectionRules(ZeroGDeleteProtection rules) {
        protectionRules = rules;
    }

    public static boolean isProtected(String path) {
        if (protectionRules == null) {
            return false;
        }
        return protectionRules.isDeleteProtected(path);
    }
}
