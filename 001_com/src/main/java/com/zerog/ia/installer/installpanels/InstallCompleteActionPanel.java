package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;
import unnamed.MultiLineLabel;

public class InstallCompleteActionPanel extends ZGInstallPanelProxy {
    public InstallCompleteActionPanel(InstallPanelAction a0) {
        super(a0);
    }

    public MultiLineLabel messageLabel;
}
