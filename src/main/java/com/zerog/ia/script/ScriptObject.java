/*
 * Contract for script objects to read, reassign or release their reference ID.
 */
package com.zerog.ia.script;

public interface ScriptObject {
    void resetReferenceID();

    void releaseReferenceID();

    String getReferenceID();
}
