package unnamed;

public class InstallPanelView {
    public void preload() {
        throw new UnsupportedOperationException("not yet");
    }
}
