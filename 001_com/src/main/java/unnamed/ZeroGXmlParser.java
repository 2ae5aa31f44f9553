package unnamed;

import java.io.InputStream;

public class ZeroGXmlParser {
    public ZeroGXmlParser(InputStream a0) {
    }

    public ZeroGXmlElement parse() throws ZeroGXmlParseException {
        throw new UnsupportedOperationException("not yet");
    }
}
