package unnamed;

import com.zerog.ia.installer.Uninstaller;
import com.zerog.registry.UUID;

public class UninstallBundleModel extends BundleModel {
    public UninstallBundleModel(UninstallLogManager a0, com.zerog.registry.UUID a1, String a2) {
    }

    public void applyTo(Uninstaller a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
