package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Uninstaller;

import java.util.Vector;

import unnamed.ActionRegistry;

public class UninstallProgressAction extends ProgressPanelAction {
	public static Class class$com$zerog$ia$installer$actions$UninstallProgressAction;

    /**
     * Panel class name must match the class also listed in getActionAndPanelClassResources.
     */
    public UninstallProgressAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.UninstallProgressActionPanel");
    }

   public static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

    
	/**
	 * Identifies this progress action as the uninstall variant to the shared progress panel code.
	 */
	public String getActionKey() {
        return "uninstall";
    }

    
	public String getNavigatorLabelKey() {
        return "UnInstallerNavigator.uninstallStr";
    }

    
	/**
	 * Runs the whole uninstall through the Uninstaller singleton; this call blocks until it
	 * returns.
	 */
	public void runWork() {
        Uninstaller.getInstance().uninstall();
    }
static {
	ActionRegistry.register((class$com$zerog$ia$installer$actions$UninstallProgressAction==null? class$com$zerog$ia$installer$actions$UninstallProgressAction=class$("com.zerog.ia.installer.actions.UninstallProgressAction") : class$com$zerog$ia$installer$actions$UninstallProgressAction), "Uninstall Progress", null);
}

	public static Class class$com$zerog$ia$installer$actions$InstallPanelAction;
	public static Class class$com$zerog$ia$installer$actions$ProgressPanelAction;
	public static Class class$com$zerog$ia$installer$installpanels$ProgressActionPanel;
	public static Class class$com$zerog$ia$installer$installpanels$UninstallProgressActionPanel;

	/**
	 * Lists the classes this action needs together with its panel, the superclasses first, so they
	 * can be gathered as resources.
	 */
	public static Vector getActionAndPanelClassResources() {
		Vector vector = new Vector();
		vector.addElement((class$com$zerog$ia$installer$actions$InstallPanelAction==null? class$com$zerog$ia$installer$actions$InstallPanelAction=class$("com.zerog.ia.installer.actions.InstallPanelAction"):class$com$zerog$ia$installer$actions$InstallPanelAction));
		vector.addElement((class$com$zerog$ia$installer$actions$ProgressPanelAction==null? class$com$zerog$ia$installer$actions$ProgressPanelAction=class$("com.zerog.ia.installer.actions.ProgressPanelAction"):class$com$zerog$ia$installer$actions$ProgressPanelAction));
		vector.addElement((class$com$zerog$ia$installer$installpanels$ProgressActionPanel==null? class$com$zerog$ia$installer$installpanels$ProgressActionPanel=class$("com.zerog.ia.installer.installpanels.ProgressActionPanel"):class$com$zerog$ia$installer$installpanels$ProgressActionPanel));
		vector.addElement((class$com$zerog$ia$installer$installpanels$UninstallProgressActionPanel==null? class$com$zerog$ia$installer$installpanels$UninstallProgressActionPanel=class$("com.zerog.ia.installer.installpanels.UninstallProgressActionPanel"):class$com$zerog$ia$installer$installpanels$UninstallProgressActionPanel));
		return vector;
	}

}
