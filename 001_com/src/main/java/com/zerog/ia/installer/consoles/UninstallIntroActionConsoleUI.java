package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.DisplayMessageConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import unnamed.ConsoleOutput;
import unnamed.LocalizationManager;
import unnamed.VariableManager;

/** Console step introducing the uninstall: the message, then Enter to go on. */
public class UninstallIntroActionConsoleUI extends ZGInstallConsole {

    public UninstallIntroActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public boolean setup() {
        return true;
    }

    public String getTitle() {
        return ((DisplayMessageConsole)getAction()).getTitle();
    }

    public void executeConsoleAction() throws PreviousRequestException {
        ConsoleUtils consoleUtils = (ConsoleUtils)InstallConsole.cccp.getService(ConsoleUtils.class);
        consoleUtils.wprintln(VariableManager.getInstance().substitute(LocalizationManager.getString("UIntro.infoStr")));
        ConsoleOutput.out.println();
        consoleUtils.enterToContinue(LocalizationManager.getString("UIntro.enterToContinue"));
    }
}
