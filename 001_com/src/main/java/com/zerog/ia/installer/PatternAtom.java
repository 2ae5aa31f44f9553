package com.zerog.ia.installer;

public class PatternAtom {
    public void setValue(int a0, String a1) {
        throw new UnsupportedOperationException("not yet");
    }
}
