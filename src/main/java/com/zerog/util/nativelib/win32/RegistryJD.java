/*
 * Declares native registry calls that work on an integer key handle plus names, indexes or
 * caller-supplied buffers. String and byte results are not returned: native code fills the
 * StringBuffer or byte array that is passed in, up to the given size. None of these natives
 * reports failure on its own. After a call, callers use checkResult, which reads the last Win32
 * error through DllLib and throws Win32Exception when that error is nonzero.
 */
package com.zerog.util.nativelib.win32;

import com.ms.dll.DllLib;

// JDirect interface to Registry functions

class RegistryJD
{
    static native int createKey(int hkey, String key, int access);

    static native void flushKey(int hkey);

    static native int queryKeySubKeyCnt(int hkey);

    static native int queryKeyValueCnt(int hkey);

    static native void closeKey(int hkey);

    static native int openKey(int hkey, String key, int access);

    static native void deleteKey(int hkey, String key);

    /**
     * The name of the subkey at index is written into key, and bufferSize is the largest size
     * native code may use.
     */
    static native void enumKey(int hkey, int index, int bufferSize,
        StringBuffer key);

    static native void getValueName(int hkey, int index, int bufferSize,
        StringBuffer name);

    static native int getValueType(int hkey, int index);

    static native int getIntValue(int hkey, String value);

    static native void getStringValue(int hkey, String value, int bufferSize,
        StringBuffer buffer);

    static native void setValue(int hkey, String name, int value);

    static native void setValue(int hkey, String name, String value);

    static native void deleteKeyValue(int hkey, String key);

    static native void enumBinaryValue(int hkey, int index, int bufferSize,
        byte [] buffer);

    static native void setValue(int hkey, String name, int bufferSize,
        byte [] buffer);

    static native int enumIntValue(int hkey, int index);

    static native void enumStringValue(int hkey, int index, int bufferSize,
        StringBuffer buffer);

    /**
     * The value's bytes land in buffer, which must hold at least bufferSize bytes.
     */
    static native void getBinaryValue(int hkey, String value, int bufferSize,
        byte [] buffer);

    static native void setValueWithType(int hkey, String name, String value,
                                        int type);

    static native void getKeyValue(int hkey, int bufferSize, StringBuffer buffer);

    static native void setKeyValue(int hkey, String value);

    static native int getValueType(int hkey, String value);

    private static int getLastError()
    {
        return DllLib.getLastWin32Error();
    }

    /**
     * Run this directly after the native call whose outcome matters, because the last Win32 error
     * belongs to whatever call ran most recently; zero means success.
     */
    static void checkResult()
        throws Win32Exception
    {
        int errorCode = getLastError();
        if (errorCode != 0)
        {
            throw new Win32Exception(errorCode);
        }
    }
}
