/*
 * Builds the installer panels' widgets as Swing subclasses that also implement the small component
 * interfaces, so callers work through those interfaces only. Labels get the shared label font;
 * check boxes and radio buttons are not opaque, so the panel's background shows through them. The
 * text area is a scroll pane that passes its text, editability, font and background on to the
 * JTextArea inside it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;

/**
 * Makes the Swing components of the installer panels (the same ones in AWT and Swing mode).
 */
public class ComponentFactory {
    /**
     * Each call returns a new check box; none is shared.
     */
    public static CheckboxComponent createCheckbox() {
        return new Check();
    }

    public static TextLabel createLabel(String text) {
        Label label = new Label(text);
        label.setFont(FontSet.labelFont);
        return label;
    }

    /** alignment is a SwingConstants horizontal alignment (0 is centered). */
    public static TextDisplay createLabel(String text, int alignment) {
        Label label = new Label(text);
        label.setFont(FontSet.labelFont);
        label.setHorizontalAlignment(alignment);
        return label;
    }

    /**
     * Like createButtonGroup, it returns a new, empty group on each call.
     */
    public static ToggleGroup createToggleGroup() {
        return new ToggleGroup();
    }

    public static ToggleGroup createButtonGroup() {
        return new ToggleGroup();
    }

    /** A missing image gives a blank 32 by 32 placeholder. */
    public static ImageToggle createImageToggle(Image image) {
        if (image == null) {
            image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        }
        return new Toggle(image);
    }

    public static ScrollingTextArea createTextArea(boolean scrollbars) {
        return new TextArea(scrollbars);
    }

    public static RadioButton createRadioButton(String text) {
        return new Radio(text);
    }

    public static Component createSpacer() {
        return new Spacer();
    }

    static class Label extends JLabel implements TextLabel {
        Label(String text) {
            super(text);
        }
    }

    static class Check extends JCheckBox implements CheckboxComponent {
        Check() {
            setOpaque(false);
        }
    }

    static class Radio extends JRadioButton implements RadioButton {
        Radio(String text) {
            super(text);
            setOpaque(false);
        }
    }

    static class Toggle extends JToggleButton implements ImageToggle {
        Toggle(Image image) {
            // The image is shown as the button's icon, with no text.
            super(new ImageIcon(image));
        }
    }

    static class TextArea extends JScrollPane implements ScrollingTextArea {
        /**
         * Sized for 6 rows and 30 columns, which sets the scroll pane's preferred size.
         */
        private JTextArea area = new JTextArea(6, 30);

        TextArea(boolean scrollbars) {
            setViewportView(area);
            // With scrollbars off, text beyond the view is clipped rather than scrollable.
            if (!scrollbars) {
                setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_NEVER);
                setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_NEVER);
            }
        }

        /**
         * Only the inner area turns read-only; the scroll pane itself is unchanged.
         */
        public void setEditable(boolean editable) {
            area.setEditable(editable);
        }

        public void setBackground(Color color) {
            super.setBackground(color);
            // The JScrollPane constructor installs look-and-feel colors and fonts before this
            // field is initialized, so area is still null on those first calls.
            if (area != null) {
                area.setBackground(color);
            }
        }

        public void setFont(Font font) {
            super.setFont(font);
            if (area != null) {
                area.setFont(font);
            }
        }

        /**
         * Replaces the whole content, while append adds to its end.
         */
        public void setText(String text) {
            area.setText(text);
        }

        public void append(String text) {
            area.append(text);
        }
    }
}
