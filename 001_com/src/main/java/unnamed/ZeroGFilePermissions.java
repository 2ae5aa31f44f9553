package unnamed;

public class ZeroGFilePermissions {
    public static ZeroGFilePermissions getInstance() {
        throw new UnsupportedOperationException("not yet");
    }

    public void setAttributes(String a0, int[] a1, String[] a2) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setPermissions(String a0, String a1, boolean a2) {
        throw new UnsupportedOperationException("not yet");
    }
}
