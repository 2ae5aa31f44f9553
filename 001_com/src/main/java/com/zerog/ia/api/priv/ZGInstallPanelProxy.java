package com.zerog.ia.api.priv;

import com.zerog.ia.installer.actions.InstallPanelAction;
import unnamed.GridBagPanel;
import unnamed.InstallPanelView;

public class ZGInstallPanelProxy {
    public ZGInstallPanelProxy(InstallPanelAction a0) {
    }

    public boolean prepared;

    public GridBagPanel contentPanel;

    public InstallPanelAction panelAction;

    public GridBagPanel installPanel;

    public InstallPanelAction getAction() {
        throw new UnsupportedOperationException("not yet");
    }

    public InstallPanelView getPanel() {
        throw new UnsupportedOperationException("not yet");
    }
}
