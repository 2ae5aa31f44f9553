/*
 * A selectable image button whose selection changes reach item listeners.
 */
package unnamed;

import java.awt.event.ItemListener;

public interface ImageToggle {
    boolean isSelected();

    void setSelected(boolean selected);

    void addItemListener(ItemListener listener);
}
