package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A transparent panel laid out with a GridBagLayout; addComponent takes the constraints in the
 * order gridx, gridy, gridwidth, gridheight, fill, insets, anchor, weightx, weighty.
 */
public class GridBagPanel extends JPanel {
    public GridBagPanel() {
        super(new GridBagLayout());
        setOpaque(false);
    }

    public void addComponent(Component c, int x, int y, int w, int h, int fill, Insets insets, int anchor, double wx, double wy) {
        // GridBagConstraints takes the weights before anchor and fill, unlike addComponent's
        // order; ipadx and ipady are always zero.
        GridBagConstraints gbc = new GridBagConstraints(x, y, w, h, wx, wy, anchor, fill, insets, 0, 0);
        add(c, gbc);
    }
}
