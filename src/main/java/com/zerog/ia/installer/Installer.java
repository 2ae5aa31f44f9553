package com.zerog.ia.installer;

import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.events.EndEvent;
import com.zerog.ia.installer.exceptions.ListenerUnknownException;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import java.awt.Frame;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;
import unnamed.BuildFlags;
import unnamed.ConsoleOutput;
import unnamed.DirectoryCreator;
import unnamed.InstallEvent;
import unnamed.InstallListener;
import unnamed.InstallListenerAdapter;
import unnamed.PieceProgressEvent;
import unnamed.PieceStartEvent;
import unnamed.RegistryFacade;
import unnamed.TempDirectory;
import unnamed.VariableManager;
import unnamed.ZipResourceLocator;

/**
 * The installer the script describes: product facts, supported UI modes, the actions run before
 * and after the install, the install tree (installChildren: actions in install order, each in the
 * features that list it), features (installBundles), install sets and the uninstaller. Its own
 * rules decide whether it may run at all.
 */
public class Installer extends InstallPiece {
    private static final String VERSION = "1.0";

    private String productName = "";
    private String productVersion = "";
    private String productID = "";
    private String rulesFailedMessage = "The installer cannot run on this system. It will now quit.";
    private boolean supportsAWTUI = true;
    private boolean supportsSwingUI = true;
    private boolean supportsConsoleUI = true;
    private boolean supportsSilentUI = true;
    private boolean shouldRebootOnWindows = false;
    private boolean uninstallsAll = true;
    private String unixPermissions;
    private String macOSXPermissions;
    private int fileModificationTimestampBehavior = 0;
    private long fileModificationTimestamp = -1L;
    private Vector preInstallActions = new Vector();
    private Vector postInstallActions = new Vector();
    private Vector installBundles = new Vector();
    private Vector installSets = new Vector();
    private InstallSet defaultInstallSet;
    private InstallSet chosenInstallSet;
    private InstallSet customInstallSet;
    private InstallUninstaller uninstaller;
    private Vector installListeners = new Vector();
    private Vector pieceListeners = new Vector();
    private Vector pieceListenerTypes = new Vector();
    private InstallFrameConfigurator frameConfigurator;
    private ExternalPropertyLoader externalPropertyLoader;
    private Frame frame;
    private long size = -1L;
    private int installProgressImageOption;
    private String installProgressImagePath;
    private String installProgressImageName;
    private String panelImagePath;
    private String panelImageName;
    private Vector installLabels = new Vector();
    private int installProgressLabelOption;
    private int installProgressLabelIndex;

    public Installer() {
    }

    /** The splash of a build that names none: the build's SplashName, at the root of the built installer. */
    public static String getDefaultUserSplashPath() {
        return "";
    }

    public static String getDefaultUserSplashName() {
        // Empty when the build data has no SplashName.
        return BuildFlags.getBuildData().getProperty("SplashName", "");
    }

    public static String getVersionString() {
        return VERSION;
    }

    /**
     * The folder a relauncher copied the installer to (see JavaRelauncher), or null when this
     * installer does not run from such a copy. Cleanup removes what lies under its parent.
     */
    public static File getCommonDirectory() {
        File seaLoc = findSeaLoc();
        // The folder holding sea_loc counts only when that file exists and TempDirectory takes the
        // folder as its own; otherwise null.
        File dir = seaLoc.getAbsoluteFile().getParentFile();
        return seaLoc.exists() && TempDirectory.isTempDirectory(dir) ? dir : null;
    }

    /**
     * The sea_loc file a relauncher wrote beside the copy of the runtime jar this installer runs
     * from (it names the original jar); it does not exist when the installer was not relaunched.
     */
    public static File findSeaLoc() {
        File code;
        try {
            // Going through a URI decodes escapes such as %20 in the path. Any failure, as with no
            // code source, falls back to the default sea location.
            code = new File(Installer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception e) {
            return ZipResourceLocator.defaultSeaLocation();
        }
        // Looked up in the folder that holds the code location.
        return ZipResourceLocator.findSeaLocFile(code.getAbsoluteFile().getParent());
    }

    // ---- product and build facts (script properties)

    public String getProductName() { return productName; }
    /** Also publishes $PRODUCT_NAME$, so the text the locales override reaches what shows it. */
    public void setProductName(String name) {
        productName = name;
        // prepareConsoleInstaller publishes the same variable again from this field.
        VariableManager.getInstance().setVariable("PRODUCT_NAME", name);
    }
    public String getProductVersion() { return productVersion; }
    public void setProductVersion(String version) { productVersion = version; }
    public String getProductID() { return productID; }
    public void setProductID(String id) { productID = id; }
    public String getRulesFailedMessage() { return rulesFailedMessage; }
    public void setRulesFailedMessage(String message) { rulesFailedMessage = message; }
    public boolean getShouldRebootOnWindows() { return shouldRebootOnWindows; }
    public void setShouldRebootOnWindows(boolean reboot) { shouldRebootOnWindows = reboot; }
    public boolean getUninstallsAll() { return uninstallsAll; }
    /** Also tells the Uninstaller, which removes what this choice says (console and GUI steps set it here). */
    public void setUninstallsAll(boolean all) {
        uninstallsAll = all;
        Uninstaller.getInstance().setUninstallsAll(all);
    }
    public String getUnixPermissions() { return unixPermissions; }
    public void setUnixPermissions(String permissions) { unixPermissions = permissions; }
    public String getMacOSXPermissions() { return macOSXPermissions; }
    public void setMacOSXPermissions(String permissions) { macOSXPermissions = permissions; }
    public int getFileModificationTimestampBehavior() { return fileModificationTimestampBehavior; }
    public void setFileModificationTimestampBehavior(int behavior) { fileModificationTimestampBehavior = behavior; }
    public long getFileModificationTimestamp() { return fileModificationTimestamp; }
    public void setFileModificationTimestamp(long time) { fileModificationTimestamp = time; }

    public boolean getSupportsAWTUI() { return supportsAWTUI; }
    public void setSupportsAWTUI(boolean b) { supportsAWTUI = b; }
    public boolean getSupportsSwingUI() { return supportsSwingUI; }
    public void setSupportsSwingUI(boolean b) { supportsSwingUI = b; }
    public boolean getSupportsConsoleUI() { return supportsConsoleUI; }
    public void setSupportsConsoleUI(boolean b) { supportsConsoleUI = b; }
    public boolean getSupportsSilentUI() { return supportsSilentUI; }
    public void setSupportsSilentUI(boolean b) { supportsSilentUI = b; }

    // ---- GUI look (read by the GUI frame)

    public int getInstallProgressImageOption() { return installProgressImageOption; }
    public void setInstallProgressImageOption(int option) { installProgressImageOption = option; }
    public void setInstallProgressImagePath(String path) { installProgressImagePath = path; }
    public void setInstallProgressImageName(String name) { installProgressImageName = name; }
    public String getPanelImagePath() { return panelImagePath; }
    public void setPanelImagePath(String path) { panelImagePath = path; }
    public String getPanelImageName() { return panelImageName; }
    public void setPanelImageName(String name) { panelImageName = name; }
    public Vector getInstallLabels() { return installLabels; }
    public void setInstallLabels(Vector labels) { installLabels = labels; }
    public void setInstallProgressLabelOption(int option) { installProgressLabelOption = option; }
    public int getInstallProgressLabelIndex() { return installProgressLabelIndex; }
    public void setInstallProgressLabelIndex(int index) { installProgressLabelIndex = index; }

    public synchronized InstallFrameConfigurator getInstallFrameConfigurator() {
        if (frameConfigurator == null) {
            frameConfigurator = new InstallFrameConfigurator();
        }
        return frameConfigurator;
    }

    public synchronized ExternalPropertyLoader getExternalPropertyLoader() {
        if (externalPropertyLoader == null) {
            externalPropertyLoader = new ExternalPropertyLoader(this);
        }
        return externalPropertyLoader;
    }

    // ---- the install tree

    public Vector getPreInstallActions() { return preInstallActions; }
    public void setPreInstallActions(Vector actions) { preInstallActions = adopt(actions); }
    public Vector getPostInstallActions() { return postInstallActions; }
    public void setPostInstallActions(Vector actions) { postInstallActions = adopt(actions); }

    public void setInstallChildren(Vector actions) {
        // Through InstallPiece, each action also gets this installer as an install parent;
        // isChosen ignores that parent.
        super.setInstallChildren(adopt(actions));
    }

    /**
     * Points each Action at this installer and leaves other pieces as they are. It returns the
     * same Vector, not a copy, so the caller's list becomes the installer's.
     */
    private Vector adopt(Vector pieces) {
        for (Enumeration e = pieces.elements(); e.hasMoreElements();) {
            Object piece = e.nextElement();
            if (piece instanceof Action) {
                ((Action) piece).setInstaller(this);
            }
        }
        return pieces;
    }

    public Vector getInstallBundles() { return installBundles; }
    /**
     * The custom set, once built, keeps the features known at that time; a later call here does
     * not reach it.
     */
    public void setInstallBundles(Vector bundles) { installBundles = bundles; }
    public Vector getInstallSets() { return installSets; }
    public void setInstallSets(Vector sets) { installSets = sets; }
    public InstallSet getDefaultInstallSet() { return defaultInstallSet; }
    public void setDefaultInstallSet(InstallSet set) { defaultInstallSet = set; }
    public InstallSet getChosenInstallSet() { return chosenInstallSet; }
    /**
     * A new choice changes what getSize counts, so the cached size is dropped.
     */
    public void setChosenInstallSet(InstallSet set) { chosenInstallSet = set; size = -1L; }

    /** The set the user builds feature by feature: it offers every feature. */
    public synchronized InstallSet getCustomInstallSet() {
        // Built on first call. setInstallBundles copies the list into the set's own children, and
        // each feature records the custom set as a parent.
        if (customInstallSet == null) {
            customInstallSet = new InstallSet();
            customInstallSet.setInstallSetName("Custom");
            customInstallSet.setShortName("Custom");
            customInstallSet.setInstallBundles(installBundles);
        }
        return customInstallSet;
    }

    public InstallUninstaller getUninstaller() { return uninstaller; }

    public void setUninstaller(InstallUninstaller uninstaller) {
        this.uninstaller = uninstaller;
        if (uninstaller != null) {
            uninstaller.setInstaller(this);
        }
    }

    /** Pre-install actions, the install tree and post-install actions; with all, also the features and sets. */
    public Enumeration getVisualChildren(boolean all) {
        // Order is pre-install, install tree, post-install, then features and sets.
        Vector v = new Vector();
        v.addAll(preInstallActions);
        v.addAll(getInstallChildren());
        v.addAll(postInstallActions);
        if (all) {
            v.addAll(installBundles);
            v.addAll(installSets);
        }
        return v.elements();
    }

    /** An action installs when it is in no feature or in a feature of the chosen install set. */
    public boolean isChosen(InstallPiece piece) {
        // Only InstallBundle parents count, since the installer is a parent of every action in its
        // tree. Example: an action in features A and B installs when the chosen set holds B; one
        // in A alone, with no set chosen, does not.
        boolean inFeature = false;
        for (Enumeration e = piece.getInstallParents(); e.hasMoreElements();) {
            Object parent = e.nextElement();
            if (parent instanceof InstallBundle) {
                inFeature = true;
                if (chosenInstallSet != null && chosenInstallSet.getInstallChildren().contains(parent)) {
                    return true;
                }
            }
        }
        return !inFeature;
    }

    public void resetSizeRead() {
        size = -1L;
    }

    /** The bytes the chosen install set installs. */
    public long getSize() {
        // -1 means not computed; resetSizeRead, setChosenInstallSet and
        // checkRulesAndSetDefaultInstallSet set it back. Each chosen action adds its own size, not
        // its children's, and rules are not checked here.
        if (size < 0) {
            long total = 0L;
            for (Enumeration e = getInstallChildren().elements(); e.hasMoreElements();) {
                InstallPiece piece = (InstallPiece) e.nextElement();
                if (isChosen(piece)) {
                    total += piece.getSizeSelf();
                }
            }
            size = total;
        }
        return size;
    }

    /** Publishes the chosen set: $CHOSEN_INSTALL_SET$ and $CHOSEN_INSTALL_FEATURE_LIST$ (short names, comma separated). */
    public void addInstallSetInfoToVariables(InstallSet set, String name, Enumeration bundles) {
        VariableManager vars = VariableManager.getInstance();
        vars.setVariable("CHOSEN_INSTALL_SET", name);
        StringBuffer list = new StringBuffer();
        // A null enumeration gives an empty list, and every element must be an InstallBundle.
        // Short names core and docs give "core,docs".
        while (bundles != null && bundles.hasMoreElements()) {
            InstallBundle bundle = (InstallBundle) bundles.nextElement();
            list.append(list.length() > 0 ? "," : "").append(bundle.getShortName());
        }
        vars.setVariable("CHOSEN_INSTALL_FEATURE_LIST", list.toString());
    }

    // ---- listeners and events

    public void addInstallListener(InstallListener listener) {
        installListeners.addElement(listener);
    }

    public void removeInstallListener(InstallListener listener) {
        installListeners.removeElement(listener);
    }

    /** The listener hears the start and progress of every piece of the given type, and the end. */
    public void addListenerToPiecesOfType(Class type, InstallListenerAdapter listener) throws ListenerUnknownException {
        // The listener at index i hears pieces of the type at index i, so both Vectors must grow
        // together.
        if (type == null || listener == null) {
            throw new ListenerUnknownException("No listener or piece type given");
        }
        pieceListeners.addElement(listener);
        pieceListenerTypes.addElement(type);
    }

    /** The listener hears the end of the install. */
    public void addListener(InstallListenerAdapter listener) throws ListenerUnknownException {
        if (listener == null) {
            throw new ListenerUnknownException("No listener given");
        }
        pieceListeners.addElement(listener);
        // No piece is an instance of Void, so firePiece never reaches this listener; only
        // handleEnd does.
        pieceListenerTypes.addElement(Void.class);
    }

    private void firePiece(InstallPiece piece, boolean start) {
        for (int i = 0; i < pieceListeners.size(); i++) {
            // With start, handleStart is sent before the action runs. Otherwise handleProgress
            // reports 1.0, because the action is done.
            if (((Class) pieceListenerTypes.elementAt(i)).isInstance(piece)) {
                InstallListenerAdapter l = (InstallListenerAdapter) pieceListeners.elementAt(i);
                if (start) {
                    l.handleStart(new PieceStartEvent(piece));
                } else {
                    l.handleProgress(new PieceProgressEvent(piece, 1.0F));
                }
            }
        }
    }

    /** Asks the installer to end: its install listeners (Main) exit; without one the JVM exits here. */
    public void exit(int code) {
        InstallEvent event = new InstallEvent(this, code, false);
        // Works over a copy, so a listener may remove itself in onExit. System.exit runs after
        // every listener that returns.
        Vector listeners = (Vector) installListeners.clone();
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            ((InstallListener) e.nextElement()).onExit(event);
        }
        System.exit(code);
    }

    // ---- running

    /** Publishes the product facts as variables for the console and silent modes. */
    public void prepareConsoleInstaller() {
        VariableManager vars = VariableManager.getInstance();
        // Set from the fields on every call, overwriting earlier values of these variables.
        vars.setVariable("PRODUCT_NAME", productName);
        vars.setVariable("PRODUCT_VERSION_NUMBER", productVersion);
        vars.setVariable("PRODUCT_ID", productID);
    }

    public void prepareGUIInstaller(Frame frame) {
        this.frame = frame;
        prepareConsoleInstaller();
    }

    /** The GUI installer is ready once the rules were checked; failed rules leave only the message to show. */
    public void finishInstantiatingInstaller(boolean rulesPassed) {
        // With no frame set by prepareGUIInstaller, the product variables are published here.
        if (frame == null) {
            prepareConsoleInstaller();
        }
        if (rulesPassed) {
            // When the rules failed, no set is chosen and no set variables are published.
            checkRulesAndSetDefaultInstallSet();
        }
    }

    /** Without a set chosen on the command line, the default set if its rules pass, else the first set whose rules pass. */
    public void checkRulesAndSetDefaultInstallSet() {
        // A set already chosen, as from the command line, is kept without checking its rules. The
        // loop stops at the first set whose rules pass. When none pass, no set is chosen and no
        // variables are published.
        if (chosenInstallSet == null) {
            if (defaultInstallSet != null && defaultInstallSet.checkRules()) {
                chosenInstallSet = defaultInstallSet;
            } else {
                for (Enumeration e = installSets.elements(); e.hasMoreElements() && chosenInstallSet == null;) {
                    InstallSet set = (InstallSet) e.nextElement();
                    if (set.checkRules()) {
                        chosenInstallSet = set;
                    }
                }
            }
        }
        if (chosenInstallSet != null) {
            addInstallSetInfoToVariables(chosenInstallSet, chosenInstallSet.getShortName(), chosenInstallSet.getInstallBundles());
        }
        // The chosen set may have changed, so the cached size is dropped.
        size = -1L;
    }

    /**
     * Stops the installer, before anything is installed, when the build does not permit a piece
     * it would run (a rule or action of a feature the build's data does not enable).
     */
    public void checkAuthorization() {
        // Every piece the script holds, the installer and uninstaller included, is checked before
        // anything runs.
        Vector pieces = new Vector();
        pieces.addAll(preInstallActions);
        pieces.addAll(getInstallChildren());
        pieces.addAll(postInstallActions);
        pieces.addAll(installSets);
        pieces.addAll(installBundles);
        pieces.addElement(this);
        if (uninstaller != null) {
            pieces.addElement(uninstaller);
        }
        for (Enumeration e = pieces.elements(); e.hasMoreElements();) {
            InstallPiece piece = (InstallPiece) e.nextElement();
            // The piece's own permission is asked first, then each rule's; the first refusal ends
            // the search.
            String refused = piece.hasInstallPermissions() ? null : piece.getVisualNameSelf();
            for (Enumeration r = piece.getRules().elements(); refused == null && r.hasMoreElements();) {
                Rule rule = (Rule) r.nextElement();
                if (!rule.hasInstallPermissions()) {
                    refused = rule.getVisualNameSelf();
                }
            }
            if (refused != null) {
                String message = "This installer's build does not permit: " + refused;
                ConsoleOutput.err.println(message);
                IAStatus status = new IAStatus("Installer:                " + productName);
                status.addMessage("Nothing was installed on this system", IAStatus.NOTHING_INSTALLED, message);
                IAStatusLog.getInstance().addStatus(status);
                // The exit value comes from the status log. It also reflects statuses added
                // earlier, and it is -10 when IAStatusLog.init never ran.
                exit(IAStatusLog.getInstance().getExitValue());
                return;
            }
        }
    }

    /**
     * Installs the chosen install set: creates $USER_INSTALL_DIR$, runs each chosen action of
     * the install tree whose rules pass, then the uninstaller, and reports every status.
     */
    public void install() {
        // In uninstall mode the install tree is not run at all.
        if (unnamed.CommandLine.isUninstall()) {
            Uninstaller.getInstance().uninstall();
            return;
        }
        RegistryFacade facade = RegistryFacade.getInstance();
        String installDir = VariableManager.getInstance().substitute("$USER_INSTALL_DIR$");
        // Created before any action runs; once it exists, IAStatusLog writes its log there rather
        // than in java.io.tmpdir.
        DirectoryCreator.create(new File(installDir), null, true, true, false, true, false, -1L);
        Vector pieces = new Vector();
        pieces.addAll(getInstallChildren());
        // The uninstaller runs last, after the install tree, and passes the same checks as any
        // action.
        if (uninstaller != null) {
            pieces.addElement(uninstaller);
        }
        for (Enumeration e = pieces.elements(); e.hasMoreElements();) {
            InstallPiece piece = (InstallPiece) e.nextElement();
            // Pieces that are not actions, not chosen, or whose rules fail are skipped with no
            // status and no events.
            if (!(piece instanceof Action) || !isChosen(piece) || !piece.checkRules()) {
                continue;
            }
            Action action = (Action) piece;
            // Set on each action just before it runs.
            action.setInstaller(this);
            action.registryFacade = facade;
            firePiece(action, true);
            IAStatusLog.getInstance().addStatus(runAction(action));
            firePiece(action, false);
        }
        EndEvent end = new EndEvent(this);
        // Every piece listener hears the end, typed ones included.
        for (int i = 0; i < pieceListeners.size(); i++) {
            ((InstallListenerAdapter) pieceListeners.elementAt(i)).handleEnd(end);
        }
    }

    /** Runs one action; its status, or a success status when it reports none. */
    public static IAStatus runAction(Action action) {
        // Throwable is caught, Errors included, so one failing action becomes a non-fatal error
        // status and the remaining actions still run. A null status counts as success.
        IAStatus status;
        try {
            status = action.installSelf();
        } catch (Throwable t) {
            t.printStackTrace();
            status = new IAStatus(action, "The action failed: " + t, IAStatus.NONFATAL_ERROR);
        }
        return status != null ? status : new IAStatus(action, IAStatus.SUCCESSFUL);
    }
}
