package unnamed;

public class ActionPanel {
    public InstallPanelView getView() {
        throw new UnsupportedOperationException("not yet");
    }
}
