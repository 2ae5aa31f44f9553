/*
 * Declares static native methods, implemented outside Java, that take a shell link's settings one
 * by one and then create it from a file path and a link path; each returns an int.
 */
package com.zerog.util.nativelib.win32;

// JDirect interface to the shell link functions (Microsoft JVM only)

class Win32ShellLinkJD
{
    static native int setWorkingDirectory(String directory);

    static native int setDescription(String description);

    static native int setArguments(String arguments);

    static native int setHotKey(char hotKey, int virtualKey);

    static native int setShowCommand(int showCommand);

    static native int setIcon(String iconPath, int iconIndex);

    static native int create(String originalFilePath, String linkDestPath);
}
