package unnamed;

public interface InstallListener {
    void onExit(InstallEvent a0);
}
