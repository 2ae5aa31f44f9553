package unnamed;

/** Names of the UI modes by number, as "-i" takes them and $INSTALLER_UI$ holds them. */
public class UIModes {
    /**
     * The index is the mode number: 0 is UNKNOWN, 4 is SILENT.
     */
    public static String[] names = {"UNKNOWN", "AWT", "SWING", "CONSOLE", "SILENT"};
}
