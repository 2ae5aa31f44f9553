/*
 * Prints the action's message with variables substituted, then blocks on an Enter prompt whose
 * text key comes from getPromptKey. Subclasses keep this flow and change only that key.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.DisplayMessageConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import unnamed.ConsoleOutput;
import unnamed.VariableManager;

/** Shows the message of a DisplayMessageConsole step and waits for Enter. */
public class DisplayMessageConsoleUI extends ZGInstallConsole {

    public DisplayMessageConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public void executeConsoleAction() throws PreviousRequestException {
        // The console helpers are fetched from the service registry on each run.
        ConsoleUtils consoleUtils = (ConsoleUtils)InstallConsole.cccp.getService(ConsoleUtils.class);
        String message = ((DisplayMessageConsole)getAction()).getMessage();
        // With no message, only the prompt is shown; otherwise a blank line separates the message
        // from the prompt.
        if (message != null) {
            consoleUtils.wprintln(VariableManager.getInstance().substitute(message));
            ConsoleOutput.out.println();
        }
        // A PreviousRequestException from the prompt is not caught here and passes to the caller.
        consoleUtils.enterToContinue(getResourceString(getPromptKey()));
    }

    /** The key of the text that asks for Enter. */
    protected String getPromptKey() {
        // The default prompt key; subclasses override this to change only the prompt wording.
        return "DisplayMessageConsole.enterToContinue";
    }

    public String getTitle() {
        String title = ((DisplayMessageConsole)getAction()).getTitle();
        // A missing title stays null instead of being substituted.
        return title == null ? null : VariableManager.getInstance().substitute(title);
    }
}
