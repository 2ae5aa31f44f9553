package com.zerog.util.nativelib.win32;

/** A failed Win32 call, with its error code. */
public class Win32Exception extends Exception {
    /**
     * The message embeds the code, so code 5 gives "Win32 Error! #5".
     */
    public Win32Exception(int errorCode) {
        super("Win32 Error! #" + errorCode);
    }
}
