package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;

public class UninstallCompleteAction extends InstallCompleteAction {
    public static Class class$com$zerog$ia$installer$actions$UninstallCompleteAction;

    /**
     * The panel is named by class name and loaded by the superclass, so this string must match the
     * panel class exactly.
     */
    public UninstallCompleteAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.UninstallCompleteActionPanel");
    }

    public static boolean canBeDisplayed() {
        return false;
    }

    /**
     * Shares its title key with the console form, so both show the same heading.
     */
    public String getStepTitleResourceKey() {
        return "UFinal.completeLbl";
    }

    static {
        ActionRegistry.register((class$com$zerog$ia$installer$actions$UninstallCompleteAction == null ? class$com$zerog$ia$installer$actions$UninstallCompleteAction = class$("com.zerog.ia.installer.actions.UninstallCompleteAction") : class$com$zerog$ia$installer$actions$UninstallCompleteAction), "UninstallCompleteAction", null);
    }

    public static Class class$(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
