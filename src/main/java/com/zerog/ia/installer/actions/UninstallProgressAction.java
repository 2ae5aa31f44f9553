/*
 * Progress panel action for uninstalling, with the uninstall action key, a navigator label key,
 * and the uninstall progress panel class.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.installpanels.ProgressActionPanel;
import com.zerog.ia.installer.installpanels.UninstallProgressActionPanel;

import java.util.Vector;

import unnamed.ActionRegistry;

public class UninstallProgressAction extends ProgressPanelAction {

    public UninstallProgressAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.UninstallProgressActionPanel");
    }

    
	public String getActionKey() {
        return "uninstall";
    }

    
	public String getNavigatorLabelKey() {
        return "UnInstallerNavigator.uninstallStr";
    }

    
	/**
	 * The work this progress step runs is the uninstall itself, done by the uninstaller singleton.
	 */
	public void runWork() {
        Uninstaller.getInstance().uninstall();
    }
static {
	ActionRegistry.register(UninstallProgressAction.class, "Uninstall Progress", null);
}

	/**
	 * Lists the action and panel classes this action needs at run time, base classes included, in
	 * a new Vector on each call.
	 */
	public static Vector getActionAndPanelClassResources() {
		Vector vector = new Vector();
		vector.addElement(InstallPanelAction.class);
		vector.addElement(ProgressPanelAction.class);
		vector.addElement(ProgressActionPanel.class);
		vector.addElement(UninstallProgressActionPanel.class);
		return vector;
	}

}
