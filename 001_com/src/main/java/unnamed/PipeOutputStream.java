package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class PipeOutputStream extends java.io.OutputStream {
    public void write(int b) {
        throw new UnsupportedOperationException("not yet");
    }

    public PipeOutputStream(PipeInputStream a0) throws IOException {
    }
}
