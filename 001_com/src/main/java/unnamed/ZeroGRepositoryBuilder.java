package unnamed;

public class ZeroGRepositoryBuilder {
    public ZeroGRepositoryBuilder(ZeroGXmlElement a0) {
    }

    public ZeroGRepository build() {
        throw new UnsupportedOperationException("not yet");
    }
}
