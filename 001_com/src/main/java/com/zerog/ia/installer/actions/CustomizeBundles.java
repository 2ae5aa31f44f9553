package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.installpanels.UninstallAllOrFeaturesPanel;

import java.util.Vector;

import unnamed.CommandLine;

/**
 * The wizard's feature panel: the features of the install (or, uninstalling, of the product) as
 * check boxes, on the same BundleSelection as the console step.
 */
public class CustomizeBundles extends InstallPanelAction {
    public CustomizeBundles() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.CustomizeBundlesPanel");
    }

    /** Uninstalling, the panel shows only when the user chose to remove specific features. */
    public boolean shouldDisplay() {
        if (!CommandLine.isUninstall()) {
            return true;
        }
        Vector actions = getInstaller().getPreInstallActions();
        for (int i = 0; i < actions.size(); i++) {
            if (actions.elementAt(i) instanceof UninstallAllOrFeaturesAction) {
                UninstallAllOrFeaturesPanel panel = (UninstallAllOrFeaturesPanel)
                    ((UninstallAllOrFeaturesAction) actions.elementAt(i)).getInstallPanel().getProxy();
                return panel.prepared && !UninstallAllOrFeaturesPanel.getAllCheckBox(panel).isSelected();
            }
        }
        return true;
    }
}
