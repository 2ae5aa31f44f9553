package com.zerog.ia.installer.actions;

import unnamed.LocalizationManager;

/** The panel after the install that says it is complete. */
public class InstallCompleteAction extends DisplayMessage {
    public InstallCompleteAction() {
        // The key comes from an overridable method called during construction, so an override must
        // not rely on its own class's fields.
        setTitle(LocalizationManager.getString(getStepTitleResourceKey()));
        setMessage(LocalizationManager.getString("InstallCompleteAction.message"));
    }

    public String getStepTitleResourceKey() {
        return "InstallCompleteAction.title";
    }
}
