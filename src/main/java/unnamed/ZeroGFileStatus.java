package unnamed;

/**
 * The outcome of a file or folder operation: its success level, whether delete protection stopped
 * it, and the bytes moved so far (what a copy reports to its status listeners).
 */
public class ZeroGFileStatus {
    public static final int SUCCESS = 0;

    /**
     * Higher levels are worse, and accumulate keeps the highest.
     */
    public static final int FAILURE = 1;

    /** The folder the operation ran on, or null for a file. */
    public Object folder;

    public String path;

    /**
     * Starts at SUCCESS, so a status that folds in no parts counts as a success.
     */
    public int successLevel = SUCCESS;

    public boolean deleteProtected;

    public long bytesTransferred;

    public ZeroGFileStatus(Object folder, String path) {
        this.folder = folder;
        this.path = path;
    }

    /** Folds the level of one part of the operation in: the worst level wins. */
    public void accumulate(int level) {
        if (level > this.successLevel) {
            this.successLevel = level;
        }
    }

    public String toString() {
        return "ZeroGFileStatus[" + this.path + ", level " + this.successLevel + (this.deleteProtected ? ", protected" : "") + ", " + this.bytesTransferred + " bytes]";
    }
}
