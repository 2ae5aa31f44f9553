package unnamed;

import java.awt.event.ItemListener;

public interface RadioButton extends ImageToggle {
    void setSelected(boolean a0);

    boolean isSelected();

    void addItemListener(ItemListener a0);
}
