/*
 * Copies each dependency into the code archive as one or more entries. Each path goes through
 * variable substitution and is then read in one of three ways: as a folder tree, as a .jar or .zip
 * whose file entries are copied across, or as a single file. All three ways end in addStream,
 * which writes the entry and closes its stream. A failure on one dependency is reported and the
 * loop goes on to the next, and the merged flag only changes how duplicate-entry errors are
 * treated.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.util.zip.ZipCreator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Adds the dependencies of a piece's custom code to the build's code archive. Each dependency is
 * a path (variables allowed): a .jar or .zip gives its file entries, a folder gives the files under
 * it named relative to it, another file is added under its own name.
 */
public class ZeroGDependencyArchiver {
    public static void addDependencies(ZipCreator zc, ResourceUser user, Vector dependencies) {
        add(zc, user, dependencies, false);
    }

    /** As addDependencies, but an entry that is already in the archive is skipped silently. */
    public static void addDependenciesMerged(ZipCreator zc, ResourceUser user, Vector dependencies) {
        add(zc, user, dependencies, true);
    }

    private static void add(ZipCreator zc, ResourceUser user, Vector dependencies, boolean merged) {
        for (Enumeration e = dependencies.elements(); e.hasMoreElements();) {
            Object dependency = e.nextElement();
            // A null element is skipped; any other element gives its path through toString.
            if (dependency == null) {
                continue;
            }
            String path = InstallPiece.pathManager.getSubstitutedFilePath(dependency.toString());
            File file = new File(path);
            try {
                // A missing path is raised as an IOException, so it is reported the same way as a
                // read error below.
                if (!file.exists()) {
                    throw new IOException("not found");
                }
                if (file.isDirectory()) {
                    String[] paths = new ExtendedFile(path).listPaths(true);
                    for (int i = 0; i < paths.length; i++) {
                        File child = new File(paths[i]);
                        // Only regular files become entries; folders in the listing are skipped.
                        if (child.isFile()) {
                            // The name drops the folder path plus one separator and uses '/',
                            // which assumes each listed path begins with the folder's path; for
                            // example, /deps/a/b.class under /deps gives a/b.class.
                            String name = paths[i].substring(file.getPath().length() + 1).replace(File.separatorChar, '/');
                            addFile(zc, child, name, merged);
                        }
                    }
                } else if (path.toLowerCase().endsWith(".jar") || path.toLowerCase().endsWith(".zip")) {
                    ZipFile zf = new ZipFile(file);
                    try {
                        for (Enumeration entries = zf.entries(); entries.hasMoreElements();) {
                            ZipEntry ze = (ZipEntry) entries.nextElement();
                            if (!ze.isDirectory()) {
                                addStream(zc, zf.getInputStream(ze), ze.getName(), merged);
                            }
                        }
                    } finally {
                        // The archive is closed even when copying one of its entries fails.
                        zf.close();
                    }
                } else {
                    addFile(zc, file, file.getName(), merged);
                }
            } catch (IOException ioe) {
                // Reported against the piece's class name; entries already copied from a folder or
                // archive before the failure stay in the archive.
                BuildErrorReporter.getInstance().reportSourceError(user.getClass().getName(), file.getName(),
                    file.getParent(), "Unable to add the dependency: " + ioe.getMessage());
            }
        }
    }

    private static void addFile(ZipCreator zc, File file, String name, boolean merged) throws IOException {
        addStream(zc, new FileInputStream(file), name, merged);
    }

    private static void addStream(ZipCreator zc, InputStream in, String name, boolean merged) throws IOException {
        try {
            zc.addStream(in, new ZipEntry(name));
        } catch (ZipException ze) {
            // In merged mode, a ZipException whose message contains "duplicate" is swallowed, so
            // the earlier entry stays; any other ZipException, or any at all when not merged, is
            // rethrown.
            if (!merged || ze.getMessage() == null || ze.getMessage().indexOf("duplicate") == -1) {
                throw ze;
            }
        } finally {
            // The stream is closed in every case, including when the exception is swallowed.
            in.close();
        }
    }
}
