/*
 * Shows the Windows select-folder dialog and returns the chosen path, or null when nothing was
 * chosen. The no-argument getDirectory uses the values stored by the constructors. The shorter
 * constructors supply the localized default title and prompt, and set showFiles to true. Each call
 * checks flag value 1 in the native flags: when it is set the JNI native runs, and otherwise the
 * JDirect helper writes the path into a buffer.
 */
package com.zerog.util.nativelib.win32;

import unnamed.LocalizationManager;
import unnamed.SystemUtil;

/**
 *  This is a class which displays and manages the result of a
 *  standard windows "select folder" dialog.
 *
 **/
public class Win32FolderDialog
{
	public static final int MAX_PATH_STRING_LENGTH = 4096;

    private String defaultDirectory;
    private boolean showFiles;
    private String windowTitle;
    private String prompt;

    /**
     * These are looked up once at class load and shared by every instance that falls back to the
     * defaults.
     */
    private static String defaultWindowTitle = LocalizationManager.getString("FolderDialogLayer.selectFolderStr");
    private static String defaultPrompt = LocalizationManager.getString("FolderDialogLayer.selectedStr");

    public Win32FolderDialog(String defaultDirectory, boolean showFiles, String windowTitle, String prompt)
    {
        this.defaultDirectory = defaultDirectory;
        this.showFiles = showFiles;
        this.windowTitle = windowTitle;
        this.prompt = prompt;
    }

    public Win32FolderDialog(String defaultDirectory, boolean showFiles)
    {
        this(defaultDirectory,showFiles, defaultWindowTitle, defaultPrompt);
    }

    public Win32FolderDialog(String defaultDirectory)
    {
        this(defaultDirectory, true, defaultWindowTitle, defaultPrompt);
    }
    
    public Win32FolderDialog(){
    	// The starting folder comes from SystemUtil.getDefaultDirectory, and the title and prompt
    	// are the localized defaults.
    	this(SystemUtil.getDefaultDirectory());
    }

    public void setDefaultDirectory(String defaultDirectory){
        this.defaultDirectory = defaultDirectory;
    }
    
    public String getDirectory(){
    	// Uses the current field values, so a setDefaultDirectory call made earlier changes the
    	// starting folder.
    	return getDirectory(defaultDirectory, showFiles, windowTitle, prompt);
    }

	public String getDirectory(String defaultDirectory, boolean showFiles, String windowTitle, String prompt)
	{
        String retVal = null;
		int j = SystemUtil.getNativeFlags();
		if((j & 1) != 0)
			return getDirectoryJNI(defaultDirectory, showFiles, windowTitle, prompt);
		else
		{
			// The 4096-character capacity is the limit given to native code for the returned path,
			// and a false result leaves retVal null.
			StringBuffer wrapper = new StringBuffer(MAX_PATH_STRING_LENGTH);
			if (Win32FolderDialogJD.getDirectory(defaultDirectory, showFiles, windowTitle, prompt, wrapper.capacity(), wrapper))
				retVal = wrapper.toString();
		}
		return retVal;
	}

	private native String getDirectoryJNI(String defaultDirectory, boolean showFiles, String windowTitle, String prompt);
}
