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
        Vector inSet = bundlesOf(set);
        Vector chosen = model.getSelectedBundles();
        for (int i = 0; i < chosen.size(); i++) {
            InstallPiece bundle = (InstallPiece)chosen.elementAt(i);
            if (!inSet.contains(bundle)) {
                set.addInstallChild(bundle);
            }
        }
    }

    /** Makes the set hold exactly the chosen features. */
    public void resetTo(InstallSet set) {
        Vector inSet = bundlesOf(set);
        for (int i = 0; i < inSet.size(); i++) {
            InstallPiece bundle = (InstallPiece)inSet.elementAt(i);
            set.removeInstallChild(bundle);
        }
        applyTo(set);
    }

    private static Vector bundlesOf(InstallSet set) {
        Vector bundles = new Vector();
        for (Enumeration e = set.getInstallBundles(); e.hasMoreElements(); ) {
            bundles.addElement(e.nextElement());
        }
        return bundles;
    }
}
