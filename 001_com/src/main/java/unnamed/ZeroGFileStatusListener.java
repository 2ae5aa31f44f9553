package unnamed;

public interface ZeroGFileStatusListener {
    void statusChanged(ZeroGFileStatus a0);
}
