package com.zerog.util.nativelib.win32;

public class Win32Exception extends Exception {
    public Win32Exception(int a0) {
    }
}
