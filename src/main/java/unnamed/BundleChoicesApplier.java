package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;

import java.util.Enumeration;
import java.util.Vector;

/** Puts the features chosen in an InstallBundleModel into an install set. */
public class BundleChoicesApplier {
    private final InstallBundleModel model;

    public BundleChoicesApplier(InstallBundleModel model) {
        this.model = model;
    }

    /** Adds the chosen features the set lacks; the set keeps the others it has. */
    public void applyTo(InstallSet set) {
        // Only selected features are added; features the set already holds that are not selected
        // stay in it.
        Vector chosen = model.getSelectedBundles();
        for (int i = 0; i < chosen.size(); i++) {
            set.addInstallChild((InstallPiece)chosen.elementAt(i));
        }
    }

    /** Makes the set hold exactly the chosen features. */
    public void resetTo(InstallSet set) {
        for (Enumeration e = set.getInstallBundles(); e.hasMoreElements(); ) {
            set.removeInstallChild((InstallPiece)e.nextElement());
        }
        // Must run after the removals, so that the set ends up holding only the chosen features.
        applyTo(set);
    }
}
