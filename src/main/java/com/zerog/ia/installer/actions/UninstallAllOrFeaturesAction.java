package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.installpanels.UninstallAllOrFeaturesPanel;

import unnamed.ActionRegistry;
import unnamed.InstallPanelView;

public class UninstallAllOrFeaturesAction extends InstallPanelAction {
    public static Class class$com$zerog$ia$installer$actions$UninstallAllOrFeaturesAction;
    private UninstallAllOrFeaturesPanel panel = null;

    public UninstallAllOrFeaturesAction() {
    }

    /**
     * Returns an empty array, so no extra files are bundled for this panel.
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
     * The panel is created lazily on first request and reused after, so its state persists between
     * calls.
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

    /**
     * Passes the user's choice straight to the installer; this action keeps no copy of it.
     */
    public void setUninstallsAll(boolean flag) {
        getInstaller().setUninstallsAll(flag);
    }

    static {
        ActionRegistry.register((class$com$zerog$ia$installer$actions$UninstallAllOrFeaturesAction == null ? class$com$zerog$ia$installer$actions$UninstallAllOrFeaturesAction = class$("com.zerog.ia.installer.actions.UninstallAllOrFeaturesAction") : class$com$zerog$ia$installer$actions$UninstallAllOrFeaturesAction), "Panel: Uninstall All or Specific Features", null);
    }

    public static Class class$(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
