package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.util.ZGPathManager;

import java.io.InputStream;

import unnamed.BuildEndEvent;
import unnamed.BuildStartEvent;
import unnamed.DebugLog;
import unnamed.ProgressEvent;
import unnamed.SystemUtil;
import unnamed.VariableManager;

/**
 * An action that installs the contents of one archive of the built installer into a destination
 * folder. The build writes the archive under makeZipArchivePath() + "_zg_ia_sf.jar"; the install
 * reads it from there.
 */
public class ExtractZip extends Action {
    /**
     * When set before the install, PatternMatchingZipper.installSelf expands this stream instead
     * of loading the archive.
     */
    public InputStream archiveStream;

    private String sourceName;
    private String sourcePath;
    /**
     * Kept unresolved; makeDestinationPath substitutes the variables each time it is called.
     */
    private String destinationPath = "$USER_INSTALL_DIR$";
    private String zipArchivePath;
    private boolean shouldUninstall = true;
    private boolean macBinary = false;
    private boolean overrideUnixPermissions = false;
    private String unixPermissions;
    private Object installComponent;

    /** The name of the source folder or file; the folder it is in is the source path. */
    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String name) {
        this.sourceName = name;
    }

    /** The source path, its variables resolved. */
    public String getSourcePath() {
        // Stored in the path manager's access-path form; this converts it back, while
        // getRawSourcePath does not.
        return sourcePath == null ? null : ZGPathManager.getInstance().restorePath(sourcePath);
    }

    public void setSourcePath(String path) {
        // Null stays null; any other path is stored in access-path form.
        this.sourcePath = path == null ? null : ZGPathManager.getInstance().createPathBasedOnAccessPath(path);
    }

    /** The source path as the script stores it. */
    public String getRawSourcePath() {
        return sourcePath;
    }

    public String getDestinationPath() {
        return destinationPath;
    }

    public void setDestinationPath(String path) {
        this.destinationPath = path;
    }

    /** The destination folder, with the installer variables resolved. */
    public String makeDestinationPath() {
        return SystemUtil.normalizePath(VariableManager.getInstance().substitute(destinationPath));
    }

    public String getZipArchivePath() {
        return zipArchivePath;
    }

    public void setZipArchivePath(String path) {
        this.zipArchivePath = path;
    }

    /**
     * The path of this action's archive in the built installer, without the suffix: the zip archive
     * path when one is set, else "archives/" and the stored source path and name with every
     * character other than a letter, digit, '.', '-' or '_' turned into '_'. It is the same at
     * build and at install time, since both read it from the script.
     */
    public String makeZipArchivePath() {
        // An empty zip archive path counts as unset.
        if (zipArchivePath != null && zipArchivePath.length() > 0) {
            return zipArchivePath;
        }
        // The stored form, not getSourcePath(), is used, and null parts become "": source
        // "$A$/lib" and name "x.jar" give "archives/_A__lib_x.jar".
        String raw = (sourcePath == null ? "" : sourcePath) + "/" + (sourceName == null ? "" : sourceName);
        StringBuffer name = new StringBuffer("archives/");
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            // Character.isLetterOrDigit also accepts non-ASCII letters and digits, which pass
            // through unchanged.
            name.append(Character.isLetterOrDigit(c) || c == '.' || c == '-' || c == '_' ? c : '_');
        }
        return name.toString();
    }

    public boolean getShouldUninstall() {
        return shouldUninstall;
    }

    public void setShouldUninstall(boolean b) {
        this.shouldUninstall = b;
    }

    /** When set, the build writes each file in MacBinary form and the install decodes it. */
    public boolean getMacBinary() {
        return macBinary;
    }

    public void setMacBinary(boolean b) {
        this.macBinary = b;
    }

    /** The feature the installed files belong to (an InstallBundle), for the install log. */
    public Object getInstallComponent() {
        return installComponent;
    }

    public void setInstallComponent(Object component) {
        this.installComponent = component;
    }

    /** No check of the targets: the archive's files replace what is there. */
    public Object createTargetCheck() {
        return null;
    }

    public boolean getOverrideUnixPermissions() {
        return overrideUnixPermissions;
    }

    public void setOverrideUnixPermissions(boolean b) {
        this.overrideUnixPermissions = b;
    }

    /** Octal permissions such as "644", used when getOverrideUnixPermissions() is true. */
    public String getUnixPermissions() {
        return unixPermissions;
    }

    public void setUnixPermissions(String permissions) {
        this.unixPermissions = permissions;
    }

    public String getVisualNameSelf() {
        // A null source name shows as "Install Files: ".
        return "Install Files: " + (sourceName == null ? "" : sourceName);
    }

    /** Build start and end are printed for the build log; progress is logged. */
    public void processEvent(Object event) {
        if (event instanceof BuildStartEvent) {
            System.err.println(getVisualNameSelf() + " (BUILD START)");
        } else if (event instanceof BuildEndEvent) {
            System.err.println(getVisualNameSelf() + " (BUILD END)");
        } else if (event instanceof ProgressEvent) {
            // The cast truncates: progress 0.25 logs 25%, 0.999 logs 99%.
            DebugLog.log(getVisualNameSelf() + ": " + (int) (((ProgressEvent) event).progress * 100.0F) + "%");
        }
    }
}
