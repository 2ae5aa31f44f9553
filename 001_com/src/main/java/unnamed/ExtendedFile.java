package unnamed;

public class ExtendedFile {
    public ExtendedFile(String a0) {
    }

    public boolean exists() {
        throw new UnsupportedOperationException("not yet");
    }

    public long length() {
        throw new UnsupportedOperationException("not yet");
    }

    public String[] listPaths(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
