package com.zerog.ia.installer;

import com.zerog.ia.installer.util.ZGPathManager;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import unnamed.NameManager;
import unnamed.VariableManager;

/**
 * A part of the install script (an action, a feature, an install set or the installer). Pieces
 * form the install tree: a feature's install children are its actions, an install set's are its
 * features, and each child knows its install parents. A piece installs only when its rules pass.
 */
public class InstallPiece implements HierarchicalScriptObject {
    public static ZGPathManager pathSubstitutor = ZGPathManager.getInstance();

    /**
     * Both names hold the same instance.
     */
    public static ZGPathManager pathManager = pathSubstitutor;

    public static VariableManager substitutor = VariableManager.getInstance();

    private String referenceID;
    private Vector rules = new Vector();
    private Vector installChildren = new Vector();
    private Vector installParents = new Vector();

    public String getReferenceID() {
        return referenceID;
    }

    /** The script's ID of this piece; the name manager keeps it unique. */
    public void setReferenceID(String id) {
        // Stores the name the name manager returns, and that is what getReferenceID gives back.
        referenceID = NameManager.getInstance().assignName(id, this);
    }

    public void resetReferenceID() {
        // Registers the current ID again, as after releaseReferenceID.
        setReferenceID(referenceID);
    }

    public void releaseReferenceID() {
        // A piece never given an ID has nothing to release.
        if (referenceID != null) {
            NameManager.getInstance().releaseName(referenceID, this);
        }
    }

    /** 0 registers the reference ID again, anything else releases it. */
    public void setScriptReferenceState(int state) {
        if (state == 0) {
            resetReferenceID();
        } else {
            releaseReferenceID();
        }
    }

    public String getVisualNameSelf() {
        String name = getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public long getSizeSelf() {
        return 0L;
    }

    /** This piece's size and that of its install children. */
    public long getSize() {
        // Recursive: a child listed under two parents is counted under each of them.
        long size = getSizeSelf();
        for (Enumeration e = installChildren.elements(); e.hasMoreElements();) {
            size += ((InstallPiece) e.nextElement()).getSize();
        }
        return size;
    }

    public void updatePieceSelf() {
    }

    public boolean hasInstallPermissions() {
        return true;
    }

    public Vector getRules() {
        return rules;
    }

    public void setRules(Vector rules) {
        // Keeps the given Vector itself, not a copy; null becomes an empty list. Each rule gets
        // this piece as its container.
        this.rules = rules == null ? new Vector() : rules;
        for (Enumeration e = this.rules.elements(); e.hasMoreElements();) {
            ((Rule) e.nextElement()).setContainer(this);
        }
    }

    public void addRule(Rule rule) {
        rules.addElement(rule);
        rule.setContainer(this);
    }

    /** True when every rule of this piece passes. */
    public boolean checkRules() {
        // One variable table is shared by the rules of a single check. The first failing rule ends
        // it, later rules go unchecked, and no rules means true.
        Hashtable variables = new Hashtable();
        for (Enumeration e = rules.elements(); e.hasMoreElements();) {
            Rule rule = (Rule) e.nextElement();
            if (!rule.checkSelf(variables)) {
                System.err.println("Rule failed: " + rule.getVisualNameSelf() + " (on " + getVisualNameSelf() + ")");
                return false;
            }
        }
        return true;
    }

    public Enumeration getVisualChildren() {
        return installChildren.elements();
    }

    public Vector getInstallChildren() {
        return installChildren;
    }

    public void setInstallChildren(Vector children) {
        installChildren = new Vector();
        // Goes through addInstallChild so each child records this piece as a parent and repeats
        // collapse to one entry.
        for (Enumeration e = children.elements(); e.hasMoreElements();) {
            addInstallChild((InstallPiece) e.nextElement());
        }
    }

    public void addInstallChild(InstallPiece child) {
        // Both sides of the link are kept in step; adding a child twice leaves one entry on each
        // side.
        if (!installChildren.contains(child)) {
            installChildren.addElement(child);
        }
        if (!child.installParents.contains(this)) {
            child.installParents.addElement(this);
        }
    }

    public void removeInstallChild(InstallPiece child) {
        installChildren.removeElement(child);
        child.installParents.removeElement(this);
    }

    public Enumeration getInstallParents() {
        return installParents.elements();
    }

    public void removeInstallParent(InstallPiece parent) {
        // Goes through the parent so both sides drop the link.
        parent.removeInstallChild(this);
    }
}
