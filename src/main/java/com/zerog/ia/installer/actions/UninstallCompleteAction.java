/*
 * Final uninstall step that reuses the install-complete action but names the uninstall-complete
 * panel class and its own step title key.
 */
package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;

public class UninstallCompleteAction extends InstallCompleteAction {

    public UninstallCompleteAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.UninstallCompleteActionPanel");
    }

    public static boolean canBeDisplayed() {
        return false;
    }

    public String getStepTitleResourceKey() {
        return "UFinal.completeLbl";
    }

    static {
        ActionRegistry.register(UninstallCompleteAction.class, "UninstallCompleteAction", null);
    }

}
