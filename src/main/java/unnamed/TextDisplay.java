/*
 * Gets and sets a font and sets the shown text.
 */
package unnamed;

import java.awt.Font;

public interface TextDisplay {
    void setFont(Font font);

    Font getFont();

    void setText(String text);
}
