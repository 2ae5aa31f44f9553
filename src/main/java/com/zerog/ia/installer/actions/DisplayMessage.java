/*
 * Holds a panel's message text and exit-button flag, and names InstallCompleteActionPanel as its
 * panel class.
 */
package com.zerog.ia.installer.actions;

/**
 * A panel that shows a titled message (variables substituted when shown).
 */
public class DisplayMessage extends InstallPanelAction {
    public boolean exitButtonEnabled = true;
    private String message;

    public DisplayMessage() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.InstallCompleteActionPanel");
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        // A message that was never set reads as an empty string; a set one is substituted on each
        // call, so later variable changes show up.
        return message == null ? "" : unnamed.VariableManager.getInstance().substitute(message);
    }

    public void setExitButtonEnabled(boolean enabled) {
        exitButtonEnabled = enabled;
    }
}
