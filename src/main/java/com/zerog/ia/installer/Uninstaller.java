/*
 * Removes an installed product as the install log lists it, either entirely or only the chosen
 * features. A single instance is set up through loadProperties, setUninstallsAll and
 * setFeaturesToRemove, then uninstall runs once and reports progress and task events to the
 * registered listeners. It deletes log entries from the last to the first and keeps what could not
 * be deleted. A full uninstall then works out the uninstaller's own folder and its sole-child
 * ancestors for later removal and unregisters the product. A feature uninstall instead rewrites
 * the log with the kept entries. The results are read afterwards through getResultArray,
 * describeResults and getUnremovablePaths.
 */
package com.zerog.ia.installer;

import unnamed.ZeroGTaskEvent;
import unnamed.ZeroGTaskListener;

import com.zerog.registry.UUID;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import unnamed.ExtendedFile;
import unnamed.InstallerUtil;
import unnamed.LocalRegistry;
import unnamed.LocalizationManager;
import unnamed.SystemUtil;
import unnamed.UninstallLogManager;
import unnamed.UninstallProgressEvent;
import unnamed.UninstallProgressListener;
import unnamed.VariableManager;
import unnamed.VpdDirectory;

/**
 * Removes what the install log of this uninstaller's folder lists: everything, or the chosen
 * features. What cannot go is kept in the results; the uninstaller's own folder is left for
 * Main.cleanupAndExit (getUnremovablePaths) after a full uninstall.
 */
public class Uninstaller {
    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    private static Uninstaller instance;
    /**
     * Replaced as a whole by loadProperties; every getter below reads from it.
     */
    private Properties properties = new Properties();
    private Vector progressListeners = new Vector();
    private Vector uninstallListeners = new Vector();
    /**
     * True unless setUninstallsAll(false) is called, so the default is a full uninstall.
     */
    private boolean uninstallsAll = true;
    /**
     * Compared with entry[1] of each log entry with contains, so the names must equal the feature
     * names the log stores.
     */
    private Vector featuresToRemove = new Vector();
    /**
     * Set before anything else in uninstall, so even a run that failed to read the log blocks a
     * second attempt.
     */
    private boolean committed = false;
    private String[] results = new String[0];
    /**
     * Filled only by a full uninstall; after a feature uninstall it stays empty.
     */
    private String[] unremovable = new String[0];

    public static Uninstaller getInstance() {
        if (instance == null) {
            instance = new Uninstaller();
        }
        return instance;
    }

    /** The paths left behind by the last uninstall. */
    public String[] getResultArray() {
        return results;
    }

    /** The features removed (feature uninstall) and the paths left behind, one per line. */
    public String describeResults() {
        // Example: a feature uninstall of "A" and "B" that left one path gives a newline, the
        // localized label, " A, B", then a newline, four spaces and the path.
        StringBuffer text = new StringBuffer();
        if (!isFullUninstall()) {
            text.append("\n").append(LocalizationManager.getString("UFinal.featuresRemovedStr"));
            for (int i = 0; i < featuresToRemove.size(); i++) {
                text.append(i == 0 ? " " : ", ").append(featuresToRemove.elementAt(i));
            }
        }
        for (int i = 0; i < results.length; i++) {
            text.append("\n    ").append(results[i]);
        }
        return text.toString();
    }

    public void setUninstallsAll(boolean all) {
        uninstallsAll = all;
    }

    /** The short names of the features a feature uninstall removes. */
    public void setFeaturesToRemove(Vector features) {
        featuresToRemove = features;
    }

    /** Runs once; a second call (the console step after the silent path, say) does nothing. */
    public void uninstall() {
        if (committed) {
            return;
        }
        committed = true;
        // onStart fires before the log is read; if the read fails, listeners get onFailure and no
        // onFinish, and the earlier results stay as they were.
        fireTask(0, new ZeroGTaskEvent(this));
        Vector entries;
        try {
            entries = UninstallLogManager.getInstance().getEntries();
        } catch (IOException e) {
            System.err.println("Uninstaller: unable to read the install log: " + e);
            fireTask(4, new ZeroGTaskEvent(this, e.toString()));
            return;
        }
        boolean full = isFullUninstall();
        // Both this path and each entry path are canonicalized, so the isInside checks compare
        // paths in the same form.
        String self = InstallerUtil.canonicalizePath(getUninstallerDirectory().getPath());
        Vector remaining = new Vector();
        Vector left = new Vector();
        Vector ancestors = new Vector();
        fireProgress(0, 0, null);
        // Walks the log from the last entry to the first, so an entry logged after its folder is
        // deleted before that folder.
        for (int i = entries.size() - 1; i >= 0; i--) {
            String[] entry = (String[])entries.elementAt(i);
            String path = InstallerUtil.canonicalizePath(entry[2]);
            // Inserting at index 0 while walking backwards keeps the kept entries in their
            // original log order for the rewrite.
            if (!full && !featuresToRemove.contains(entry[1])) {
                remaining.insertElementAt(entry, 0);
            } else if (isInside(path, self)) {
                // the uninstaller's own folder goes last, in Main.cleanupAndExit
            } else if (full && isInside(self, path)) {
                // A folder that contains the uninstaller's folder cannot be emptied yet, so it is
                // set aside for the check after the loop.
                ancestors.addElement(path);
            } else {
                File file = new File(path);
                // A file that no longer exists counts as removed. A failed delete keeps the entry,
                // and its path is reported only when no other kept entry lies inside it, so a
                // folder left over because of its contents is not listed twice.
                if (file.exists() && !file.delete()) {
                    remaining.insertElementAt(entry, 0);
                    if (!holdsRemaining(path, remaining)) {
                        left.addElement(path);
                    }
                }
            }
            // Example: with 4 entries, the first pass (i = 3) reports 25 and the last (i = 0)
            // reports 100; an empty log skips the loop, so there is no division by zero.
            fireProgress(1, (entries.size() - i) * 100 / entries.size(), path);
        }
        if (full) {
            Vector paths = new Vector();
            // Starts with the paths that ExtendedFile.listPaths(true) gives for the uninstaller
            // folder, then adds the folder itself.
            paths.addAll(Arrays.asList(new ExtendedFile(self).listPaths(true)));
            paths.addElement(self);
            String inner = self;
            for (int i = 0; i < ancestors.size(); i++) {
                String folder = (String)ancestors.elementAt(i);
                String[] children = new File(folder).list();
                // An ancestor joins the paths for later removal only if it holds exactly one
                // child, that child is the previous inner folder (the uninstaller's folder first),
                // and nothing has been left. Example: self /p/Uninstall with ancestors [/p], where
                // /p lists only Uninstall, adds /p. Once any folder is left, every later ancestor
                // is left too.
                if (children == null || children.length != 1 || !new File(folder, children[0]).getPath().equals(inner) || !left.isEmpty()) {
                    left.addElement(folder);
                } else {
                    paths.addElement(folder);
                }
                inner = folder;
            }
            unremovable = new String[paths.size()];
            paths.copyInto(unremovable);
            LocalRegistry.getInstance().unregister(getProductID(), getProductPath());
        } else {
            try {
                // Keeps only the other features' entries in the log; a failed rewrite is printed
                // and the uninstall still goes on.
                UninstallLogManager.getInstance().rewrite(remaining);
            } catch (IOException e) {
                System.err.println("Uninstaller: unable to rewrite the install log: " + e);
            }
            LocalRegistry.getInstance().removeFeatures(getProductID(), getProductPath(), featuresToRemove);
        }
        results = new String[left.size()];
        left.copyInto(results);
        // A restart is marked only when something was left behind and SystemUtil.restartSupported
        // is set.
        if (results.length > 0 && SystemUtil.restartSupported) {
            markRestartNeeded();
        }
        fireProgress(5, 100, null);
        // onSuccess fires even when paths were left; the count in the event tells listeners how
        // many.
        fireTask(3, new ZeroGTaskEvent(this, results.length));
        fireTask(1, new ZeroGTaskEvent(this, results.length));
    }

    /**
     * Sets RESTART_NEEDED and creates an empty file named by the product ID in the VPD directory,
     * creating that directory if needed; an I/O failure is only printed.
     */
    private void markRestartNeeded() {
        VariableManager.getInstance().setVariable("RESTART_NEEDED", "YES_RECOMMENDED");
        try {
            VpdDirectory.getInstance().mkdirs();
            new FileOutputStream(new File(VpdDirectory.getInstance(), getProductID().toString())).close();
        } catch (IOException e) {
            System.err.println("Uninstaller: unable to record the pending restart: " + e);
        }
    }

    /**
     * Example: a kept entry /p/lib/a.jar makes /p/lib hold a remaining entry, while an entry for
     * /p/lib itself does not count.
     */
    private static boolean holdsRemaining(String folder, Vector remaining) {
        for (int i = 0; i < remaining.size(); i++) {
            String path = ((String[])remaining.elementAt(i))[2];
            if (!path.equals(folder) && isInside(InstallerUtil.canonicalizePath(path), folder)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isInside(String path, String folder) {
        // The separator suffix keeps "/p/lib2" from counting as inside "/p/lib".
        return path.equals(folder) || path.startsWith(folder + File.separator);
    }

    /**
     * Kind 0 is phaseStarted, 1 is progressChanged and any other kind is uninstallFinished; one
     * event object goes to every listener.
     */
    private void fireProgress(int kind, int progress, String path) {
        UninstallProgressEvent event = new UninstallProgressEvent(this, progress, path);
        for (int i = 0; i < progressListeners.size(); i++) {
            UninstallProgressListener l = (UninstallProgressListener)progressListeners.elementAt(i);
            switch (kind) {
                case 0: l.phaseStarted(event); break;
                case 1: l.progressChanged(event); break;
                default: l.uninstallFinished(event);
            }
        }
    }

    private void fireTask(int kind, ZeroGTaskEvent event) {
        // Iterates a copy, so a listener that removes itself during a callback does not make
        // others be skipped; kind 4, like any kind other than 0, 1 and 3, goes to onFailure.
        Vector listeners = (Vector)uninstallListeners.clone();
        for (int i = 0; i < listeners.size(); i++) {
            ZeroGTaskListener l = (ZeroGTaskListener)listeners.elementAt(i);
            switch (kind) {
                case 0: l.onStart(event); break;
                case 1: l.onFinish(event); break;
                case 3: l.onSuccess(event); break;
                default: l.onFailure(event);
            }
        }
    }

    public boolean getAsksUserAboutRestart() {
        // A missing property means true; only the exact value "false" turns the restart question
        // off.
        return !"false".equals(properties.getProperty("asksUserAboutRestart"));
    }

    public com.zerog.registry.UUID getProductID() {
        // A new UUID is built from the productID property on each call.
        return new UUID(properties.getProperty("productID", ""));
    }

    /** The install folder of the product this uninstaller removes. */
    public String getProductPath() {
        return properties.getProperty("installDir");
    }

    public String getProductName() {
        return properties.getProperty("productName");
    }

    /** The folder holding uninstaller.properties (this uninstaller's folder). */
    public File getUninstallerDirectory() {
        // Uses the folder that holds uninstaller.properties on the class path; if the resource is
        // not found (url is null) or its URI can't be turned into a file, the caught exception
        // leads to installDir joined with "Uninstall".
        URL url = ClassLoader.getSystemResource("uninstaller.properties");
        try {
            return new File(url.toURI()).getParentFile();
        } catch (Exception e) {
            return new File(SystemUtil.joinPath(getProductPath(), "Uninstall"));
        }
    }

    public void addProgressListener(UninstallProgressListener listener) {
        // Duplicates are not checked here, so a listener added twice gets every progress event
        // twice, unlike uninstall listeners.
        progressListeners.addElement(listener);
    }

    public void addUninstallListener(ZeroGTaskListener listener) {
        if (!uninstallListeners.contains(listener)) {
            uninstallListeners.addElement(listener);
        }
    }

    public void removeUninstallListener(ZeroGTaskListener listener) {
        uninstallListeners.removeElement(listener);
    }

    /**
     * A null argument changes nothing; otherwise the product name, version and install folder
     * become installer variables, set to empty strings when missing.
     */
    public void loadProperties(Properties props) {
        if (props != null) {
            properties = props;
            VariableManager variables = VariableManager.getInstance();
            variables.setVariable("PRODUCT_NAME", props.getProperty("productName", ""));
            variables.setVariable("PRODUCT_VERSION", props.getProperty("productVersion", ""));
            variables.setVariable("USER_INSTALL_DIR", props.getProperty("installDir", ""));
        }
    }

    public boolean isFeatureUninstallEnabled() {
        // Only the exact value "true" enables a feature uninstall; a missing property disables it.
        return "true".equals(properties.getProperty("featureUninstall"));
    }

    public Locale getLocale() {
        String locale = properties.getProperty("locale");
        return locale == null ? Locale.getDefault() : SystemUtil.toLocale(locale);
    }

    public boolean isCommitted() {
        return committed;
    }

    public boolean isFullUninstall() {
        return uninstallsAll;
    }

    /** The uninstaller's own files and folder, and the folders that held only it. */
    public String[] getUnremovablePaths() {
        return unremovable;
    }

    public String getBackgroundImagePath() {
        return properties.getProperty("backgroundImagePath");
    }

    public String getBackgroundImageName() {
        return properties.getProperty("backgroundImageName");
    }

    public int getDecorationType() {
        // Gives -1 when the property is missing; a non-numeric value throws NumberFormatException.
        return Integer.parseInt(properties.getProperty("decorationType", "-1"));
    }

    public boolean getBevelDecoration() {
        return "true".equals(properties.getProperty("bevelDecoration"));
    }

    public String getLabelBackgroundImagePath() {
        return properties.getProperty("labelBackgroundImagePath");
    }

    public String getLabelBackgroundImageName() {
        return properties.getProperty("labelBackgroundImageName");
    }

    public String getCurrentLabelIconPath() {
        return properties.getProperty("currentLabelIconPath");
    }

    public String getCurrentLabelIconName() {
        return properties.getProperty("currentLabelIconName");
    }

    public String getFutureLabelIconPath() {
        return properties.getProperty("futureLabelIconPath");
    }

    public String getFutureLabelIconName() {
        return properties.getProperty("futureLabelIconName");
    }

    public String getPreviousLabelIconPath() {
        return properties.getProperty("previousLabelIconPath");
    }

    public String getPreviousLabelIconName() {
        return properties.getProperty("previousLabelIconName");
    }

    public String getPanelImagePath() {
        return properties.getProperty("panelImagePath");
    }

    public String getPanelImageName() {
        return properties.getProperty("panelImageName");
    }

    public String getInstallProgressPanelImagePath() {
        return properties.getProperty("installProgressPanelImagePath");
    }

    public String getInstallProgressPanelImageName() {
        return properties.getProperty("installProgressPanelImageName");
    }
}
