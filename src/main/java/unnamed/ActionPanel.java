package unnamed;

import com.zerog.ia.installer.actions.InstallPanelAction;

/** The panel side of a panel action: its view is made on first request. */
public class ActionPanel {
    private InstallPanelAction action;

    public ActionPanel(InstallPanelAction action) {
        this.action = action;
    }

    public InstallPanelView getView() {
        // The action owns the view; this class keeps no reference to it.
        return action.getInstallPanel();
    }
}
