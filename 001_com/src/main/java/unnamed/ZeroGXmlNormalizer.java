package unnamed;

public class ZeroGXmlNormalizer {
    public ZeroGXmlNormalizer() {
    }

    public void normalize(ZeroGXmlElement a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
