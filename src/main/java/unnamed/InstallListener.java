package unnamed;

/** Told when the installer asks to exit (Installer.exit). */
public interface InstallListener {
    /**
     * Receives the exit code and reboot flag of the request.
     */
    void onExit(InstallEvent event);
}
