package unnamed;

import com.zerog.ia.installer.Installer;

public class ConsoleInstallManager {
    public static ConsoleInstallManager getInstance() {
        throw new UnsupportedOperationException("not yet");
    }

    public static Installer createUninstaller() {
        throw new UnsupportedOperationException("not yet");
    }

    public void setInstaller(Installer a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void start() {
        throw new UnsupportedOperationException("not yet");
    }

    public void finish() {
        throw new UnsupportedOperationException("not yet");
    }
}
