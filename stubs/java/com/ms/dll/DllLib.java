package com.ms.dll;

public class DllLib {
    public static int getLastWin32Error() {
        throw new UnsupportedOperationException("not yet");
    }
}
