/*
 * Console form of uninstall progress, naming its console UI class and listing the progress console
 * UI class as its required resource.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.consoles.InstallProgressConsoleUI;

import java.util.Vector;

import unnamed.ActionRegistry;

public class UninstallProgressActionConsole extends InstallProgressConsole {



    public UninstallProgressActionConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.UninstallProgressActionConsoleUI");
    }
    
	public static Vector getActionAndPanelClassResources() {
		Vector vector = new Vector();
		vector.addElement(InstallProgressConsoleUI.class);
		return vector;
	}
	
static {
	ActionRegistry.register(UninstallProgressActionConsole.class, "Uninstall Progress", null);
}

}
