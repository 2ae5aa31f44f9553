/*
 * Builds a Windows shortcut file. The object stores the target path and the .lnk location. The
 * optional setters adjust the working directory, description, arguments, hot key, show command and
 * icon, and create writes the link. Every call goes either to the static JDirect helper
 * Win32ShellLinkJD or to this object's JNI natives, chosen once at class load from flag value 8.
 * The setters keep nothing in Java fields and return the native int result unchanged.
 */
package com.zerog.util.nativelib.win32;

import java.io.IOException;

import unnamed.BaseFile;
import unnamed.SystemUtil;

/**
 *  Native wrapper for creating Windows shell links.
 */
public class Win32ShellLink extends BaseFile {
    /**
     * Both paths are public and can also be set directly; create() reads them at the moment it is
     * called.
     */
    public String originalFilePath;
    public String linkDestPath;
    private static boolean useJDirect = false;
    static
    { 
       int j = SystemUtil.getNativeFlags();
       if ((j & 8) != 0)
			useJDirect = true;
    }

	public Win32ShellLink(String originalFilePath, String linkDestPath) {
        // The BaseFile part of this object refers to the link file itself, not to the file the
        // link points at.
        super(linkDestPath);
		this.originalFilePath = originalFilePath;
		this.linkDestPath = linkDestPath;
	}

	// call the setters if you would like to

    public int setWorkingDirectory(String directory) throws IOException {
        if (useJDirect)
            return Win32ShellLinkJD.setWorkingDirectory(directory);
        else
            return setWorkingDirectoryJNI(directory);
    }

    private native int setWorkingDirectoryJNI(String directory)
                                           throws IOException;

    public int setDescription(String description) throws IOException {
        if (useJDirect)
            return Win32ShellLinkJD.setDescription(description);
        else
            return setDescriptionJNI(description);
    }

    private native int setDescriptionJNI(String description)
                                      throws IOException;

    public int setArguments(String arguments) throws IOException {
        if (useJDirect)
            return Win32ShellLinkJD.setArguments(arguments);
        else
            return setArgumentsJNI(arguments);
    }

    private native int setArgumentsJNI(String arguments) throws IOException;

    /**
     * Both the hot key character and the virtual-key value are handed to native code as they are.
     */
    public int setHotKey(char hotKey, int virtualKey) throws IOException {
        if (useJDirect)
            return Win32ShellLinkJD.setHotKey(hotKey, virtualKey);
        else
            return setHotKeyJNI(hotKey, virtualKey);
    }

    private native int setHotKeyJNI(char hotKey, int virtualKey)
                                 throws IOException;

    public int setShowCommand(int showCommand) throws IOException {
        if (useJDirect)
            return Win32ShellLinkJD.setShowCommand(showCommand);
        else
            return setShowCommandJNI(showCommand);
    }

    private native int setShowCommandJNI(int showCommand) throws IOException;

    /**
     * iconIndex selects which icon inside iconPath is used.
     */
    public int setIcon(String iconPath, int iconIndex) throws IOException {
        if (useJDirect)
            return Win32ShellLinkJD.setIcon(iconPath, iconIndex);
        else
            return setIconJNI(iconPath, iconIndex);
    }

    private native int setIconJNI(String iconPath, int iconIndex)
                               throws IOException;

    /**
     * Uses the current field values. A later setLinkDestPath therefore changes where the link is
     * written, but the BaseFile path given to super stays the one from the constructor.
     */
    public int create() throws IOException {
        return create(this.originalFilePath, this.linkDestPath);
    }

    /**
     * These arguments apply to this call only and do not update the fields.
     */
    public int create(String originalFilePath, String linkDestPath) throws
            IOException {
        if (useJDirect)
            return Win32ShellLinkJD.create(originalFilePath, linkDestPath);
        else
            return createJNI(originalFilePath, linkDestPath);
    }

    /**
     * Unlike the other JNI natives this one is public, so calling it directly skips the JDirect
     * choice.
     */
    public native int createJNI(String originalFilePath, String linkDestPath)
                             throws IOException;

    /**
     * @param originalFilePath path to the file which the link refers to
     */
    public void setOriginalFilePath(String originalFilePath) {
        this.originalFilePath = originalFilePath;
    }

    public String getOriginalFilePath() {
        return originalFilePath;
    }

    /**
     * @param linkDestPath path including the filename to where the shortcut link should be created.
     * e.g. c:\someFolder\theLinkIcon.lnk
     */
    public void setLinkDestPath(String linkDestPath) {
        this.linkDestPath = linkDestPath;
    }

    public String getLinkDestPath() {
        return linkDestPath;
    }
}
