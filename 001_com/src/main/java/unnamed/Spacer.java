package unnamed;

import java.awt.Component;

public class Spacer extends java.awt.Component {
    public Spacer() {
    }
}
