package unnamed;

import java.io.OutputStream;

public class ZeroGXmlWriter {
    public static void write(ZeroGXmlElement a0, OutputStream a1) {
        throw new UnsupportedOperationException("not yet");
    }
}
