package unnamed;

import java.awt.Font;

public interface TextDisplay {
    void setFont(Font a0);

    Font getFont();

    void setText(String a0);
}
