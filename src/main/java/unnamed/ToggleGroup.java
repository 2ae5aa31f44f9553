package unnamed;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

/** Makes its toggles mutually exclusive: selecting one deselects the others. */
public class ToggleGroup {
    private ButtonGroup group = new ButtonGroup();

    public void addToggle(ImageToggle toggle) {
        // Every ImageToggle passed here must be an AbstractButton, or the cast throws.
        group.add((AbstractButton) toggle);
    }
}
