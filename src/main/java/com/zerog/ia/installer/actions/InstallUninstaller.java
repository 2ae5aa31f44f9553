/*
 * installSelf resolves the folder and writes uninstaller.properties from build data plus product
 * and locale settings. It then copies the locale files, the runtime and a shell launcher into the
 * folder, dumps the shared RegistryFacade log into install.log and registers the folder with
 * LocalRegistry. Each file it writes is also added to that same log, and install.log is written
 * last so that its own entry is in it. copyRuntime copies Main's code source when that is a jar,
 * and otherwise uses addTree to pack the class folder into one.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import unnamed.BuildFlags;
import unnamed.ContentLogEntry;
import unnamed.DirectoryCreator;
import unnamed.InstallerUtil;
import unnamed.PathLogEntry;
import unnamed.RegistryFacade;
import unnamed.VariableManager;

/**
 * Writes the uninstaller folder, <destinationPath>/<destinationName>, when the install ends:
 * uninstaller.properties, the installer's locales/ files, install.log (one "kind TAB feature TAB
 * path" line per file (F) or folder (D) the install created), ia-runtime.jar (a copy of the
 * runtime) and a launcher script named like the folder.
 */
public class InstallUninstaller extends Action {
    /**
     * Holds a variable reference, not a path; installSelf substitutes it at install time, so the
     * default resolves to whatever $USER_INSTALL_DIR$ holds then.
     */
    private String destinationPath = "$USER_INSTALL_DIR$";
    /**
     * Used as the folder's name and as the launcher script's file name inside it, so the default
     * gives Uninstall/Uninstall.
     */
    private String destinationName = "Uninstall";
    private boolean guiLauncher = false;
    private boolean featureUninstall = true;

    public String getDestinationPath() { return destinationPath; }
    public void setDestinationPath(String path) { destinationPath = path; }
    public String getDestinationName() { return destinationName; }
    public void setDestinationName(String name) { destinationName = name; }
    public boolean getGuiLauncher() { return guiLauncher; }
    public void setGuiLauncher(boolean gui) { guiLauncher = gui; }
    public void setFeatureUninstall(boolean enabled) { featureUninstall = enabled; }

    public String getVisualNameSelf() {
        return "Uninstaller: " + destinationName;
    }

    /**
     * Order matters: the folder is made first, each file's log entry is added before install.log
     * is written, and the folder is registered only after install.log is complete.
     */
    public IAStatus installSelf() throws Exception {
        Installer installer = getInstaller();
        VariableManager vars = VariableManager.getInstance();
        File folder = new File(vars.substitute(destinationPath), destinationName).getAbsoluteFile();
        RegistryFacade log = RegistryFacade.getInstance();
        DirectoryCreator.create(folder, null, true, true, false, true, false, -1L);

        Properties props = new Properties();
        // Build data goes in first, so the product, locale and splash keys set below replace any
        // entry of the same name from it.
        props.putAll(BuildFlags.getBuildData());
        props.setProperty("productName", installer.getProductName());
        props.setProperty("productID", installer.getProductID());
        props.setProperty("productVersion", installer.getProductVersion());
        // Resolved apart from destinationPath, so installDir names the product folder even when
        // the uninstaller folder is placed elsewhere.
        props.setProperty("installDir", new File(vars.substitute("$USER_INSTALL_DIR$")).getAbsolutePath());
        Locale locale = ExternalPropertyLoader.getOverrideLocale();
        // With no override locale this stores Locale.ENGLISH, whose string form is en.
        props.setProperty("locale", (locale != null ? locale : Locale.ENGLISH).toString());
        props.setProperty("featureUninstall", String.valueOf(featureUninstall));
        props.setProperty("defaultUserSplashPath", Installer.getDefaultUserSplashPath());
        props.setProperty("defaultUserSplashName", Installer.getDefaultUserSplashName());
        File propsFile = new File(folder, "uninstaller.properties");
        OutputStream out = new FileOutputStream(propsFile);
        props.store(out, "Uninstaller of " + installer.getProductName());
        out.close();

        // The installer's locale files go along: ExternalPropertyLoader reads them in uninstall mode too.
        String locales = InstallerUtil.getResourceLocation("locales");
        // A missing locales resource, or a path that listFiles cannot read as a folder, gives null
        // and the loop does nothing.
        File[] localeFiles = locales == null ? null : new File(locales).listFiles();
        for (int i = 0; localeFiles != null && i < localeFiles.length; i++) {
            File copyTo = new File(folder, "locales/" + localeFiles[i].getName());
            copyTo.getParentFile().mkdirs();
            Files.copy(localeFiles[i].toPath(), copyTo.toPath(), StandardCopyOption.REPLACE_EXISTING);
            log.addEntry(new PathLogEntry(null, copyTo.getPath(), true, false));
        }

        File jar = new File(folder, "ia-runtime.jar");
        copyRuntime(jar);
        File launcher = new File(folder, destinationName);
        PrintWriter script = new PrintWriter(new OutputStreamWriter(new FileOutputStream(launcher), "UTF-8"));
        // The script finds its own folder through dirname and pwd, puts the jar and that folder on
        // the class path, and passes its arguments on to Main; the colon separator and sh make it
        // a Unix launcher.
        script.print("#!/bin/sh\nDIR=\"$(cd \"$(dirname \"$0\")\" && pwd)\"\n"
                + "exec java -cp \"$DIR/ia-runtime.jar:$DIR\" com.zerog.ia.installer.Main \"$@\"\n");
        script.close();
        // Passing false for ownerOnly makes the script executable and readable for all users, not
        // only the owner.
        launcher.setExecutable(true, false);
        launcher.setReadable(true, false);

        File installLog = new File(folder, "install.log");
        // These entries, install.log's own included, must be in the log before it is written
        // below.
        log.addEntry(new PathLogEntry(null, propsFile.getPath(), true, false));
        log.addEntry(new PathLogEntry(null, jar.getPath(), true, false));
        log.addEntry(new PathLogEntry(null, launcher.getPath(), true, false));
        log.addEntry(new PathLogEntry(null, installLog.getPath(), true, false));
        log.addEntry(new PathLogEntry(null, com.zerog.ia.installer.IAStatusLog.getInstance().getLogFile().getPath(), true, false));
        PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(installLog), "UTF-8"));
        // Writes every entry of the shared log, including those added by other actions, one
        // getLogLine result per line with a plain newline on any platform.
        for (Enumeration e = log.getEntries().elements(); e.hasMoreElements();) {
            w.print(((ContentLogEntry) e.nextElement()).getLogLine() + "\n");
        }
        w.close();
        unnamed.LocalRegistry.getInstance().register(folder);
        return new IAStatus(this, IAStatus.SUCCESSFUL);
    }

    /** Copies the runtime jar (the code source of Main); a classes folder is packed into one. */
    private static void copyRuntime(File jar) throws Exception {
        // The code source is a jar when the installer runs from one and a class folder otherwise.
        File source = new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        if (source.isFile()) {
            Files.copy(source.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return;
        }
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        addTree(out, source, "");
        out.close();
    }

    /**
     * Entry names are relative to the class folder, with a slash after each folder name: a file at
     * com/zerog/Main.class gives the entries com/, com/zerog/ and com/zerog/Main.class, each
     * folder before its contents.
     */
    private static void addTree(JarOutputStream out, File dir, String prefix) throws Exception {
        String[] names = dir.list();
        for (int i = 0; names != null && i < names.length; i++) {
            File f = new File(dir, names[i]);
            if (f.isDirectory()) {
                out.putNextEntry(new ZipEntry(prefix + names[i] + "/"));
                out.closeEntry();
                addTree(out, f, prefix + names[i] + "/");
            } else {
                out.putNextEntry(new ZipEntry(prefix + names[i]));
                Files.copy(f.toPath(), out);
                out.closeEntry();
            }
        }
    }
}
