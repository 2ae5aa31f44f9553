/*
 * An OutputStream that first creates any missing parent folders of the path, then hands every
 * write, flush and close to a FileOutputStream opened on it.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes a file at a path, making the folders above it first when they are missing. */
public class ZeroGPathOutputStream extends OutputStream {
    private OutputStream out;

    public ZeroGPathOutputStream(String path) throws FileNotFoundException, IOException {
        File parent = new File(path).getAbsoluteFile().getParentFile();
        // A parent that exists but is not a folder is not caught here; opening the file then fails
        // with FileNotFoundException.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("could not create the folder " + parent);
        }
        this.out = new FileOutputStream(path);
    }

    public void write(int b) throws IOException {
        this.out.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        this.out.write(b, off, len);
    }

    public void flush() throws IOException {
        this.out.flush();
    }

    public void close() throws IOException {
        this.out.close();
    }
}
