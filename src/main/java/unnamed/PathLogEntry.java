package unnamed;

/** A file the install wrote, logged for the uninstaller ("F" in install.log). */
public class PathLogEntry extends ContentLogEntry {
    public boolean replaced;

    public PathLogEntry(Object component, String path, boolean shouldUninstall, boolean replaced) {
        super(component, path, shouldUninstall);
        this.replaced = replaced;
    }

    public String getKind() {
        // The kind letter written to install.log for this entry.
        return "F";
    }
}
