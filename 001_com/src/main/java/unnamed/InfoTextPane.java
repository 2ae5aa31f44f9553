package unnamed;

import java.awt.Component;

public class InfoTextPane extends java.awt.Component {
    public InfoTextPane(String a0) {
    }

    public int alignment;

    public int verticalAlignment;
}
