package com.zerog.ia.script;

import unnamed.NameManager;

/**
 * Base of the script's beans. Its reference ID names the object in the install script and in the
 * external (translated) properties; NameManager keeps each ID unique and finds its object.
 */
public class AbstractScriptObject implements ScriptObject {
    private String referenceID = null;

    public String getReferenceID() {
        return referenceID;
    }

    /** Set from the script as it loads; an ID that another object holds is replaced by a new one. */
    public void setReferenceID(String newReferenceID) {
        // The name NameManager returns is kept, and it may differ from the one asked for.
        referenceID = NameManager.getInstance().assignName(newReferenceID, this);
    }

    /** Keeps the current ID if no other object holds it, else takes a new one. */
    public void resetReferenceID() {
        setReferenceID(referenceID);
    }

    /** Gives the ID back, so that another object may take it. */
    public void releaseReferenceID() {
        NameManager.getInstance().releaseName(referenceID, this);
    }
}
