package com.zerog.ia.installer.actions;

import unnamed.LocalizationManager;

/**
 * The last console step of an install: says where the product went and waits for Enter before
 * the installer exits. Its text comes from the localized strings unless the script sets it.
 */
public class InstallCompleteActionConsole extends DisplayMessageConsole {
    public InstallCompleteActionConsole() {
        // Both keys come from overridable methods called while constructing, so subclasses change
        // the text by overriding them, without using their own fields.
        setTitle(LocalizationManager.getString(getStepTitleResourceKey()));
        setMessage(LocalizationManager.getString(getMessageResourceKey()));
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.InstallCompleteActionConsoleUI");
    }

    public String getMessageResourceKey() {
        return "InstallCompleteActionConsole.message";
    }

    public String getStepTitleResourceKey() {
        return "InstallCompleteActionConsole.title";
    }
}
