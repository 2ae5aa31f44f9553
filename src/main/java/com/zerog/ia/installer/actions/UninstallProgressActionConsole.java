package com.zerog.ia.installer.actions;

import java.util.Vector;

import unnamed.ActionRegistry;

public class UninstallProgressActionConsole extends InstallProgressConsole {


	public static Class class$com$zerog$ia$installer$consoles$InstallProgressConsoleUI;
	public static Class class$com$zerog$ia$installer$actions$UninstallProgressActionConsole;


    /**
     * Only the console UI class changes; progress behaviour comes from InstallProgressConsole.
     */
    public UninstallProgressActionConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.UninstallProgressActionConsoleUI");
    }
    
	/**
	 * Lists only the base console UI class, not the uninstall console UI named in the constructor.
	 */
	public static Vector getActionAndPanelClassResources() {
		Vector vector = new Vector();
		vector.addElement((class$com$zerog$ia$installer$consoles$InstallProgressConsoleUI==null? class$com$zerog$ia$installer$consoles$InstallProgressConsoleUI=class$("com.zerog.ia.installer.consoles.InstallProgressConsoleUI"):class$com$zerog$ia$installer$consoles$InstallProgressConsoleUI));
		return vector;
	}
	
    public static Class class$(String className) {
     try {
    	return Class.forName(className);
     } catch (ClassNotFoundException e) {
    	throw new NoClassDefFoundError(e.getMessage());
     }
    }

static {
	// Registered under the same name as the panel form, "Uninstall Progress".
	ActionRegistry.register((class$com$zerog$ia$installer$actions$UninstallProgressActionConsole==null? class$com$zerog$ia$installer$actions$UninstallProgressActionConsole=class$("com.zerog.ia.installer.actions.UninstallProgressActionConsole") : class$com$zerog$ia$installer$actions$UninstallProgressActionConsole), "Uninstall Progress", null);
}

}
