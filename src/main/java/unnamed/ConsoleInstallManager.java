package unnamed;

import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.consoles.ZGCoreConsoleInterface;
import java.util.Vector;

/**
 * Runs the console and silent modes' steps: start() the installer's pre-install actions, finish()
 * its post-install actions. A console action shows its console UI under its title (in silent mode
 * only the core UIs, which need no answer, untitled); a plain action installs in place when its
 * rules pass; panel actions belong to the GUI and are skipped.
 */
public class ConsoleInstallManager {
    private static ConsoleInstallManager instance;
    private Installer installer;

    /**
     * One manager serves the whole run; setInstaller must be called before start or finish.
     */
    public static synchronized ConsoleInstallManager getInstance() {
        if (instance == null) {
            instance = new ConsoleInstallManager();
        }
        return instance;
    }

    /**
     * The console uninstaller: introduction, all-or-features and the feature choice (when feature
     * uninstall is on), progress, then the summary.
     */
    public static Installer createUninstaller() {
        Installer installer = new Installer();
        installer.setProductName(com.zerog.ia.installer.Uninstaller.getInstance().getProductName());
        java.util.Vector pre = new java.util.Vector();
        pre.addElement(new com.zerog.ia.installer.actions.UninstallIntroActionConsole());
        if (com.zerog.ia.installer.Uninstaller.getInstance().isFeatureUninstallEnabled()) {
            pre.addElement(new com.zerog.ia.installer.actions.AllOrFeaturesActionConsole());
            pre.addElement(new com.zerog.ia.installer.actions.CustomizeBundlesConsole());
        }
        pre.addElement(new com.zerog.ia.installer.actions.UninstallProgressActionConsole());
        java.util.Vector post = new java.util.Vector();
        // Final so the listener below can reach it; it is the same object placed in post.
        final com.zerog.ia.installer.actions.UninstallCompleteActionConsole complete = new com.zerog.ia.installer.actions.UninstallCompleteActionConsole();
        post.addElement(complete);
        // the summary depends on the uninstall's results, known only once it finished
        com.zerog.ia.installer.Uninstaller.getInstance().addUninstallListener(new ZeroGTaskListener() {
            public void onStart(ZeroGTaskEvent event) {}
            public void onFinish(ZeroGTaskEvent event) {
                // The results are appended right after the localized text, with no separator
                // added.
                complete.setMessage(LocalizationManager.getString(complete.getMessageResourceKey()) + com.zerog.ia.installer.Uninstaller.getInstance().describeResults());
            }
            public void onProgress(ZeroGTaskEvent event) {}
            public void onSuccess(ZeroGTaskEvent event) {}
            public void onFailure(ZeroGTaskEvent event) {}
            public void onCancel(ZeroGTaskEvent event) {}
        });
        installer.setPreInstallActions(pre);
        installer.setPostInstallActions(post);
        installer.setDefaultInstallSet(new com.zerog.ia.installer.InstallSet());
        return installer;
    }

    public void setInstaller(Installer installer) {
        this.installer = installer;
    }

    public void start() {
        run(installer.getPreInstallActions(), true);
    }

    public void finish() {
        run(installer.getPostInstallActions(), false);
    }

    /**
     * ran holds, in order, the indices of console steps that completed, so back can step to the
     * last one shown.
     */
    private void run(Vector actions, boolean canGoBack) {
        Vector ran = new Vector();
        int i = 0;
        while (i < actions.size()) {
            InstallPiece piece = (InstallPiece) actions.elementAt(i);
            if (piece instanceof InstallConsoleAction) {
                ZGInstallConsole ui = ((InstallConsoleAction) piece).getConsoleUI();
                // In UI mode 4 only ZGCoreConsoleInterface UIs run, and only mode 3 prints the
                // title banner. A null UI, or setup() returning false, skips the step, which is
                // then not recorded.
                if (ui != null && (CommandLine.getUIMode() != 4 || ui instanceof ZGCoreConsoleInterface) && ui.setup()) {
                    try {
                        if (CommandLine.getUIMode() == 3 && ui.getTitle() != null) {
                            Main.printBanner(ui.getTitle());
                        }
                        ui.executeConsoleAction();
                        // Only completed console steps are recorded, so back never lands on a
                        // plain action or a skipped step.
                        ran.addElement(new Integer(i));
                    } catch (PreviousRequestException e) {
                        if (canGoBack) { // back to the step before; the first step is shown again
                            // continue skips i++, so the popped step runs again. In finish(), back
                            // is swallowed and the run moves on to the next step.
                            i = ran.size() > 0 ? ((Integer) ran.remove(ran.size() - 1)).intValue() : i;
                            continue;
                        }
                    }
                }
            } else if (piece instanceof Action && !(piece instanceof InstallPanelAction)) {
                // Plain actions run in place and are never a back stop; each result is added to
                // the status log.
                if (piece.checkRules()) {
                    ((Action) piece).setInstaller(installer);
                    IAStatusLog.getInstance().addStatus(Installer.runAction((Action) piece));
                }
            }
            i++;
        }
    }
}
