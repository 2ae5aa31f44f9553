/*
 * Panel action for the uninstall all-or-features step, whose panel object is created on first
 * request and then reused. The panel is given this action, and setUninstallsAll passes its boolean
 * straight through to the installer. The action points at custom and typical uninstall icons in
 * the installer image resources.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.installpanels.UninstallAllOrFeaturesPanel;

import unnamed.ActionRegistry;
import unnamed.InstallPanelView;

public class UninstallAllOrFeaturesAction extends InstallPanelAction {
    private UninstallAllOrFeaturesPanel panel = null;

    public UninstallAllOrFeaturesAction() {
    }

    /**
     * Returns an empty array rather than null, so callers can iterate without a null check.
     */
    public static String[] getAdditionalFiles() {
        return new String[0];
    }

    public static boolean canBeDisplayed() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    public static boolean canBePreAction() {
        return false;
    }

    public String getCustomIconDirectory() {
        return "com/zerog/ia/installer/images/";
    }

    public String getCustomIconName() {
        return "customIconUninstall.png";
    }

    /**
     * Lazy creation means every call after the first returns the view of the same panel, keeping
     * its state.
     */
    public InstallPanelView getInstallPanel() {
        if (panel == null)
            panel = new UninstallAllOrFeaturesPanel(this);
        return panel.getPanel();
    }

    public String getTypicalIconDirectory() {
        return "com/zerog/ia/installer/images/";
    }

    public String getTypicalIconName() {
        return "typicalIconUninstall.png";
    }

    public void setUninstallsAll(boolean flag) {
        getInstaller().setUninstallsAll(flag);
    }

    static {
        ActionRegistry.register(UninstallAllOrFeaturesAction.class, "Panel: Uninstall All or Specific Features", null);
    }

}
