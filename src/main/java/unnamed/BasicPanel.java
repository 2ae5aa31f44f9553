package unnamed;

import javax.swing.JPanel;

/** A plain transparent panel; callers choose its layout. */
public class BasicPanel extends JPanel {
    public BasicPanel() {
        // Not opaque, so the parent's background shows through.
        setOpaque(false);
    }
}
