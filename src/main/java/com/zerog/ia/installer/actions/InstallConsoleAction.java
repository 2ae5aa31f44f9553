package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.ZGInstallConsole;

/**
 * An install step shown in console mode. Its console UI is an instance of the class named by
 * setInstallConsoleClassName, made once with this action as its argument and kept, so a step shown
 * again after "back" keeps what the user chose.
 */
public class InstallConsoleAction extends Action {
    private String installConsoleClassName;

    private ZGInstallConsole consoleUI;

    public void setInstallConsoleClassName(String className) {
        installConsoleClassName = className;
        // Dropping the cached UI makes the next getConsoleUI build an instance of the new class.
        consoleUI = null;
    }

    /** The console UI of this action: an instance of the class set by setInstallConsoleClassName. */
    public ZGInstallConsole getConsoleUI() {
        // With no class name set, the result is null.
        if (consoleUI == null && installConsoleClassName != null) {
            try {
                // Only a public constructor taking exactly an InstallConsoleAction is found, and
                // the instance must be a ZGInstallConsole.
                consoleUI = (ZGInstallConsole)Class.forName(installConsoleClassName)
                    .getConstructor(new Class[] {InstallConsoleAction.class})
                    .newInstance(new Object[] {this});
            } catch (Exception e) {
                // Failure leaves the UI null, so the next call tries again; an exception thrown by
                // the constructor itself is printed through its cause.
                System.err.println("InstallConsoleAction: unable to create the console UI " + installConsoleClassName + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        return consoleUI;
    }
}
