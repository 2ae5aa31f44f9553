/*
 * Wraps a BundleModel and reads or flips its selections by index without copying them, so every
 * change goes straight into the model.
 */
package unnamed;

import java.util.Vector;

/** The user's feature choice on a BundleModel, as the console lists it. */
public class BundleSelection {
    public BundleSelection(BundleModel model) {
        this.model = model;
    }

    public BundleModel model;

    public Vector getChoiceNames() {
        Vector names = new Vector();
        for (int i = 0; i < model.getBundleCount(); i++) {
            names.addElement(model.getBundleName(i));
        }
        return names;
    }

    public int[] getSelectedIndices() {
        // Two passes: the first counts the selections to size the array exactly, and the second
        // fills it in ascending order; for example, selections false, true, true give {1, 2}.
        int count = 0;
        for (int i = 0; i < model.getBundleCount(); i++) {
            if (model.isSelected(i)) {
                count++;
            }
        }
        int[] indices = new int[count];
        for (int i = 0, j = 0; i < model.getBundleCount(); i++) {
            if (model.isSelected(i)) {
                indices[j++] = i;
            }
        }
        return indices;
    }

    public void toggle(int index) {
        model.setSelected(index, !model.isSelected(index));
    }
}
