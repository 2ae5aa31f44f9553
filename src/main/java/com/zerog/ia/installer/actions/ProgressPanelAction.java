package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.installpanels.InstallProgressActionPanel;

/**
 * The wizard's progress step: its panel shows the progress while the worker thread does the
 * work, which for this class is the install (the uninstall subclass runs the uninstall).
 */
public class ProgressPanelAction extends InstallPanelAction {
    public ProgressPanelAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.InstallProgressActionPanel");
    }

    /**
     * The key also names the worker thread, for example "install worker".
     */
    public String getActionKey() {
        return "install";
    }

    public String getNavigatorLabelKey() {
        return "InstallerNavigator.installStr";
    }

    /** The worker's job; this class installs. */
    public void runWork() {
        getInstaller().install();
    }

    /** A new, unstarted thread that does the work and then tells the panel it is done. */
    public Thread getWorkerThread() {
        return new Thread(getActionKey() + " worker") {
            public void run() {
                // workFinished runs in finally, so the panel is told even when runWork throws; the
                // exception still ends the thread.
                try {
                    runWork();
                } finally {
                    ((InstallProgressActionPanel) getInstallPanel().getProxy()).workFinished();
                }
            }
        };
    }
}
