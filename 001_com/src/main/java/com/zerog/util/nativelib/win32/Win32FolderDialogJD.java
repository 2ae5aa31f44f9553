package com.zerog.util.nativelib.win32;

public class Win32FolderDialogJD {
    public static boolean getDirectory(String a0, boolean a1, String a2, String a3, int a4, StringBuffer a5) {
        throw new UnsupportedOperationException("not yet");
    }
}
