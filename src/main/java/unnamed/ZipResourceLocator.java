/*
 * Finds named entries across two ordered lists of zip files, through a lazily created singleton.
 * The first list holds archives added in the constructor: the execute zip and, when found,
 * Resource1.zip. The second holds each classpath entry that opens as a zip and is not a known JDK
 * or platform library. Lookups search the first list, then the classpath list, and the first
 * archive holding the entry wins. getInputStream and getResource both go through
 * getZipFileForEntry and throw IOException when no archive has the path.
 */
package unnamed;

import com.zerog.ia.installer.context.FileActionResource;
import com.zerog.ia.installer.context.ZipFileActionResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipFile;

public class ZipResourceLocator {
    private static ZipResourceLocator instance = null;
    private Vector zipFiles = null;
    private Vector classPathZips = null;

    public static synchronized ZipResourceLocator getInstance() {
        if (instance == null) {
            instance = new ZipResourceLocator();
        }
        return instance;
    }

    private ZipResourceLocator() {
        // Classpath entries that cannot be opened as zips, such as directories, are skipped
        // without notice.
        this.classPathZips = openClassPathZips(System.getProperty("java.class.path"));
        this.zipFiles = new Vector();
        try {
            // With no execute zip path, only the classpath archives are searched. An IOException
            // while opening either archive is logged; if it comes from the execute zip,
            // Resource1.zip is not looked for.
            String zipLoc = InstallerUtil.getExecuteZipPath();
            if (zipLoc != null) {
                addZip(zipLoc);
                File resourceZip = findResourceZip(new File(zipLoc));
                if (resourceZip != null && resourceZip.exists()) {
                    addZip(resourceZip.getCanonicalPath());
                    return;
                }
                return;
            }
            DebugLog.log("The Execute.zip file could not be located: ");
        } catch (IOException ioe) {
            DebugLog.log("The execute.zip or resource.zip could not be located: " + ioe);
        }
    }

    // Resource1.zip is looked for next to the execute zip, then relative to the path stored in the sea_loc file.
    public File findResourceZip(File executeZipFile) {
        File resourceFile = new File(executeZipFile.getParent() + File.separator + "Resource1.zip");
        if (resourceFile.exists()) {
            return resourceFile;
        }
        try {
            // The first line of sea_loc is read as a directory D. The candidates, in order, are
            // Resource1.zip five levels above D (Mac OS X only), two levels above, one level
            // above, and finally three levels above, which is returned without an existence check.
            // Example: D = "/p/q/r/s/t/u" tries "/p", "/p/q/r/s", "/p/q/r/s/t", then returns the
            // one in "/p/q/r".
            File seaLocFile = findSeaLocFile(executeZipFile.getParent());
            BufferedReader in = new BufferedReader(new FileReader(seaLocFile));
            String dir = in.readLine();
            in.close();
            File executeCgnDirectory = new File(dir);
            File execCgnsDirectory = new File(executeCgnDirectory.getParent());
            File seaLocFileDir = new File(execCgnsDirectory.getParent());
            File grandParentFile;
            File alternateResourceFile;
            if (SystemUtil.isMacOSX) {
                grandParentFile = new File(seaLocFileDir.getParent());
                File alternateParentFile = new File(grandParentFile.getParent());
                alternateResourceFile = new File(alternateParentFile.getParent() + File.separator + "Resource1.zip");
                if (alternateResourceFile.exists()) {
                    return alternateResourceFile;
                }
            }
            grandParentFile = new File(execCgnsDirectory.getParent() + File.separator + "Resource1.zip");
            if (grandParentFile.exists()) {
                return grandParentFile;
            }
            alternateResourceFile = new File(executeCgnDirectory.getParent() + File.separator + "Resource1.zip");
            if (alternateResourceFile.exists()) {
                return alternateResourceFile;
            }
            return new File(seaLocFileDir.getParent() + File.separator + "Resource1.zip");
        } catch (Exception e) {
            System.err.println("InstallerModeController: No lock file present.");
            return null;
        }
    }

    /**
     * A null or empty path is ignored; a path that fails to open as a zip throws IOException to
     * the caller.
     */
    public void addZip(String zipFilePath) throws IOException {
        if (zipFilePath != null && zipFilePath.length() != 0) {
            this.zipFiles.addElement(new ZipFile(zipFilePath));
        }
    }

    public ZipFile getZipFileForEntry(String path) throws IOException {
        ZipFile zipFile = findZipContaining(path, this.zipFiles);
        if (zipFile == null) {
            zipFile = findZipContaining(path, this.classPathZips);
        }
        if (zipFile != null) {
            return zipFile;
        }
        throw new IOException("No zip file found for entry: " + path);
    }

    /**
     * Returns the first zip in list order that has the entry, or null.
     */
    private ZipFile findZipContaining(String path, Vector zipFiles) {
        ZipFile zipFile = null;
        Enumeration zips = zipFiles.elements();
        while (zips.hasMoreElements()) {
            ZipFile tryFile = (ZipFile) zips.nextElement();
            if (tryFile.getEntry(path) != null) {
                zipFile = tryFile;
                break;
            }
        }
        return zipFile;
    }

    public InputStream getInputStream(String path) throws IOException {
        ZipFile zipfile = getZipFileForEntry(path);
        // The entry is looked up again on the archive already known to contain it.
        return zipfile.getInputStream(zipfile.getEntry(path));
    }

    public FileActionResource getResource(String path) throws IOException {
        return new ZipFileActionResource(getZipFileForEntry(path), path);
    }

    /**
     * The lookup is relative to the current working directory.
     */
    public static File defaultSeaLocation() {
        return findSeaLocFile(".");
    }

    /**
     * Prefers sea_loc in the parent of path, then in path itself. The second File is returned even
     * when it does not exist, so the result is never null and callers must check existence.
     */
    public static File findSeaLocFile(String path) {
        File file = new File(path + "/../sea_loc");
        if (file.exists()) {
            return file;
        }
        file = new File(path + "/sea_loc");
        if (file.exists()) {
            return file;
        }
        return file;
    }

    private static Vector openClassPathZips(String classPath) {
        Vector zipFiles = new Vector();
        StringTokenizer stTok = new StringTokenizer(classPath, File.pathSeparator);
        while (stTok.hasMoreTokens()) {
            String zipPath = stTok.nextToken();
            if (!isSkippedJar(zipPath)) {
                try {
                    zipFiles.addElement(new ZipFile(zipPath));
                } catch (IOException e) {
                }
            }
        }
        return zipFiles;
    }

    private static boolean isSkippedJar(String zipPath) {
        int i;
        boolean zip = false;
        // Separators become '/' and the path is lowercased, then suffix-matched against
        // skippedJarNames, stopping at the first match. Example: on Windows
        // "C:\jdk\jre\lib\rt.jar" becomes "c:/jdk/jre/lib/rt.jar", which ends with "lib/rt.jar"
        // and is skipped.
        String normalizedPath = zipPath.replace(File.separatorChar, '/').toLowerCase();
        for (i = 0; !zip && i < skippedJarNames.length; i++) {
            zip = normalizedPath.endsWith(skippedJarNames[i]);
        }
        return zip;
    }

    /**
     * All entries are lowercase with '/' separators to match isSkippedJar's normalized form;
     * suffixes without an extension, such as "java/classes", match paths ending in that directory.
     */
    private static final String[] skippedJarNames = new String[]{"lib/classes.zip", "lib/classes.jar", "lib/tools.jar", "lib/dt.jar", "trustlib/tclasses.zip", "java/trustlib", "java/classes", "classes/classes.zip", "lib/rt.jar", "lib/i18n.jar", "ndeditors.zip", "ndlicense.zip", "ndmisc.zip", "ndui.zip", "swing.jar", "support.jar", "support1.jar", "windows.jar", "jlf.jar", "motif.jar", "mac.jar", "classes.ms.zip", "mrjclasses.zip", "jdkclasses.zip", "jreclasses.zip"};
}
