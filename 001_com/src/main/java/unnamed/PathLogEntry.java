package unnamed;

public class PathLogEntry {
    public PathLogEntry(Object a0, String a1, boolean a2, boolean a3) {
    }
}
