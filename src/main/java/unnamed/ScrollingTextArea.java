package unnamed;

import java.awt.Color;
import java.awt.Font;

public interface ScrollingTextArea {
    void setEditable(boolean a0);

    void setBackground(Color a0);

    void setFont(Font a0);

    void setText(String a0);

    void append(String a0);
}
