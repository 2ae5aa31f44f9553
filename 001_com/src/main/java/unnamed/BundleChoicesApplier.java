package unnamed;

import com.zerog.ia.installer.InstallSet;

public class BundleChoicesApplier {
    public BundleChoicesApplier(InstallBundleModel a0) {
    }

    public void applyTo(InstallSet a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void resetTo(InstallSet a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
