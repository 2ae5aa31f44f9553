package unnamed;

import java.awt.Container;

public class BasicPanel extends java.awt.Container {
    public BasicPanel() {
    }
}
