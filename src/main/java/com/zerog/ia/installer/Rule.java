package com.zerog.ia.installer;

import java.util.Hashtable;

/** A condition on a piece (its container): the piece installs, or the installer runs, only when checkSelf passes. */
public class Rule {
    private InstallPiece container;
    private String description = "";

    public Rule() {
    }

    public void setContainer(InstallPiece container) {
        this.container = container;
    }

    public InstallPiece getContainer() {
        return container;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The container also serves as the parent shown in views.
     */
    public InstallPiece getVisualParent() {
        return container;
    }

    /**
     * The base rule passes whatever the variables hold.
     */
    public boolean checkSelf(Hashtable variables) {
        return true;
    }

    public boolean hasInstallPermissions() {
        return true;
    }

    public String getVisualNameSelf() {
        String name = getClass().getName();
        // "com.zerog.ia.installer.Rule" gives "Rule"; a name with no package is kept whole.
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
