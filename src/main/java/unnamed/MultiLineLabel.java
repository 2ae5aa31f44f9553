package unnamed;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

/**
 * Read-only text that wraps at word boundaries to the width its layout gives it. The two ints are
 * the margin width and height around the text.
 */
public class MultiLineLabel extends JTextArea {
    public MultiLineLabel(String text) {
        this(text, 0, 0);
    }

    public MultiLineLabel(String text, int marginWidth, int marginHeight) {
        // Zero rows and 30 columns only set the preferred width; with line wrap on, the layout
        // decides the real width.
        super(text, 0, 30);
        setEditable(false);
        setFocusable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
        setFont(FontSet.labelFont);
        setBorder(BorderFactory.createEmptyBorder(marginHeight, marginWidth, marginHeight, marginWidth));
    }
}
