/*
 * Adds selection state and item listeners to an ImageToggle, which ToggleGroup can make mutually
 * exclusive.
 */
package unnamed;

import java.awt.event.ItemListener;

public interface RadioButton extends ImageToggle {
    void setSelected(boolean selected);

    boolean isSelected();

    void addItemListener(ItemListener listener);
}
