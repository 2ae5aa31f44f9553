package unnamed;

import java.awt.Component;

public class OptionPanel extends java.awt.Component {
    public OptionPanel(ImageToggle a0, String a1, String a2) {
    }
}
