package com.zerog.util.nativelib.win32;

// JDirect interface to the folder dialog (Microsoft JVM only)

class Win32FolderDialogJD
{
    /**
     * Fills the buffer with the chosen folder, at most bufferSize characters; false when the
     * dialog was cancelled.
     */
    static native boolean getDirectory(String defaultDirectory, boolean showFiles,
        String windowTitle, String prompt, int bufferSize, StringBuffer buffer);
}
