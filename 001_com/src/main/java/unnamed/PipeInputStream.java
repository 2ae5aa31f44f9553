package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class PipeInputStream extends java.io.InputStream {
    public int read() {
        throw new UnsupportedOperationException("not yet");
    }

    public PipeInputStream(byte[] a0) throws IOException {
    }
}
