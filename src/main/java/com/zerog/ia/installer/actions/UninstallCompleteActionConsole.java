/*
 * Console form of the uninstall-complete step; the constructor looks up the localized title and
 * message and names the console UI class that shows them.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Uninstaller;

import unnamed.ActionRegistry;
import unnamed.LocalizationManager;

public class UninstallCompleteActionConsole extends InstallCompleteActionConsole {

    public UninstallCompleteActionConsole() {
        setTitle(LocalizationManager.getString(getStepTitleResourceKey()));
        setMessage(LocalizationManager.getString(getMessageResourceKey()));
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.UninstallCompleteActionConsoleUI");
    }

    public static boolean canBeDisplayed() {
        return false;
    }

    public String getMessageResourceKey() {
        // Any entries in the uninstaller's result array select the some-files message, an empty
        // array the all-files message; as the constructor reads this once, the choice is fixed
        // when the object is built.
        return Uninstaller.getInstance().getResultArray().length != 0 ? "UFinal.someFilesStr" : "UFinal.allFilesStr";
    }

    public String getStepTitleResourceKey() {
        return "UFinal.completeLbl";
    }

    static {
        ActionRegistry.register(UninstallCompleteActionConsole.class, "UninstallCompleteActionConsole", null);
    }

}
