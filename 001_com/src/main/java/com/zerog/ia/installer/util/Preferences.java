package com.zerog.ia.installer.util;

public class Preferences {
    public static Preferences getInstance() {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean getBoolean(String a0, boolean a1) {
        throw new UnsupportedOperationException("not yet");
    }
}
