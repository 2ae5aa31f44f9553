package unnamed;

import java.awt.Component;
import java.awt.Image;

public class ComponentFactory {
    public static CheckboxComponent createCheckbox() {
        throw new UnsupportedOperationException("not yet");
    }

    public static TextLabel createLabel(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static TextDisplay createLabel(String a0, int a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public static ToggleGroup createToggleGroup() {
        throw new UnsupportedOperationException("not yet");
    }

    public static ToggleGroup createButtonGroup() {
        throw new UnsupportedOperationException("not yet");
    }

    public static ImageToggle createImageToggle(Image a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static ScrollingTextArea createTextArea(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static RadioButton createRadioButton(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static Component createSpacer() {
        throw new UnsupportedOperationException("not yet");
    }
}
