/*
 * Loads the native library and schedules files to be deleted or moved when Windows restarts,
 * notifying registered FileOperationListener objects. When SystemUtil.useWininit is set, each
 * request becomes a target=source line in the [rename] section of wininit.ini in the Windows
 * folder. Otherwise the request goes to a JNI native. An existing ini file is rebuilt in a sibling
 * .TEMP file, which then replaces it. isLockedForOpen asks native code for the error code from
 * opening a path.
 */
package com.zerog.util.nativelib.win32;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.DebugLog;
import unnamed.FileOperationListener;
import unnamed.SystemUtil;
import unnamed.WindowsFolders;

public class WindowsFileServicesWrapper 
{

    /**
     * Shared static list; every entry is cast to FileOperationListener during a notification, so
     * any other type there throws ClassCastException.
     */
    private static Vector listeners = new Vector();
    private static boolean useJDirect = false;
    private static File iniFile;
    /**
     * Fixed once at class load as the ini path with ".TEMP" added; appendRenameEntry writes it and
     * writeRenameEntry moves it into place.
     */
    private static final File tempFile;


    static{    
        try
        {
            // Tries the library directory first, and on UnsatisfiedLinkError tries
            // nativetools\windows beneath it. A failure there is not caught, so class
            // initialization fails.
            loadLibrary(new File(SystemUtil.getLibraryDirectory(), "iawin32.dll"));
        }
        catch(java.lang.UnsatisfiedLinkError e)
        {
            loadLibrary(new File(SystemUtil.getLibraryDirectory(), "nativetools\\windows\\iawin32.dll"));
            System.err.println("laoding dll from nativetools directory");
        }
        
       int j = SystemUtil.getNativeFlags();
       if ((j & 8) != 0)
			useJDirect = true;
	       
        try{
            // If the Windows folder lookup throws, c:\windows is used instead.
            iniFile = new File(WindowsFolders.getFolder(WindowsFolders.WINDOWS),"wininit.ini");
	    } catch(Exception e){
			System.err.println("was unable to correctly determine windows folder, guessing c:\\windows");
            iniFile = new File("c:\\windows", "wininit.ini");        		
    	}
	    tempFile = new File(iniFile.getAbsolutePath() + ".TEMP");

    }

    public static void loadLibrary(File dllFile)
    {
        String path = dllFile.getAbsolutePath();

        System.err.println("loadLibsWin32: loading libs for JNI");
        System.err.println("loadLibsWin32: loading " + path);
        // System.load needs an absolute path, which is why getAbsolutePath is used.
        System.load(path);
        System.err.println("loadLibsWin32: native libs loaded for JNI");
    }
    
    public static void scheduleDelete(String filePath) throws IOException
    {
    	// Listeners hear about the delete before it is scheduled, even if scheduling then throws.
    	notifyDelete(filePath);
		if (SystemUtil.useWininit)
		{
			scheduleDeleteShort(filePath);
		}
		else
		{
			registerFileForDeleteOnRebootJNI(filePath);
		}

    }

    /**
     * In the native branch the destination is registered for deletion before the move is
     * registered. Listeners are told only after scheduling succeeds.
     */
    public static void moveOnReboot(String fromPath, String toPath) throws IOException
    {
    	if (SystemUtil.useWininit)
    	{
    		checkedMoveOnReboot(fromPath,toPath);
    	}
    	else
    	{
    		registerFileForDeleteOnRebootJNI(toPath);
    		registerFileForMoveOnRebootJNI(fromPath, toPath);
    	}
		notifyRename(fromPath, toPath);
    }
    
    private static void notifyRename(String fromPath, String toPath)
    {
    	Enumeration en = listeners.elements();
    	while(en.hasMoreElements())
    	{
    		((FileOperationListener)en.nextElement()).fileRenamed(fromPath, toPath);
    	}
    }
    
    private static void notifyDelete(String filePath)
    {
    	Enumeration en = listeners.elements();
    	while(en.hasMoreElements())
    	{
    		((FileOperationListener)en.nextElement()).fileDeleted(filePath);
    	}
    }
    
    /**
     * Whatever the short-path lookup yields, s comes back unchanged and an IOException is only
     * logged; writeRenameEntry does the conversion that matters.
     */
    private static String toShortName(String s)
    {
        try
        {
            if(Win32File.getShortPath(s) == null)
                return s;
        }
        catch(IOException e)
        {
            System.err.println(e);
            System.err.println("could not obtain short name for " + s);
        }
        return s;
    }

    private static void scheduleDeleteShort(String fileToDelete) throws IOException
    {
		fileToDelete = toShortName(fileToDelete);
		// A NUL target is how wininit.ini marks a file for deletion, producing a line such as
		// NUL=source.
		writeRenameEntry(fileToDelete, "NUL");
    }

	private static void checkedMoveOnReboot(String fromFile, String toFile) throws IOException
	{
		// Only destinations whose last name fits 8.3 limits are accepted; a longer name throws
		// UnsupportedOperationException before anything is written.
		if (isLongFileName(toFile))
			throw new UnsupportedOperationException();
		// The existing destination is queued for deletion first, so its entry comes before the
		// move entry in the file.
		scheduleDeleteShort(toFile);
		fromFile = toShortName(fromFile);
		toFile = toShortName(toFile);
		writeRenameEntry(fromFile, toFile);
	}

    /**
     * Checks only the last path component against 8.3 limits, splitting at the first dot. Example:
     * "readme.text" gives the suffix "text" of 4 characters, so true. "averyverylongname" has no
     * dot, so false whatever its length.
     */
    private static boolean isLongFileName(String s)
    {
        boolean longName = false;
        File f = new File(s);
        String name = f.getName();
        if(name == null ||
                name.equals("") ||
                name.indexOf(".") == -1 ||
                name.equals("."))
            longName = false;
        else
        {
            int indexOfDot = name.indexOf(".");
            String prefix = name.substring(0, indexOfDot);
            String suffix = name.substring(indexOfDot + 1, name.length());
            if(prefix.length() > 8 || suffix.length() > 3)
                longName = true;
        }
        return longName;
    }

    private static void writeRenameEntry(String source, String target) throws IOException
    {
        try
        {
            // If the first lookup throws, both values stay as given. If only the second throws,
            // source has already been converted.
            source = Win32File.getShortPath(source);
            target = Win32File.getShortPath(target);
        }
        catch(IOException e)
        {
            System.err.println(e);
            System.err.println("could not obtain short name for " + source + " or " + target);
        }

        // Without an existing file, a new one with a [rename] header is written. Otherwise the
        // file is rewritten into tempFile, and tempFile then replaces the original. A failed write
        // is thrown and leaves the original as it was.
        if(!iniFile.exists())
        {
            createRenameFile(source, target);
        }
        else
        {
            appendRenameEntry(source, target);
            iniFile.delete();
            tempFile.renameTo(iniFile);
        }
    }

    /**
     * Copies iniFile into tempFile in order: the lines before [rename], then the header and its
     * entries up to the next line starting with "[", then the new entry, then the remaining lines.
     * Example: for [a], x=1, [rename], NUL=C:\F.TXT, [b], the new line goes after NUL=C:\F.TXT and
     * before [b].
     */
    private static void appendRenameEntry(String source, String target) throws IOException
    {
        BufferedWriter bWriter = null;
        BufferedReader bReader = null;
        try
        {
            bReader = new BufferedReader(new FileReader(iniFile));
            bWriter = new BufferedWriter(new FileWriter(tempFile));
            //copy over the sections up untili either the [Rename]
            //section is encountered
            String currentLine = null;
            // The match is a case-sensitive prefix test on "[rename]". If no line matches, this
            // loop copies the whole file, and the entry lands at the end under a new [rename] header.
            for(currentLine = bReader.readLine(); currentLine != null && !currentLine.startsWith("[rename]"); currentLine = bReader.readLine())
            {
                bWriter.write(currentLine);
                bWriter.newLine();
            }
            //write and skip the [rename] if we encountered it
            if(currentLine != null && currentLine.startsWith("[rename]"))
            {
                bWriter.write(currentLine);
                bWriter.newLine();
                currentLine = bReader.readLine();
            }
            else
            {
                bWriter.write("[rename]");
                bWriter.newLine();
            }
            //copy over all rename lines
            for(; currentLine != null && !currentLine.startsWith("["); currentLine = bReader.readLine())
            {
                bWriter.write(currentLine);
                bWriter.newLine();
            }

            //write the rename entry
            writeRenameLine(bWriter, source, target);
            bWriter.newLine();
            //write the rest of the file
            for(; currentLine != null; currentLine = bReader.readLine())
            {
                bWriter.write(currentLine);
                bWriter.newLine();
            }
        }
        finally{
            // Errors while closing the reader are ignored, but an error while closing the writer
            // is thrown.
            try
            {
                if(bReader != null)
                    bReader.close();
            }
            catch(IOException e)
            {
            }
            if(bWriter != null)
                bWriter.close();
        }
    }

    private static void createRenameFile(String source, String target) throws IOException
    {
        // Creates the Windows folder chain if it is missing, before the first write.
        new File(iniFile.getParent()).mkdirs();
        BufferedWriter bWriter = null;
        try
        {
            bWriter = new BufferedWriter(new FileWriter(iniFile));
            bWriter.write("[rename]");
            bWriter.newLine();
            writeRenameLine(bWriter, source, target);
            bWriter.newLine();
            bWriter.flush();
            bWriter.close();
        }
        finally
        {
            if(bWriter != null)
                bWriter.close();
        }
    }

    /**
     * The destination comes first, as "target=source". No line ending is written here; callers add
     * one.
     */
    private static void writeRenameLine(Writer lineWriter, String source, String target)
        throws IOException
    {
        lineWriter.write(target + "=" + source);
    }

    /**
     * Null is raised as NumberFormatException so that isLockedForOpen handles it in the same catch
     * as non-numeric text; surrounding whitespace is trimmed, so " 32 \n" parses to 32.
     */
    private static int parseReturnCode(String nativeCallReturnValue)
        throws NumberFormatException
    {
        if(nativeCallReturnValue == null)
            throw new NumberFormatException(nativeCallReturnValue);
        else
            return Integer.valueOf(nativeCallReturnValue.trim()).intValue();
    }

    /**
     * Only the codes 32 and 33 count as locked; any other code, or a null or unparsable result,
     * gives false.
     */
    public static boolean isLockedForOpen(String path)
    {
        boolean result = false;
        String returnCode = createFileGetError(path);
        DebugLog.log("isLockedForOpen: returnCode: " + returnCode);
        DebugLog.log("checking path: " + path);

        int rc = -1;
        try
        {
            rc = parseReturnCode(returnCode);
            result = rc == 32 || rc == 33;
        }
        catch(NumberFormatException e)
        {
            System.err.println("NUMBER FORMAT EXCEPTION ON" + returnCode);
            result = false;
        }
        return result;
    }

    /**
     * Used both for plain deletes and to clear a destination before a move on reboot.
     */
    private static native void registerFileForDeleteOnRebootJNI(String replacedFilePath);

    private static native void registerFileForMoveOnRebootJNI(String fromPath, String toPath);

    private static native String createFileGetError(String path);

}
