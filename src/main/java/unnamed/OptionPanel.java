/*
 * Lays out a toggle beside a bold title and a wrapping description, and forwards clicks on either
 * text to the toggle so the whole option acts as one target.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * One choice of a group: the toggle on the left, a bold title and a description on its right.
 * Clicking the text selects the toggle.
 */
public class OptionPanel extends GridBagPanel {
    public OptionPanel(final ImageToggle toggle, String title, String description) {
        TextDisplay titleLabel = ComponentFactory.createLabel(title);
        titleLabel.setFont(FontSet.labelFont.deriveFont(java.awt.Font.BOLD));
        MultiLineLabel text = new MultiLineLabel(description);
        // The toggle spans both rows of column 0, so the title and description stack to its right;
        // the 10 pixel right inset separates them.
        addComponent((java.awt.Component) toggle, 0, 0, 1, 2, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), GridBagConstraints.NORTHWEST, 0.0, 0.0);
        addComponent((java.awt.Component) titleLabel, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        // Only the description takes vertical weight, so extra height goes to it and the title
        // stays one line.
        addComponent(text, 1, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        MouseAdapter select = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // The same listener serves both labels; selecting an already selected toggle is
                // harmless.
                toggle.setSelected(true);
            }
        };
        ((java.awt.Component) titleLabel).addMouseListener(select);
        text.addMouseListener(select);
    }
}
