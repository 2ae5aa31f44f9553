package com.zerog.ia.api.priv;

public class InstallConsole {
    public static InstallConsole cccp;

    public Object getService(Class a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
