/*
 * Sets editability, colour and font, and replaces or appends its text.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

public interface ScrollingTextArea {
    void setEditable(boolean editable);

    void setBackground(Color color);

    void setFont(Font font);

    void setText(String text);

    void append(String text);
}
