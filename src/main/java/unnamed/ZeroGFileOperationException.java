package unnamed;

/** A file or folder operation that failed: what was done, on which path, and why. */
public class ZeroGFileOperationException extends Exception {
    public String operation;

    public String path;

    /** Set when a folder could not be deleted only because of contents that are handled later. */
    public boolean onlyProtectedContents;

    /**
     * The cause may be null. The operation is a short word such as read, write, rename or delete.
     */
    public ZeroGFileOperationException(String message, String operation, Exception cause, String path) {
        super(message, cause);
        this.operation = operation;
        this.path = path;
    }

    /**
     * For example: "ZeroGFileOperationException: delete /tmp/x: java file delete failed".
     */
    public String toString() {
        return "ZeroGFileOperationException: " + this.operation + " " + this.path + ": " + getMessage();
    }
}
