package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;

import java.io.File;

import unnamed.ActionRegistry;

public class RenameFileAction extends FileAction {
    private String fromPath = null;
    private String toPath = null;

    /**
     * Both paths must be set before installSelf runs; a null path makes the File constructor
     * throw.
     */
    public void setPaths(String from, String to) {
        fromPath = from;
        toPath = to;
    }

    public static boolean canBeDisplayed() {
        return false;
    }

    public IAStatus installSelf()
            throws Exception {
        // The target is deleted first because renameTo may fail when the destination exists.
        File target = new File(toPath);
        File source = new File(fromPath);
        // The results of delete and renameTo are ignored, so a failed rename still reports status
        // 99.
        // A missing source is skipped silently, and the existing target is then kept.
        if (target.exists() && source.exists())
            target.delete();
        if (source.exists())
            source.renameTo(target);
        return new IAStatus(this, IAStatus.SUCCESSFUL_NOTE);
    }

    static {
        ActionRegistry.register(RenameFileAction.class, "RenameFile", null);
    }

    public RenameFileAction() {
    }

    public static boolean canBePreAction() {
        return false;
    }

    /**
     * Usable only as a post action, after the files it renames have been installed.
     */
    public static boolean canBePostAction() {
        return true;
    }
}
