package com.zerog.ia.installer;

import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import unnamed.LocalizationManager;

/**
 * The console form of one install step. The console install manager calls setup() and, when it
 * answers true, executeConsoleAction(). This base step shows nothing; subclasses print and prompt.
 */
public class ZGInstallConsole {
    /**
     * InstallConsoleAction.getConsoleUI builds subclasses by reflection through a public
     * constructor taking one InstallConsoleAction, so every subclass needs that signature.
     */
    public ZGInstallConsole(InstallConsoleAction action) {
        consoleAction = action;
    }

    public InstallConsoleAction consoleAction;

    public InstallConsoleAction getAction() {
        return consoleAction;
    }

    /** Prepares the step; false skips it. */
    public boolean setup() {
        return true;
    }

    /** Runs the step: prints, prompts and applies the answer. */
    public void executeConsoleAction() throws PreviousRequestException {
    }

    /** The step's title; this base step has none. */
    public String getTitle() {
        return null;
    }

    /**
     * Looks the key up in the localized strings only; the action plays no part in it.
     */
    public String getResourceString(String key) {
        return LocalizationManager.getString(key);
    }
}
