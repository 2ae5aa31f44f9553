package unnamed;

public interface FileOperationListener {
    void fileRenamed(String a0, String a1);

    void fileDeleted(String a0);
}
