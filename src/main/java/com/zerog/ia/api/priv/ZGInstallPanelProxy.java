package com.zerog.ia.api.priv;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;
import unnamed.GridBagPanel;
import unnamed.InstallPanelView;

/**
 * Base of the wizard's panels. Subclasses lay their components out in contentPanel (installPanel
 * is the same panel) and override the hooks the wizard calls: prepareUI before the first showing,
 * onPanelShown each time the panel is shown, onNavigate once it is on screen, canProceed and
 * onNext when the user presses Next, and canGoBack / canCancel for the buttons.
 */
public class ZGInstallPanelProxy {
    public ZGInstallPanelProxy(InstallPanelAction action) {
        panelAction = action;
        contentPanel = new GridBagPanel();
        installPanel = contentPanel;
        view = new InstallPanelView(this);
    }

    public boolean prepared;
    public GridBagPanel contentPanel;
    public InstallPanelAction panelAction;
    public GridBagPanel installPanel;
    private InstallPanelView view;

    public InstallPanelAction getAction() {
        return panelAction;
    }

    public InstallPanelView getPanel() {
        return view;
    }

    public void prepareUI() {
        prepared = true;
    }

    public boolean onPanelShown(CustomCodePanelProxy proxy) {
        return true;
    }

    public String getTitleProxy() {
        return panelAction == null ? null : panelAction.getTitle();
    }

    public boolean canProceed() {
        return true;
    }

    public void onNavigate() {
    }

    public void onNext() {
    }

    public boolean canGoBack() {
        return true;
    }

    public boolean canCancel() {
        return true;
    }
}
