package com.zerog.util.nativelib.win32;

public class Win32ShellLinkJD {
    public static int setWorkingDirectory(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static int setDescription(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static int setArguments(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static int setHotKey(char a0, int a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public static int setShowCommand(int a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static int setIcon(String a0, int a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public static int create(String a0, String a1) {
        throw new UnsupportedOperationException("not yet");
    }
}
