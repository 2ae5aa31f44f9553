/*
 * Base class for a file that can be read, written, renamed and deleted, and that reports copy
 * progress to registered listeners. Subclasses supply the actual I/O through the abstract open,
 * write, rename and delete methods. They normally route writes through copyStream, which fires
 * status events as bytes flow. The enabled flag is gated by the public locked field and by bean
 * design time, so a locked or design-time file always reads as disabled whatever was last set.
 */
package unnamed;

import java.beans.Beans;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

public abstract class ZeroGAbstractFile {
    public String path = "";
    /**
     * Status listeners are notified in the order they were added; nothing removes them, and adding
     * the same listener twice notifies it twice.
     */
    public Vector listeners = new Vector();
    private boolean enabled = false;
    /**
     * Public and checked on every isEnabled call, so setting it after setEnabled still forces the
     * file to disabled.
     */
    public boolean locked;

    public ZeroGAbstractFile(String path) {
        this.path = path;
    }

    public final void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        this.copyStream(inputStream, outputStream, true);
    }

    /**
     * The output stream is closed on every path, and the input only when closeInput is true, so
     * callers that pass false keep ownership of the input.
     */
    public void copyStream(InputStream inputStream, OutputStream outputStream, boolean closeInput) throws IOException {
        try {
            // Each read pulls up to 200 KB, and one progress event can cover at most one read's
            // worth of new bytes on top of the first chunk.
            byte[] buffer = new byte[204800];
            boolean firstChunk = true;
            long total = 0L;
            int read = 0;
            long reported = 0L;
            int chunks = 0;
            while ((read = inputStream.read(buffer)) != -1) {
                ++chunks;
                total += read;
                // progress is reported from the second chunk on
                if (!firstChunk && total >= 1024L && chunks % 1 == 0) {
                    ZeroGFileStatus status = new ZeroGFileStatus(null, this.path);
                    status.bytesTransferred = total - reported;
                    reported = total;
                    // Listeners hear about a chunk before it is written to the output; a listener
                    // exception lands in the catch blocks below, which close the streams and
                    // rethrow.
                    this.fireStatusChanged(status);
                }
                firstChunk = false;
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            if (closeInput) {
                inputStream.close();
            }
            outputStream.close();
        }
        catch (IOException ioException) {
            if (closeInput) {
                inputStream.close();
            }
            outputStream.close();
            throw ioException;
        }
        catch (Exception exception) {
            if (closeInput) {
                inputStream.close();
            }
            outputStream.close();
            throw exception;
        }
        catch (ThreadDeath threadDeath) {
            if (closeInput) {
                inputStream.close();
            }
            outputStream.close();
            throw threadDeath;
        }
    }

    public abstract InputStream openInputStream() throws ZeroGFileOperationException, FileNotFoundException;

    public abstract ZeroGFileStatus writeFile(InputStream inputStream, boolean closeInput) throws ZeroGFileOperationException;

    public final ZeroGFileStatus writeStream(InputStream inputStream) throws ZeroGFileOperationException {
        return this.writeFile(inputStream, true);
    }

    public abstract OutputStream openOutputStream() throws FileNotFoundException, IOException;

    public abstract ZeroGFileStatus renameFile(String newPath) throws ZeroGFileOperationException, FileNotFoundException;

    public abstract ZeroGFileStatus deleteFile() throws ZeroGFileOperationException;

    /**
     * Design time or a locked file stores false, so a later unlock does not restore an earlier
     * true.
     */
    public void setEnabled(boolean enabled) {
        if (Beans.isDesignTime() || this.locked) {
            this.enabled = false;
        } else {
            this.enabled = enabled;
        }
    }

    public boolean isEnabled() {
        if (Beans.isDesignTime() || this.locked) {
            return false;
        }
        return this.enabled;
    }

    public void addStatusListener(ZeroGFileStatusListener listener) {
        this.listeners.addElement(listener);
    }

    /**
     * Listeners run one after another on the calling thread, so a slow listener slows the copy
     * that fires the event.
     */
    public void fireStatusChanged(ZeroGFileStatus status) {
        Enumeration enumeration = this.listeners.elements();
        while (enumeration != null && enumeration.hasMoreElements()) {
            ZeroGFileStatusListener listener = (ZeroGFileStatusListener)enumeration.nextElement();
            listener.statusChanged(status);
        }
    }
}
