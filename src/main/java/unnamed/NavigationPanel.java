package unnamed;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The button row at the bottom of the installer frame: Cancel (before the install) or Exit (from
 * the install on) on the left, the install progress bar in the middle, Previous and Next on the
 * right. The buttons also act on ActionEvents posted to the event queue with them as source.
 */
public class NavigationPanel extends JPanel {
    /**
     * ProgressBarFactory returns the same plain bar for every style.
     */
    private ProgressBar progressBar = ProgressBarFactory.create(1);
    private JButton nextButton = new NavButton(LocalizationManager.getString("InstallerFrame.next"));
    private JButton previousButton = new NavButton(LocalizationManager.getString("InstallerFrame.previous"));
    private JButton cancelButton = new NavButton(LocalizationManager.getString("InstallerFrame.cancel"));
    private JButton exitButton = new NavButton(LocalizationManager.getString("InstallerFrame.exit"));

    public NavigationPanel() {
        // 10 pixels between the button groups and the progress bar.
        super(new BorderLayout(10, 0));
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        left.add(cancelButton);
        left.add(exitButton);
        JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        right.add(previousButton);
        right.add(nextButton);
        add(left, BorderLayout.WEST);
        // The bar takes whatever width the two button groups leave. The cast needs the bar to be a
        // Component, as ProgressBarFactory's bars are.
        add((Component) progressBar, BorderLayout.CENTER);
        add(right, BorderLayout.EAST);
        // Pre-install state: Cancel shows, and Exit and the bar stay hidden.
        exitButton.setVisible(false);
        ((Component) progressBar).setVisible(false);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public JButton getNextButton() {
        return nextButton;
    }

    public JButton getPreviousButton() {
        return previousButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getExitButton() {
        return exitButton;
    }

    static class NavButton extends JButton {
        NavButton(String text) {
            super(text);
            // Without this mask, ActionEvents posted with this button as source never reach
            // processEvent.
            enableEvents(AWTEvent.ACTION_EVENT_MASK);
        }

        protected void processEvent(AWTEvent e) {
            if (e instanceof ActionEvent) {
                // The posted event goes straight to the action listeners, as a click would.
                fireActionPerformed((ActionEvent) e);
            } else {
                super.processEvent(e);
            }
        }
    }
}
