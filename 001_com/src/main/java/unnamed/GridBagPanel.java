package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;

public class GridBagPanel extends java.awt.Container {
    public GridBagPanel() {
    }

    public void addComponent(Component a0, int a1, int a2, int a3, int a4, int a5, Insets a6, int a7, double a8, double a9) {
        throw new UnsupportedOperationException("not yet");
    }
}
