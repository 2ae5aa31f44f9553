package unnamed;

public class UninstallProgressEvent {
    public int progress;
}
