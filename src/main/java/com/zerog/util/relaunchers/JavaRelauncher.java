/*
 * Relaunches the running installer from a temporary copy of its own jar. relaunch first picks the
 * temporary jar location; packageJar, writeLocationFile and runInstaller then all work in that
 * jar's parent directory. The copy gets a new manifest whose Main-Class is install, and a sea_loc
 * file there records where the original jar lives. A new JVM then runs install with the copied jar
 * first on the classpath, followed by the current classpath minus the source jar.
 */
package com.zerog.util.relaunchers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.util.StringTokenizer;

import unnamed.TempDirectory;
import unnamed.FileUtil;
import unnamed.CommandExecutor;
import unnamed.SystemUtil;

public class JavaRelauncher {

    /**
     * Set by the constructor and used later to name the copy and to filter the classpath.
     */
    public File sourceJar = null;
    /**
     * Stays null until relaunch calls createTempTarget, so packageJar, writeLocationFile and
     * runInstaller need relaunch to run first.
     */
    public File tempJar = null;
    private String[] args = null;
    /**
     * One 128 KB buffer is shared by every instance and reused for each read in copyStream.
     */
    private static byte[] buffer = new byte[1024 * 128];
    
    public static void main(String args[]) throws Throwable {
        JavaRelauncher relauncher = new JavaRelauncher(args);
        relauncher.relaunch();
        System.err.println("Leaving javaSEA.main");
    }

    public JavaRelauncher(String[] args) {
        this.args = args;
        this.sourceJar = locateJar();
    }
    
    public void relaunch() {
        
        // This must run first, because the three steps after it build their paths from
        // tempJar.getParent().
        this.tempJar = createTempTarget();
        packageJar();
        writeLocationFile();
        runInstaller();
    
    }
    
    public File locateJar() {
        String classname = getClass().getName();
        String classfname = classname.replace('.','/') + ".class";
        ClassLoader classloader = getClass().getClassLoader();
        // For a class inside a jar the URL looks like
        // "jar:file:/opt/setup.jar!/com/zerog/util/relaunchers/JavaRelauncher.class". If the class
        // is not in a jar, there is no "!/", indexOf returns -1 and substring throws.
        URL url = ClassLoader.getSystemResource(classfname);
        String jarurl = url.toString();
        // the jar's file URL lies between "jar:" and "!/"; it is decoded into the jar's path
        int fileindex = "jar:".length();
        int seapos = jarurl.indexOf("!/");
        return new File(URI.create(jarurl.substring(fileindex, seapos)));
    }

    /**
     * Any IOException is only printed, so relaunch still goes on to write sea_loc and start the
     * installer.
     */
    public void packageJar() {
        try {
            copyFile(sourceJar, tempJar);
            writeManifestFile();
            // The Manifest.mf written next to the copy is stored in it as META-INF/MANIFEST.MF.
            FileUtil.addFileToArchive(tempJar.getAbsolutePath(), tempJar.getParent() + File.separator + "Manifest.mf", "META-INF/MANIFEST.MF");
        } catch (IOException exc) {
            exc.printStackTrace();
        }
    }

    public void copyFile(File source, File target) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            copyStream(in, out);
            out.flush();
            out.close();
            in.close();
        } finally {
            if (out != null) {
                out.flush();
                out.close();
            }
            if (in != null) {
                in.close();
            }
        }
    }
   
    /**
     * Reads up to 128 KB per call until read returns -1. A 300 KB input takes at least three
     * writes and returns 307200.
     */
    public long copyStream(InputStream in, OutputStream out) throws IOException {
        long totalBytes = 0L;
        for (
            int actualRead = in.read(buffer);  
            actualRead != -1; 
            actualRead = in.read(buffer)
        ) {    
            out.write(buffer, 0, actualRead);
            totalBytes += actualRead;
        }
        out.flush();
        return totalBytes;
    }
    
    /**
     * If TempDirectory.create fails, the relaunch ends with a failing exit status.
     */
    private File createTempTarget() {
        // On Windows a directory under user.home is used instead of TempDirectory.
        if (SystemUtil.isWindows) {
            return createFallbackTempDir();
        } else {
            TempDirectory tempDir = null;
            try {
                tempDir = TempDirectory.create();
            } catch(IOException e) {
                e.printStackTrace();
                // Exiting here keeps the null tempDir from reaching the File constructor below.
                System.exit(1);
            }
            return new File(tempDir, sourceJar.getName());
        }
    }
    
    private File createFallbackTempDir() {
        String home = System.getProperties().getProperty("user.home");
        File startDir = new File(home, "Local Settings/Temp");
        if (!startDir.exists()) {
            startDir = new File(home);
        }
    
        // The random suffix gives each run its own directory name, for example "I0.7342".
        File tempDir = new File(startDir, "I" + Math.random());
        tempDir.mkdir();
        return new File(tempDir, sourceJar.getName());
    }

    public void runInstaller() {
        CommandExecutor exec;

        String java_home = System.getProperty("java.home");

        String classPath = getNewClassPath();

        int stdCmdCount = args.length;
        // The four fixed slots hold java, -cp, the classpath and the class name. With args
        // {"-i","silent"} the array has 6 elements.
        String fullCmds[] = new String[stdCmdCount + 4];

        fullCmds[0] = java_home + "/bin/java";
        fullCmds[1] = "-cp";
        // on Windows the classpath is quoted
        if (SystemUtil.isWindows) {
            fullCmds[2] = "\"" + classPath + "\"";
        } else {
            fullCmds[2] = classPath;
        }
        fullCmds[3] = "install";
        for (int i = 0; i < args.length; i++) {
            fullCmds[i+4] = args[i];
        }
        
        exec = new CommandExecutor(fullCmds, false, false);
        exec.execute();
    }

    private void writeLocationFile() {
        FileOutputStream fs = null;
        try {
            fs = new FileOutputStream(tempJar.getParent() + File.separator +
                            "sea_loc");
            // Uses the platform default charset, and writes no newline after the path.
            fs.write(sourceJar.toString().getBytes());                
        } catch (FileNotFoundException exc) {
            System.err.println("JavaRelauncher: fileNotFoundException");
            exc.printStackTrace();
        } catch (IOException exc2) {
            System.err.println("JavaRelauncher: fileNotFoundException");
            exc2.printStackTrace();
        } finally {
            try { if (fs != null) fs.close(); } catch (IOException e) {}
        }   
    }
            
    private void writeManifestFile() {
        FileOutputStream fs = null;
        try {
            fs = new FileOutputStream(tempJar.getParent() + File.separator + "Manifest.mf");
            String MANIFEST = "Manifest-Version: 1.0\n";
            fs.write(MANIFEST.getBytes());
            // Matches the class name that runInstaller passes to the new JVM.
            MANIFEST = "Main-Class: install\n";            
            fs.write(MANIFEST.getBytes());
            MANIFEST = "Created-By: 5.0 (Zero G Software)\n";
            fs.write(MANIFEST.getBytes());
        } catch (FileNotFoundException exc) {
            System.err.println("JavaRelauncher: manifest fileNotFoundException");
            exc.printStackTrace();
        } catch (IOException exc2) {
            System.err.println("JavaRelauncher: manifest fileNotFoundException");
            exc2.printStackTrace();
        } finally {
            try { if (fs != null) { fs.flush(); fs.close(); } } catch (IOException exc) {}
        }   
    }

    public String getNewClassPath() {

        try {
            return buildClassPath(new String[] { tempJar.getCanonicalPath() });
        } catch (IOException e) {
            System.err.println("JavaRelauncher: getNewClassPath");
            e.printStackTrace();
            // On failure the classpath is null, so the launched command carries no usable
            // classpath.
            return null;
        }
    }

    /**
     * Joins the given entries with the platform separator, then adds each entry of java.class.path
     * except the source jar. For example, "/opt/setup.jar:/lib/a.jar" with copy
     * "/tmp/I0.5/setup.jar" gives "/tmp/I0.5/setup.jar:/lib/a.jar".
     */
    private String buildClassPath(String classPath[]) {

        StringTokenizer tokens = null;

        String token = null;
        String PS = null;
        if (SystemUtil.isWindows) {
            PS = ";";
        } else {
            PS = ":";
        }
        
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

            // This is an exact string comparison, so an entry spelled differently from
            // sourceJar.toString(), such as a relative path, is kept.
            if (token.compareTo(sourceJar.toString()) != 0) {
                classPathString = classPathString + PS + token;
            }
        }
        return classPathString;
    }

}
