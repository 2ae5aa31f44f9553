package unnamed;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The splash of a build with several locales: under the image, a list of the locales (each in its
 * own language) and an OK button. The choice is made once OK is pressed.
 */
public class LocaleSplash extends Splash {
    private Locale[] locales;
    private JComboBox choice = new JComboBox();
    /**
     * Written by the OK button's listener and read through isLocaleChosen; volatile makes the
     * write visible to a reader on another thread.
     */
    private volatile boolean chosen;

    public LocaleSplash(Image image, Locale[] locales, Frame owner) {
        super(image, false, owner);
        this.locales = locales;
        for (int i = 0; i < locales.length; i++) {
            // Items are added in array order, so the selected index maps straight back into
            // locales.
            choice.addItem(locales[i].getDisplayName(locales[i]));
        }
        JButton ok = new JButton("OK");
        final JPanel row = new JPanel(new FlowLayout());
        // Once chosen, the progress bar takes the place of the choice row.
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                content.remove(row);
                content.add((javax.swing.JComponent) getProgressBar(), java.awt.BorderLayout.SOUTH);
                content.revalidate();
                chosen = true;
            }
        });
        row.add(new JLabel(LocalizationManager.getString("LocaleSplash.chooseLocale")));
        row.add(choice);
        row.add(ok);
        content.add(row, java.awt.BorderLayout.SOUTH);
        // Lets the window take focus so the combo box and OK button can be used.
        setFocusableWindowState(true);
    }

    public boolean isLocaleChosen() {
        return chosen;
    }

    public Locale getChosenLocale() {
        int i = choice.getSelectedIndex();
        // With no selection (index -1) the first locale is returned.
        return locales[i < 0 ? 0 : i];
    }
}
