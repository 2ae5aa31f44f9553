package com.zerog.ia.installer.util;

/**
 * One line of a piece's bill of materials: a source file or folder (a path that may hold access
 * path variables) and the path under the destination where it goes. For a folder the destination
 * path is the folder its contents go into ("" for the destination itself); for a file it is the
 * file's own path.
 */
public class BOMEntry {
    private String sourcePath;
    /**
     * The constructor always assigns this, so the empty default never survives, and a null
     * argument is kept as null.
     */
    private String destinationPath = "";
    private boolean directory;

    public BOMEntry(String sourcePath, String destinationPath, boolean directory) {
        this.sourcePath = sourcePath;
        this.destinationPath = destinationPath;
        this.directory = directory;
    }

    public boolean isFile() {
        return !directory;
    }

    public boolean isDirectory() {
        return directory;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getDestinationPath() {
        return destinationPath;
    }

    /**
     * For example, a folder entry prints as "folder src -> lib".
     */
    public String toString() {
        return (directory ? "folder " : "file ") + sourcePath + " -> " + destinationPath;
    }
}
