package com.zerog.util.relaunchers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

import unnamed.FileUtil;
import unnamed.CommandExecutor;

/**
 * 
 * A relauncher for MacOSX that runs the installer through a generated 
 * shell script.
 *
 */
public class MacOSXRelauncher extends JavaRelauncher {

    private String executeZipPath = null;
    private String installScriptZipPath = null;

    /**
     * The main method for the MacOSXRelauncher
     * 
     * @param args - String[] must contain the arguments for the uninstaller/installer to run
     * @throws Throwable
     */
    public static void main(String args[]) throws Throwable {

        MacOSXRelauncher relauncher = new MacOSXRelauncher(args);
        relauncher.relaunch();
        System.err.println("Leaving MacOSXRelauncher.main");
    }

    /**
     * The constructor for MacOSXRelauncher takes in args for the 
     * installer.
     * 
     * @param args - String[] for args
     */
    public MacOSXRelauncher(String[] args) {
        super(args);
        // Paths are fixed at construction from the source jar's directory and are also used to
        // filter them out of the inherited classpath.
        executeZipPath = super.sourceJar.getParent() + File.separator + "Execute.zip";
        installScriptZipPath = super.sourceJar.getParent() + File.separator + "installscript.zip";
    }

    /**
     * Overrides the parent packageJar method to also copy Execute.zip and 
     * installscript.zip.
     * 
     */
    public void packageJar() {
        // The jar copy runs first so the temp directory already holds it. A missing zip stops at
        // the first failing copy, and the error is only printed.
        super.packageJar();
        File execute = new File(executeZipPath);
        try {
            copyFile(execute, new File(super.tempJar.getParent(), "Execute.zip"));
            copyFile(new File(installScriptZipPath), new File(super.tempJar.getParent(), "installscript.zip"));
        } catch (IOException exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Returns a new classpath built from the copied jar, Execute.zip and
     * installscript.zip in the temp directory.
     * 
     * @return String with the classpath
     */
    public String getNewClassPath() {
        
        String executeLoc = super.tempJar.getParent() + File.separator +
        "Execute.zip";
        String installScriptLoc = super.tempJar.getParent() + File.separator + "installscript.zip";
        try {
            return buildClassPath(new String[] { super.tempJar.getCanonicalPath(), executeLoc, installScriptLoc });
        } catch (IOException e) {
            System.err.println("MacOSXRelauncher: getNewClassPath");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A private helper method for getNewClassPath.
     * 
     * @param classPath
     * @return String with the new classpath for the temp files
     */
    private String buildClassPath(String classPath[]) {

        StringTokenizer tokens = null;
        String token = null;
        final String PS = ":";
        String classPathString = null;

        if (classPath != null) {
            classPathString = classPath[0];
            for (int i = 1; i < classPath.length; i++) {
                classPathString += PS + classPath[i];
            }
        }

        String classPathProp = System.getProperty("java.class.path");
        tokens = new StringTokenizer(classPathProp, PS);
        while (tokens.hasMoreTokens()) {
            token = tokens.nextToken();

            if ((token.compareTo(super.sourceJar.toString()) != 0 && (token.compareTo(executeZipPath) != 0))
                            && (token.compareTo(installScriptZipPath) != 0)) {
                classPathString = classPathString + PS + token;
            }
        }
        return classPathString;
    }

    /**
     * Writes the shell script and runs it with sh.
     * 
     */
    public void runInstaller() {
        CommandExecutor exec = null;
        try {
            // The script must be complete before sh runs it. If writing fails, sh may still run an
            // empty or partial file.
            writeUnixScript();
            exec = null;

            File tempDir = new File(super.tempJar.getParent());

            String fullCmds[] = new String[2];
            fullCmds[0] = "sh";
            fullCmds[1] = tempDir.getCanonicalPath() + File.separator + "script.sh";
            exec = new CommandExecutor(fullCmds, false, false);
            exec.execute();
        } catch (IOException exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Creates the shell script that changes directory and starts the 
     * installer with the new classpath.
     * 
     */
    public void writeUnixScript() {
        FileOutputStream fs = null;
        try {
            fs = new FileOutputStream(super.tempJar.getParent() + File.separator + "script.sh");

            String execstring = null;
            // write the shell header
            execstring = "#!/bin/sh\n";
            fs.write(execstring.getBytes());

            execstring = "cd ";

            // change to the parent directory of the temp directory
            String dir = super.tempJar.getParentFile().getParent();
            execstring += FileUtil.quotePath(dir) + ";\n";
            fs.write(execstring.getBytes());

            String java_home = System.getProperty("java.home");

            String classPath = getNewClassPath();

            execstring = FileUtil.quotePath(java_home + "/bin/java") + " -cp " + FileUtil.quotePath(classPath);

            execstring += " install;\n";

            fs.write(execstring.getBytes());

        } catch (FileNotFoundException exc) {
            System.err.println("JavaRelauncher: writeUnixScript - fileNotFoundException");
            exc.printStackTrace();
        } catch (IOException exc2) {
            System.err.println("JavaRelauncher: writeUnixScript - IOException");
            exc2.printStackTrace();
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
            } catch (IOException exc) {
            }
        }
    }
}
