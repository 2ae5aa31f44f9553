/*
 * Mirrors the installer's feature list as named entries, each marked selected when the chosen
 * install set holds it.
 */
package unnamed;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;

import java.util.Vector;

/** Every feature of the installer, those of an install set selected. */
public class InstallBundleModel extends BundleModel {
    private final Installer installer;

    private Vector bundles = new Vector();

    public InstallBundleModel(Installer installer) {
        this.installer = installer;
    }

    public void setInstallSet(InstallSet set) {
        clearBundles();
        // The list is taken from the installer each time, so entry i always matches bundle i.
        bundles = installer.getInstallBundles();
        for (int i = 0; i < bundles.size(); i++) {
            InstallBundle bundle = (InstallBundle)bundles.elementAt(i);
            addBundle(bundle.getBundleName(), set.getInstallChildren().contains(bundle));
        }
    }

    public Vector getSelectedBundles() {
        Vector chosen = new Vector();
        for (int i = 0; i < bundles.size(); i++) {
            // isSelected(i) refers to the entry added for bundles element i, because both follow
            // the same order.
            if (isSelected(i)) {
                chosen.addElement(bundles.elementAt(i));
            }
        }
        return chosen;
    }
}
