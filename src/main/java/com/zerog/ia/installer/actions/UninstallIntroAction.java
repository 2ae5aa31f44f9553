/*
 * Uninstall introduction panel action whose permission check tests the uninstall permission code.
 */
package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;
import unnamed.InstallPermissions;

public class UninstallIntroAction extends InstallPanelAction {

    /**
     * Public and static, so changing it alters the permission check for every instance at once.
     */
    public static long permissionsCode = InstallPermissions.UNINSTALL_PERMISSION;



    public static boolean canBeDisplayed() {
        return false;

    }

    public boolean hasInstallPermissions() {
        return InstallPermissions.hasPermission(permissionsCode);

    }

    

    public UninstallIntroAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.UninstallIntroActionPanel");

    }

    static {
    	ActionRegistry.register(UninstallIntroAction.class, "UninstallIntroAction", null);

    }

}
