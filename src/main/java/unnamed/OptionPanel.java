package unnamed;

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
        addComponent((java.awt.Component) toggle, 0, 0, 1, 2, 0, new Insets(0, 0, 0, 10), 18, 0.0, 0.0);
        addComponent((java.awt.Component) titleLabel, 1, 0, 0, 1, 2, new Insets(0, 0, 0, 0), 18, 1.0, 0.0);
        addComponent(text, 1, 1, 0, 1, 1, new Insets(2, 0, 0, 0), 18, 1.0, 1.0);
        MouseAdapter select = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                toggle.setSelected(true);
            }
        };
        ((java.awt.Component) titleLabel).addMouseListener(select);
        text.addMouseListener(select);
    }
}
