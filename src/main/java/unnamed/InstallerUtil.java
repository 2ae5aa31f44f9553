package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Resource, zip and path helpers of the installer. Platform facts are SystemUtil's.
 */
public class InstallerUtil {
    /** The installer's Execute.zip when it is on the class path, else null. */
    public static String getExecuteZipPath() {
        String[] entries = classPath();
        for (int i = 0; i < entries.length; i++) {
            File f = new File(entries[i]);
            // Matched by file name in any case; a folder named Execute.zip is skipped.
            if (f.getName().equalsIgnoreCase("Execute.zip") && f.isFile()) {
                return f.getAbsolutePath();
            }
        }
        return null;
    }

    public static ZipFile openZipFile(String path) throws IOException {
        return new ZipFile(path);
    }

    public static long getEntrySize(ZipFile zip, String name) throws IOException {
        // -1 when the archive does not record the entry's size.
        return getEntry(zip, name).getSize();
    }

    public static InputStream getEntryStream(ZipFile zip, String name) throws IOException {
        return zip.getInputStream(getEntry(zip, name));
    }

    private static ZipEntry getEntry(ZipFile zip, String name) throws FileNotFoundException {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            // A missing entry becomes a FileNotFoundException naming the entry and the archive,
            // rather than a null entry.
            throw new FileNotFoundException(name + " in " + zip.getName());
        }
        return entry;
    }

    /** Drops empty and "." segments and resolves ".." in a '/' separated path. */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        Vector parts = new Vector();
        StringTokenizer st = new StringTokenizer(path, "/");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
            if (part.equals(".")) {
                continue;
            }
            // A '..' with nothing to cancel is kept, e.g. "a/../../b" gives "../b" and "/a/./b//c"
            // gives "/a/b/c".
            if (part.equals("..") && parts.size() > 0 && !"..".equals(parts.lastElement())) {
                parts.removeElementAt(parts.size() - 1);
                continue;
            }
            parts.addElement(part);
        }
        // Only a leading slash survives; a trailing one is dropped, "/" gives "/" and "" gives "".
        StringBuffer result = new StringBuffer(path.startsWith("/") ? "/" : "");
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                result.append('/');
            }
            result.append(parts.elementAt(i));
        }
        return result.toString();
    }

    public static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            // A failure to close is ignored.
            in.close();
        } catch (IOException e) {
        }
    }

    /**
     * The class path folder or archive, with a trailing '/', under which a resource lies, or null
     * when no class path entry holds it.
     */
    public static String findBaseDirectory(String name) {
        String[] entries = classPath();
        for (int i = 0; i < entries.length; i++) {
            File f = new File(entries[i]);
            // Entries are tried in class path order, and the first that holds the name wins.
            if (f.isDirectory()) {
                if (new File(f, name).exists()) {
                    return f.getAbsolutePath() + "/";
                }
            } else if (f.isFile()) {
                try {
                    // An archive that cannot be opened is skipped and the search goes on.
                    ZipFile zip = new ZipFile(f);
                    boolean found = zip.getEntry(name) != null;
                    zip.close();
                    if (found) {
                        return f.getAbsolutePath() + "/";
                    }
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * A resource from the class path; with autoPrefix, a relative name is taken in this class's
     * package, else from the class path's root.
     */
    public static InputStream getResourceAsStream(String name, boolean autoPrefix) {
        if (autoPrefix) {
            return InstallerUtil.class.getResourceAsStream(name);
        }
        // Without autoPrefix a leading '/' is cut, so "/a/b" and "a/b" name the same resource.
        return SystemUtil.getResourceAsStream(name.startsWith("/") ? name.substring(1) : name);
    }

    public static String canonicalizePath(String path) {
        try {
            return new File(path).getCanonicalPath();
        } catch (IOException e) {
            // A path that cannot be made canonical falls back to the absolute one.
            return new File(path).getAbsolutePath();
        }
    }

    public static String getClassName(Object object) {
        return object == null ? "null" : object.getClass().getName();
    }

    /** A resource from the class path, or null when there is none. */
    public static InputStream getResourceStream(String name) {
        return SystemUtil.getResourceAsStream(name);
    }

    /**
     * Where a class path resource lies on disk: its file, or for one inside an archive the
     * archive's path followed by '/' and the resource name. Null when there is none.
     */
    public static String getResourceLocation(String name) {
        ClassLoader loader = InstallerUtil.class.getClassLoader();
        URL url = loader.getResource(name);
        if (url == null) {
            // Tried again with a trailing '/' for folders that the loader lists only in that form.
            url = loader.getResource(name + "/");
        }
        if (url == null) {
            // A folder that an archive holds only through its files has no URL, so the archives'
            // entries are scanned instead.
            return findArchiveFolder(name);
        }
        try {
            if (url.getProtocol().equals("jar")) {
                // For a jar URL the archive's own file is used, followed by the resource name.
                URL jar = ((JarURLConnection) url.openConnection()).getJarFileURL();
                return new File(jar.toURI()).getAbsolutePath() + "/" + name;
            }
            return new File(url.toURI()).getAbsolutePath();
        } catch (Exception e) {
            // Any failure, such as a URL that is not a file, is logged and gives null.
            DebugLog.log("no location for " + url + ": " + e);
            return null;
        }
    }

    /** A folder that a class path archive holds without a folder entry of its own. */
    private static String findArchiveFolder(String name) {
        String[] entries = classPath();
        for (int i = 0; i < entries.length; i++) {
            File f = new File(entries[i]);
            if (!f.isFile()) {
                continue;
            }
            try {
                ZipFile zip = new ZipFile(f);
                Enumeration e = zip.entries();
                boolean found = false;
                // Stops at the first entry under name + "/", e.g. name "lib" matches "lib/x.jar"
                // but not "library/x".
                while (!found && e.hasMoreElements()) {
                    found = ((ZipEntry) e.nextElement()).getName().startsWith(name + "/");
                }
                zip.close();
                if (found) {
                    return f.getAbsolutePath() + "/" + name;
                }
            } catch (IOException ex) {
            }
        }
        return null;
    }

    private static String[] classPath() {
        // An unset class path property is read as the empty string.
        return SystemUtil.split(System.getProperty("java.class.path", ""), File.pathSeparator);
    }
}
