/*
 * Feeds bytes into a connected PipeInputStream, and each sink accepts only one writer. The
 * constructor claims the sink under the sink's lock. Writes hand bytes to sink.receive until all
 * are taken. The first close alone tells the sink that the writer is done.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/** The write end of a PipeInputStream; closing it ends the reader's stream. */
public class PipeOutputStream extends OutputStream {
    private final PipeInputStream sink;
    private boolean closed = false;

    public PipeOutputStream(PipeInputStream sink) throws IOException {
        // Checking and setting the flag under one lock stops two constructors racing on a sink
        // from both connecting.
        synchronized (sink) {
            if (sink.connected) {
                throw new IOException("Pipe already connected");
            }
            sink.connected = true;
        }
        this.sink = sink;
    }

    public void write(int b) throws IOException {
        write(new byte[] { (byte) b }, 0, 1);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        if (closed) {
            throw new IOException("Pipe closed");
        }
        while (len > 0) {
            // receive may take fewer than len bytes, so off and len move on by n until nothing is
            // left.
            int n = sink.receive(b, off, len);
            off += n;
            len -= n;
        }
    }

    public void close() {
        if (!closed) {
            closed = true;
            sink.closeWriter();
        }
    }
}
