package unnamed;

import com.zerog.ia.installer.Installer;

public class ConsoleInstallManager {
    public static ConsoleInstallManager getInstance() {
        throw new UnsupportedOperationException("not yet");
    }

    /**
     * The console uninstaller: introduction, all-or-features and the feature choice (when feature
     * uninstall is on), progress, then the summary.
     */
    public static Installer createUninstaller() {
        Installer installer = new Installer();
        installer.setSupportsConsoleUI(true);
        installer.setSupportsSilentUI(true);
        java.util.Vector pre = new java.util.Vector();
        pre.addElement(new com.zerog.ia.installer.actions.UninstallIntroActionConsole());
        if (com.zerog.ia.installer.Uninstaller.getInstance().isFeatureUninstallEnabled()) {
            pre.addElement(new com.zerog.ia.installer.actions.AllOrFeaturesActionConsole());
            com.zerog.ia.installer.actions.CustomizeBundlesConsole features = new com.zerog.ia.installer.actions.CustomizeBundlesConsole();
            features.setInstallConsoleClassName("com.zerog.ia.installer.consoles.CustomizeBundlesConsoleUI");
            pre.addElement(features);
        }
        pre.addElement(new com.zerog.ia.installer.actions.UninstallProgressActionConsole());
        java.util.Vector post = new java.util.Vector();
        final com.zerog.ia.installer.actions.UninstallCompleteActionConsole complete = new com.zerog.ia.installer.actions.UninstallCompleteActionConsole();
        post.addElement(complete);
        // the summary depends on the uninstall's results, known only once it finished
        com.zerog.ia.installer.Uninstaller.getInstance().addUninstallListener(new ZeroGTaskListener() {
            public void onStart(ZeroGTaskEvent event) {}
            public void onFinish(ZeroGTaskEvent event) {
                complete.setMessage(LocalizationManager.getString(complete.getMessageResourceKey()) + com.zerog.ia.installer.Uninstaller.getInstance().describeResults());
            }
            public void onProgress(ZeroGTaskEvent event) {}
            public void onSuccess(ZeroGTaskEvent event) {}
            public void onFailure(ZeroGTaskEvent event) {}
            public void onCancel(ZeroGTaskEvent event) {}
        });
        for (int i = 0; i < pre.size(); i++) {
            ((com.zerog.ia.installer.Action)pre.elementAt(i)).setInstaller(installer);
        }
        ((com.zerog.ia.installer.Action)post.elementAt(0)).setInstaller(installer);
        installer.setPreInstallActions(pre);
        installer.setPostInstallActions(post);
        installer.setDefaultInstallSet(new com.zerog.ia.installer.InstallSet());
        return installer;
    }

    public void setInstaller(Installer a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void start() {
        throw new UnsupportedOperationException("not yet");
    }

    public void finish() {
        throw new UnsupportedOperationException("not yet");
    }
}
