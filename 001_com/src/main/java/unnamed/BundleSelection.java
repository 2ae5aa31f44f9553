package unnamed;

import java.util.Vector;

public class BundleSelection {
    public BundleSelection(BundleModel a0) {
    }

    public BundleModel model;

    public Vector getChoiceNames() {
        throw new UnsupportedOperationException("not yet");
    }

    public int[] getSelectedIndices() {
        throw new UnsupportedOperationException("not yet");
    }

    public void toggle(int a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
