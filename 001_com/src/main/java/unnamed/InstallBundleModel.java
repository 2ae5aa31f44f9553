package unnamed;

import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import java.util.Vector;

public class InstallBundleModel extends BundleModel {
    public InstallBundleModel(Installer a0) {
    }

    public void setInstallSet(InstallSet a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public Vector getSelectedBundles() {
        throw new UnsupportedOperationException("not yet");
    }
}
