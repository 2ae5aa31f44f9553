package unnamed;

import javax.swing.JLabel;

/** A one-line text label. */
public class LabelComponent extends JLabel {
    /**
     * A plain JLabel showing the given text, with nothing else added.
     */
    public LabelComponent(String text) {
        super(text);
    }
}
