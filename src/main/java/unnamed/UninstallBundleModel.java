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
    /**
     * An unreadable log is only reported, and the model then has no features. productID and
     * productPath appear only in that message.
     */
    public UninstallBundleModel(UninstallLogManager logManager, UUID productID, String productPath) {
        try {
            Vector features = logManager.getFeatures();
            for (int i = 0; i < features.size(); i++) {
                addBundle((String)features.elementAt(i), false);
            }
        } catch (IOException e) {
            System.err.println("UninstallBundleModel: unable to read the install log of " + productID + " at " + productPath + ": " + e);
        }
    }

    /** A feature uninstall of the selected features. */
    public void applyTo(Uninstaller uninstaller) {
        // An empty selection still gives a feature uninstall with an empty list, never an
        // uninstall of everything.
        Vector features = new Vector();
        for (int i = 0; i < getBundleCount(); i++) {
            if (isSelected(i)) {
                features.addElement(getBundleName(i));
            }
        }
        uninstaller.setUninstallsAll(false);
        uninstaller.setFeaturesToRemove(features);
    }
}
