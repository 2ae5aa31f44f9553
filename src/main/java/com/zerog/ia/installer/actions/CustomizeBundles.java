package com.zerog.ia.installer.actions;

import unnamed.LocalizationManager;

/**
 * The wizard's feature panel: the features of the install (or, uninstalling, of the product) as
 * check boxes, on the same BundleSelection as the console step.
 */
public class CustomizeBundles extends InstallPanelAction {
    public CustomizeBundles() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.CustomizeBundlesPanel");
        // The title is read once, in the locale current when the action is made.
        setTitle(LocalizationManager.getString("CustomizeBundlesPanel.title"));
    }

    /** Like the console step: uninstalling, only when specific features are to be removed. */
    public boolean shouldDisplay() {
        // One shared rule keeps the wizard and the console in agreement; change it there, not
        // here.
        return CustomizeBundlesConsole.showsFeatureChoice(getInstaller());
    }
}
