package unnamed;

public class ZeroGDeleteProtection {
    public boolean isDeleteProtected(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean isPostProcessed(String a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
