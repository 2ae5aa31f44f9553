package unnamed;

import java.awt.event.ItemListener;

public interface ImageToggle {
    boolean isSelected();

    void setSelected(boolean a0);

    void addItemListener(ItemListener a0);
}
