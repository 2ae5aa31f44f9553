package unnamed;

/** Told of the progress of a file operation (a copy reports the bytes moved since the last call). */
public interface ZeroGFileStatusListener {
    void statusChanged(ZeroGFileStatus status);
}
