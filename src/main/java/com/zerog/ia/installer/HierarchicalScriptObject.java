/*
 * A script object that also lists its visual children and resets its reference ID.
 */
package com.zerog.ia.installer;

import com.zerog.ia.script.ScriptObject;
import java.util.Enumeration;

public interface HierarchicalScriptObject extends ScriptObject {
    Enumeration getVisualChildren();

    void resetReferenceID();
}
