package com.ms.dll;

/**
 * Stand-in for the Microsoft JVM's J/Direct library (com.ms.dll.DllLib), a host that does not
 * exist here. No J/Direct call runs on this JVM (SystemUtil.getNativeFlags never selects it), so
 * no Win32 call has failed: the last error is 0 (ERROR_SUCCESS).
 */
public class DllLib {
    /**
     * Always 0 here, whereas J/Direct returns the last Win32 error code.
     */
    public static int getLastWin32Error() {
        return 0;
    }
}
