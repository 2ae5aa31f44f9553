package unnamed;

import com.zerog.ia.installer.Uninstaller;
import com.zerog.registry.UUID;
import java.io.IOException;
import java.util.Vector;

/**
 * The features of an installed product, read from its install log, for the uninstall feature
 * choice. A selected feature is one to remove; none is selected at first.
 */
public class UninstallBundleModel extends BundleModel {
    private Vector features = new Vector();
    private Vector selected = new Vector();

    public UninstallBundleModel(UninstallLogManager logManager, com.zerog.registry.UUID productID, String productPath) {
        try {
            features = logManager.getFeatures();
        } catch (IOException e) {
            System.err.println("UninstallBundleModel: unable to read the install log of " + productID + " at " + productPath + ": " + e);
        }
    }

    public Vector getChoiceNames() {
        return features;
    }

    public boolean isSelected(int index) {
        return selected.contains(features.elementAt(index));
    }

    public void setSelected(int index, boolean select) {
        Object feature = features.elementAt(index);
        selected.removeElement(feature);
        if (select) {
            selected.addElement(feature);
        }
    }

    public void applyTo(Uninstaller uninstaller) {
        uninstaller.setFeaturesToRemove((Vector)selected.clone());
    }
}
