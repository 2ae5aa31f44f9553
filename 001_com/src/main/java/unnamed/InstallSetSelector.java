package unnamed;

import com.zerog.ia.installer.Installer;

public class InstallSetSelector {
    public static void select(Installer a0, String a1) {
        throw new UnsupportedOperationException("not yet");
    }
}
