package com.zerog.ia.installer;

import unnamed.SystemUtil;
import unnamed.VariableManager;

/** An action that puts one item at a destination (destinationPath / destinationName). */
public class FileAction extends Action {
    private String destinationPath = "$USER_INSTALL_DIR$";
    private String destinationName = "";

    public String getDestinationPath() {
        return destinationPath;
    }

    public void setDestinationPath(String path) {
        destinationPath = path;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String name) {
        destinationName = name;
    }

    public String getVisualName() {
        return destinationName;
    }

    /** The destination with the installer variables substituted. */
    public String makeDestinationPath() {
        return VariableManager.getInstance().substitute(SystemUtil.joinPath(destinationPath, destinationName));
    }
}
