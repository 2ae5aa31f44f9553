package unnamed;

import java.awt.Font;

/** The fonts the installer panels share. */
public class FontSet {
    /**
     * Reassigning labelFont affects only labels created afterwards.
     */
    public static Font headingFont = new Font("Dialog", Font.BOLD, 16);
    public static Font listFont = new Font("Monospaced", Font.PLAIN, 12);
    public static Font labelFont = new Font("Dialog", Font.PLAIN, 12);
}
