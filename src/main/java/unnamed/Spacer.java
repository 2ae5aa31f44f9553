package unnamed;

import javax.swing.JComponent;

/** An empty component that only takes the room its layout gives it. */
public class Spacer extends JComponent {
    public Spacer() {
    }
}
