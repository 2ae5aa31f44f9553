/*
 * Rule that checks a substituted path against up to four optional tests, in order: existence,
 * file-versus-folder, readable/writable, and in-use. Each enabled test returns false as soon as it
 * fails, so later tests run only when earlier ones pass. A blank path or design time passes
 * outright. The in-use test asks WindowsFileServicesWrapper whether the file is locked for
 * opening.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.util.nativelib.win32.WindowsFileServicesWrapper;

import java.beans.Beans;
import java.io.File;
import java.util.Hashtable;

import unnamed.ZeroGFileTypes;
import unnamed.ActionRegistry;
import unnamed.DebugLog;
import unnamed.ZeroGPathAccess;
import unnamed.ZeroGFeatureSet;

public class FileFolderPathChk extends Rule {

	private String path = "";
	/**
	 * Honoured only when checkExists and exists are both true and the path is present; otherwise
	 * file-versus-folder is never checked.
	 */
	private boolean checkIsFileFolder = true;
	private boolean isFile = true;
	private boolean checkExists = true;
	private boolean exists = true;
	private boolean checkReadWrite = false;
	private boolean isReadable = true;
	private boolean isWriteable = true;
	private boolean checkInUse = false;
	/**
	 * True means the rule passes when the file is locked; false means it passes when it is not.
	 */
	private boolean checksInUseNotNotInUse = false;
	
	static {
		ActionRegistry.register(FileFolderPathChk.class,"Check File/Folder Attributes", null);
	}
	
    public static String[] getSerializableProperties() {
        String[] otherProperties = {"path","checkIsFileFolder","isFile","checkExists","exists","checkReadWrite","isReadable","isWriteable", "checksInUseNotNotInUse", "checkInUse"};
        return otherProperties;
    }

	public String getVisualNameSelf() {
		return "Check File/Folder Attributes";
	}
	
	public void setPath(String newPath){ this.path = newPath;	}
	public String getPath(){ return InstallPiece.substitutor.substitute(path); }
	
	public void setCheckIsFileFolder(boolean checkIsFileFolder) { this.checkIsFileFolder = checkIsFileFolder; }
	public boolean getCheckIsFileFolder() { return this.checkIsFileFolder; }

	public void setIsFile(boolean isFile) { this.isFile = isFile; }
	public boolean getIsFile() { return this.isFile; }

	public void setCheckExists(boolean checkExists) { this.checkExists = checkExists; }
	public boolean getCheckExists() { return this.checkExists; }
	
	public void setExists(boolean exists) { this.exists = exists; }
	public boolean getExists() { return this.exists; }
	
	public void setCheckReadWrite(boolean checkRW) { this.checkReadWrite = checkRW; }
	public boolean getCheckReadWrite() { return this.checkReadWrite; }
	
	public void setIsReadable(boolean isReadable) { this.isReadable = isReadable; }
	public boolean getIsReadable() { return this.isReadable; }
	
	public void setIsWriteable(boolean isWriteable) { this.isWriteable = isWriteable; }
	public boolean getIsWriteable() { return this.isWriteable; }
	
	public boolean checkSelf(Hashtable variables) {
		if( Beans.isDesignTime() ){ return true; }
		// A rule with no path selected passes
		boolean refBool = true;

		// Variables in path are substituted here, so the tested location can differ from run to
		// run.
		String toFolder = getPath();
		
		if (toFolder == null || toFolder.trim().equals("")) {
			return true;
		}
		
		File f = new File(toFolder);
		boolean pathExists = f.exists();
		boolean isFolder = ZeroGFileTypes.isDirectory(f);
		if( checkExists ){
			if( exists ){
				refBool = pathExists; 
			} else {
				refBool = !pathExists;
			}
			if( refBool ){ // Existence is as expected; now check whether it is a file or a folder.
				// Type is tested only when the path was required to exist and does: with
				// exists=false a present path has already failed above, and a missing one has no
				// type.
				if( exists && pathExists && checkIsFileFolder ){
					if( isFile ){
						refBool = !isFolder;
					} else {
						refBool = isFolder;
					}
				}
			} else {
				return false;
			}
		}

		if (!refBool) {
			return false;
		}

		// Example: checkExists on with exists=false and the path missing passes the first block,
		// but isReadable then fails it, since a missing path counts as unreadable.
		if( checkReadWrite ){
			if( isReadable ){
				if( pathExists ){
					refBool = f.canRead();	
				} else {
					refBool = false;
				}
			}
			if( refBool ){
				if( isWriteable ){
					// A missing path counts as writable when ZeroGPathAccess reports that it can
					// be created.
					if( !pathExists ){
						refBool = ZeroGPathAccess.isCreatable(toFolder);	
					} else {
						refBool = f.canWrite();	
					}	
				}
			} else {
				return false;
			}
		}

		if (!refBool) {
			return false;
		}

		if (getCheckInUse()) {
			// Overwrites refBool; any earlier failure has already returned, so only paths that
			// passed every enabled test reach here.
			refBool = WindowsFileServicesWrapper.isLockedForOpen(f.getAbsolutePath());
			DebugLog.log("File In Use: rule check: isLockedForOpen: returning: " + refBool );
			if (getChecksInUseNotNotInUse()) {
				// the refBool is as to whether the file is in use, so this doesn't change
			} else {
				refBool = !refBool;
			}
		}
		
		return refBool;
	}
	
	public static boolean canBeDisplayed() {
		return ZeroGFeatureSet.isEnabled(ZeroGFeatureSet.ADVANCED_RULES);
	}
	
	public boolean hasInstallPermissions() {
		return ZeroGFeatureSet.isEnabled(ZeroGFeatureSet.ADVANCED_RULES);
	}

	public static boolean isCompatibleWith(InstallPiece ip) {
		return true;
	}
        
    
    public void setCheckInUse(boolean inUse){
        checkInUse = inUse;
    }
    
    public boolean getCheckInUse(){
        return checkInUse;
    }        

    public void setChecksInUseNotNotInUse( boolean b ){
        checksInUseNotNotInUse = b;
    }

    public boolean getChecksInUseNotNotInUse(){
        return checksInUseNotNotInUse;
    }


}
