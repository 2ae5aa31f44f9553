package unnamed;

import java.awt.Font;

public class FontSet {
    public static Font headingFont;

    public static Font listFont;

    public static Font labelFont;
}
