/*
 * Filters names through two vectors of PatternAtom, the include list first and the exclude list
 * second, and carries a reference ID that resetReferenceID draws fresh and releaseReferenceID
 * clears.
 */
package com.zerog.ia.installer;

import com.zerog.ia.script.ScriptObject;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.IdGenerator;

/**
 * Include and exclude lists of PatternAtoms. A name matches when the include list is empty or one
 * of its patterns matches, and none of the exclude patterns matches.
 */
public class SimplePatternMatcher implements PatternMatcher, ScriptObject {
    private Vector includePatterns = new Vector();
    private Vector excludePatterns = new Vector();
    private String referenceID;

    public SimplePatternMatcher() {
    }

    public boolean matches(String name) {
        // A null or empty include list admits every name; for example, include {"*.txt"} with
        // exclude {"tmp*"} passes "a.txt" but rejects "a.log" (no include match) and "tmp.txt"
        // (excluded).
        if (includePatterns != null && includePatterns.size() > 0 && !anyMatches(includePatterns, name)) {
            return false;
        }
        return excludePatterns == null || !anyMatches(excludePatterns, name);
    }

    /**
     * Stops at the first pattern that matches; every element must be a PatternAtom or the cast
     * throws.
     */
    private static boolean anyMatches(Vector patterns, String name) {
        for (Enumeration e = patterns.elements(); e.hasMoreElements();) {
            if (((PatternAtom) e.nextElement()).matches(name)) {
                return true;
            }
        }
        return false;
    }

    public Vector getIncludePatterns() {
        return includePatterns;
    }

    /**
     * The caller's vector is kept as given, so later changes to it change what this matcher
     * admits.
     */
    public void setIncludePatterns(Vector patterns) {
        this.includePatterns = patterns;
    }

    public Vector getExcludePatterns() {
        return excludePatterns;
    }

    public void setExcludePatterns(Vector patterns) {
        this.excludePatterns = patterns;
    }

    public void resetReferenceID() {
        referenceID = IdGenerator.nextId();
    }

    public void releaseReferenceID() {
        referenceID = null;
    }

    public String getReferenceID() {
        return referenceID;
    }
}
