package unnamed;

import java.io.OutputStream;

public class ZeroGPathOutputStream extends java.io.OutputStream {
    public void write(int b) {
        throw new UnsupportedOperationException("not yet");
    }

    public ZeroGPathOutputStream(String a0) {
    }
}
