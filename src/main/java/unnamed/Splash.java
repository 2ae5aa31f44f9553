package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * The window shown while the installer loads: the splash image with a progress bar under it. A
 * missing image is a blank placeholder of the usual splash size. The owner frame is the one the
 * wizard runs in.
 */
public class Splash extends JWindow {
    /**
     * Created even when no bar is shown, so getProgressBar never returns null.
     */
    private ProgressBar progressBar = ProgressBarFactory.create(1);
    public JPanel content = new JPanel(new BorderLayout());

    public Splash(Image image, boolean showProgress, Frame owner) {
        super(owner);
        if (image == null) {
            // The blank is white, 480 by 280, with the gray line border added below. pack sizes
            // the window to it.
            BufferedImage blank = new BufferedImage(480, 280, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = blank.getGraphics();
            g.setColor(Color.white);
            g.fillRect(0, 0, 480, 280);
            g.dispose();
            image = blank;
        }
        content.setBorder(BorderFactory.createLineBorder(Color.gray));
        content.add(new JLabel(new ImageIcon(image)), BorderLayout.CENTER);
        if (showProgress) {
            // ProgressBarFactory.create must return a JComponent, or this cast throws.
            content.add((JComponent) progressBar, BorderLayout.SOUTH);
        }
        setContentPane(content);
    }

    public void setVisible(boolean visible) {
        if (visible) {
            // Packed and centred on the screen, not on the owner, each time it is shown.
            pack();
            setLocationRelativeTo(null);
        }
        super.setVisible(visible);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
