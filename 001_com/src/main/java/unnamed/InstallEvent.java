package unnamed;

public class InstallEvent {
    public int exitCode;

    public boolean reboot;
}
