package com.zerog.ia.installer;

import java.util.Vector;

public class SimplePatternMatcher implements PatternMatcher {
    public boolean matches(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public SimplePatternMatcher() {
    }

    public Vector getIncludePatterns() {
        throw new UnsupportedOperationException("not yet");
    }

    public void setIncludePatterns(Vector a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public Vector getExcludePatterns() {
        throw new UnsupportedOperationException("not yet");
    }

    public void setExcludePatterns(Vector a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
