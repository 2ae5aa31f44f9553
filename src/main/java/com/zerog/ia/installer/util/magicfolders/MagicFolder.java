package com.zerog.ia.installer.util.magicfolders;

import com.zerog.ia.installer.Installer;

import java.io.File;

import unnamed.VariableManager;

/**
 * A folder known by an installer variable (USER_HOME, TEMP_DIR, USER_INSTALL_DIR...), whose path is
 * the variable's value when it is asked for. The statics give the standard folders their values
 * before the installer runs.
 */
public class MagicFolder {
    /**
     * These are shared by every MagicFolder and set only through setInitializePaths.
     */
    private static Installer installer = null;
    private static boolean initializePaths = false;

    private String variableName;

    public MagicFolder() {
    }

    public MagicFolder(String variableName) {
        this.variableName = variableName;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    /** The folder's path with its variables substituted; null while its variable is not set. */
    public String getPath() {
        // The variable is read on every call, so a later change to it shows in the next path.
        Object value = VariableManager.getInstance().getVariable(variableName);
        return value == null ? null : VariableManager.getInstance().substitute(value.toString());
    }

    public String toString() {
        // This is the variable-reference form, for example "$TEMP_DIR$", which substitute turns
        // back into the path.
        return "$" + variableName + "$";
    }

    /** Chooses the installer whose folders initializeAllMagicFolderPaths sets up, and whether it does. */
    public static void setInitializePaths(Installer theInstaller, boolean initialize) {
        installer = theInstaller;
        initializePaths = initialize;
    }

    /**
     * Sets the standard folders as installer variables: USER_HOME, TEMP_DIR, INSTALLER_TEMP_DIR and,
     * unless the installer already has one, USER_INSTALL_DIR (a folder named after the product in
     * the user's home).
     */
    public static void initializeAllMagicFolderPaths() {
        // This does nothing unless setInitializePaths was given a non-null installer and true.
        if (!initializePaths || installer == null) {
            return;
        }
        VariableManager variables = VariableManager.getInstance();
        String home = System.getProperty("user.home");
        // The temp folder is made absolute, so a relative java.io.tmpdir does not depend on the
        // working folder.
        String temp = new File(System.getProperty("java.io.tmpdir")).getAbsolutePath();
        // USER_HOME and the temp variables are overwritten on every call.
        variables.setVariable("USER_HOME", home);
        variables.setVariable("TEMP_DIR", temp);
        variables.setVariable("INSTALLER_TEMP_DIR", temp);
        if (variables.getVariable("USER_INSTALL_DIR") == null) {
            // The default is stored with variable references, not values, so the PRODUCT_NAME set
            // at substitution time is used.
            variables.setVariable("USER_INSTALL_DIR", "$USER_HOME$" + File.separator + "$PRODUCT_NAME$");
        }
    }
}
