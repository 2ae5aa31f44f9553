package com.zerog.ia.installer.actions;

/**
 * A console step that shows a title and a message (the introduction, for example) and waits for
 * Enter. Both may name installer variables ($PRODUCT_NAME$), substituted when shown.
 */
public class DisplayMessageConsole extends InstallConsoleAction {
    private String title;

    private String message;

    public DisplayMessageConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.DisplayMessageConsoleUI");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Title and message are returned as stored, variables unsubstituted; substitution happens when
     * they are shown, not here.
     */
    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
