package unnamed;

public class ZeroGFileOperationException extends Exception {
    public ZeroGFileOperationException(String a0, String a1, Exception a2, String a3) {
    }

    public boolean onlyProtectedContents;
}
