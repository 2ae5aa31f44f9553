package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * The read end of a bounded pipe between two threads; the buffer given is the pipe's capacity.
 * A read waits while the pipe is empty and gives end of stream once the write end is closed and
 * everything written has been read. A writer waits while the pipe is full.
 */
public class PipeInputStream extends InputStream {
    /**
     * Circular: the data runs count bytes from start and wraps at the end; count == buffer.length
     * means full.
     */
    private final byte[] buffer;
    private int start = 0;
    private int count = 0;
    private boolean writerClosed = false;
    private boolean readerClosed = false;
    /**
     * Set under this object's lock by PipeOutputStream, so only one writer attaches.
     */
    boolean connected = false;

    public PipeInputStream(byte[] buffer) throws IOException {
        if (buffer == null || buffer.length == 0) {
            throw new IOException("A pipe needs a buffer");
        }
        this.buffer = buffer;
    }

    public int read() throws IOException {
        byte[] one = new byte[1];
        // Masked to 0-255 so that byte 0xff is not taken for end of stream (-1).
        return read(one, 0, 1) == -1 ? -1 : (one[0] & 0xff);
    }

    public synchronized int read(byte[] b, int off, int len) throws IOException {
        if (readerClosed) {
            throw new IOException("Pipe closed");
        }
        // Returns 0 at once, even when the pipe is empty or the writer has closed.
        if (len == 0) {
            return 0;
        }
        // Data still buffered is handed out after the writer closes; -1 comes only once the pipe
        // is empty.
        while (count == 0) {
            if (writerClosed) {
                return -1;
            }
            waitForChange();
        }
        // Returns what is buffered now, which may be fewer than len bytes.
        int n = Math.min(len, count);
        for (int i = 0; i < n; i++) {
            b[off + i] = buffer[(start + i) % buffer.length];
        }
        start = (start + n) % buffer.length;
        count -= n;
        notifyAll();
        return n;
    }

    public synchronized int available() {
        return count;
    }

    public synchronized void close() {
        readerClosed = true;
        notifyAll();
    }

    /** Called by the write end: waits for room, then stores what fits; returns how much did. */
    synchronized int receive(byte[] b, int off, int len) throws IOException {
        if (writerClosed) {
            throw new IOException("Write end of pipe closed");
        }
        while (count == buffer.length) {
            if (readerClosed) {
                throw new IOException("Pipe closed by reader");
            }
            waitForChange();
        }
        // Checked again, since the reader may close while there is room.
        if (readerClosed) {
            throw new IOException("Pipe closed by reader");
        }
        int n = Math.min(len, buffer.length - count);
        // end may pass buffer.length; the modulo below wraps it.
        int end = start + count;
        for (int i = 0; i < n; i++) {
            buffer[(end + i) % buffer.length] = b[off + i];
        }
        count += n;
        notifyAll();
        return n;
    }

    synchronized void closeWriter() {
        writerClosed = true;
        notifyAll();
    }

    /**
     * notifyAll wakes readers and writers alike, so every caller re-tests its condition in a loop.
     */
    private void waitForChange() throws InterruptedIOException {
        try {
            wait();
        } catch (InterruptedException e) {
            throw new InterruptedIOException("Interrupted while waiting on the pipe");
        }
    }
}
