/*
 * Rule attached to a file-installing action that passes or fails depending on whether that
 * action's destination already exists on the target. The single flag chooses which outcome passes,
 * and its setter keeps the rule's description in step with it. checkSelf resolves the path by
 * casting the container to FileAction, matching the containers isCompatibleWith accepts.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.MakeRegEntry;

import java.beans.Beans;
import java.io.File;
import java.util.Hashtable;

import unnamed.ActionRegistry;
import unnamed.ZeroGFeatureSet;

public class FileChk extends Rule {
	private boolean trueIfFileExistsOnTarget;

	static {
		ActionRegistry.register(FileChk.class, "Check if File/Folder Exists", null);
	}

	public static String[] getSerializableProperties() {
		String[] otherProperties = { "trueIfFileExistsOnTarget" };
		return otherProperties;
	}

	public FileChk() {
		super();
		// Goes through the setter rather than the field, so a new rule starts with the
		// does-not-exist description as well as the false flag.
		setTrueIfFileExistsOnTarget(false);
	}

	public void setContainer(InstallPiece ip) {
		super.setContainer(ip);
	}

	public String getVisualNameSelf() {
		if (getContainer() != null && getContainer() instanceof FileAction) {
			return "Check if " + ((FileAction) getContainer()).getVisualName() + " Exists";
		} else {
			return "getContainer() was " + getContainer();
		}
	}

	public synchronized void setTrueIfFileExistsOnTarget(boolean trueIfFileExistsOnTarget) {
		this.trueIfFileExistsOnTarget = trueIfFileExistsOnTarget;
		if (trueIfFileExistsOnTarget) {
			setDescription("Install ONLY if item already exists on target");
		} else {
			setDescription("Install ONLY if item does NOT exist on target");
		}
	}

	public static boolean canBeDisplayed() {
		return ZeroGFeatureSet.isEnabled(ZeroGFeatureSet.STANDARD_RULES);
	}

	public boolean hasInstallPermissions() {
		return ZeroGFeatureSet.isEnabled(ZeroGFeatureSet.STANDARD_RULES);
	}

	public synchronized boolean getTrueIfFileExistsOnTarget() {
		return trueIfFileExistsOnTarget;
	}

	public static boolean isCompatibleWith(InstallPiece ip) {
		// Registry-entry actions are excluded even though they are FileActions.
		return ip instanceof FileAction && !(ip instanceof MakeRegEntry) ? true
				: false;
	}

	public boolean checkSelf(Hashtable variables) {
		// At design time the rule passes without touching the file system.
		if (!Beans.isDesignTime()) {
			String destinationPath = ((FileAction) getContainer())
					.makeDestinationPath();
			File currentFileOnTarget = new File(destinationPath);
			boolean fileExists = currentFileOnTarget.exists();
			if (getTrueIfFileExistsOnTarget()) {
				return fileExists;
			} else {
				return !fileExists;
			}
		}
		return true;
	}
}
