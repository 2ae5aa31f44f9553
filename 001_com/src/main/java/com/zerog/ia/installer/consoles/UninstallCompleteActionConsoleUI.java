package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.UninstallCompleteActionConsole;

import unnamed.ConsoleOutput;
import unnamed.LocalizationManager;

/**
 * Console summary of the uninstall: all removed, or the features removed and what was left
 * behind. The message is chosen here, after the uninstall ran.
 */
public class UninstallCompleteActionConsoleUI extends ZGInstallConsole implements ZGCoreConsoleInterface {

    public UninstallCompleteActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public boolean setup() {
        return true;
    }

    public String getTitle() {
        return LocalizationManager.getString("UFinal.completeLbl");
    }

    public void executeConsoleAction() throws PreviousRequestException {
        Uninstaller uninstaller = Uninstaller.getInstance();
        ConsoleUtils consoleUtils = (ConsoleUtils)InstallConsole.cccp.getService(ConsoleUtils.class);
        if (!uninstaller.isFullUninstall()) {
            consoleUtils.wprintln(LocalizationManager.getString("UFinal.featuresRemovedStr") + " " + uninstaller.getFeaturesToRemove());
        }
        consoleUtils.wprintln(LocalizationManager.getString(((UninstallCompleteActionConsole)getAction()).getMessageResourceKey()));
        String[] left = uninstaller.getResultArray();
        for (int i = 0; i < left.length; i++) {
            ConsoleOutput.out.println("    " + left[i]);
        }
        ConsoleOutput.out.println();
    }
}
