package com.zerog.ia.script;

import unnamed.NameManager;
import unnamed.ReferenceRegistry;

/**
 * Base of the script's beans. Its reference ID names the object in the install script and in the
 * external (translated) properties; while set, the ID finds the object through ReferenceRegistry.
 */
public class AbstractScriptObject implements ScriptObject {
    private String referenceID = null;

    public String getReferenceID() {
        return referenceID;
    }

    /** Set from the script as it loads. */
    public void setReferenceID(String newReferenceID) {
        ReferenceRegistry.getInstance().unregister(referenceID, this);
        referenceID = newReferenceID;
        ReferenceRegistry.getInstance().register(referenceID, this);
    }

    /** Keeps the current ID if no other object holds it, else takes a new one. */
    public void resetReferenceID() {
        setReferenceID(NameManager.getInstance().assignName(referenceID, this));
    }

    /** Gives the ID back, so that another object may take it. */
    public void releaseReferenceID() {
        NameManager.getInstance().releaseName(referenceID, this);
        ReferenceRegistry.getInstance().unregister(referenceID, this);
    }
}
