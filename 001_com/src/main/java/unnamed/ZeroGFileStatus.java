package unnamed;

public class ZeroGFileStatus {
    public ZeroGFileStatus(Object a0, String a1) {
    }

    public static int SUCCESS;

    public static int FAILURE;

    public int successLevel;

    public boolean deleteProtected;

    public long bytesTransferred;

    public void accumulate(int a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
