package unnamed;

public class ContentLogEntry {
    public ContentLogEntry(Object a0, String a1, boolean a2) {
    }
}
