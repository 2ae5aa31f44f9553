/*
 * Console form of the uninstall introduction; the constructor sets a localized title and message
 * and names the console UI class that displays them.
 */
package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;
import unnamed.LocalizationManager;

public class UninstallIntroActionConsole extends DisplayMessageConsole {

    

    public UninstallIntroActionConsole() {
        setTitle(LocalizationManager.getString("UIntro.aboutLbl"));
        setMessage(LocalizationManager.getString("UIntro.infoStr"));
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.UninstallIntroActionConsoleUI");
    }

    public String getVisualNameSelf() {
        String theTitle = getTitle();
        // A null or blank title is replaced, so a title of two spaces gives "Console: Uninstall
        // Introduction: <No title specified>".
        if (theTitle==null || theTitle.trim().equals("")) theTitle="<No title specified>";
        return "Console: Uninstall Introduction: "+theTitle;
    }

    public static boolean canBeDisplayed() {
        return false;

    }

    public static boolean canBePreAction() {
        return false;

    }

    public static boolean canBePostAction() {
        return false;

    }
    static {
    	// Unlike the other uninstall actions here, this one registers with a console icon image.
    	ActionRegistry.register(UninstallIntroActionConsole.class, "Console: Uninstall Introduction", "com/zerog/ia/designer/images/actions/consoleIcon.png");
    	}
}
