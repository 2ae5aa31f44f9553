/*
 * Keeps the install progress panel's layout and cancel handling, swaps the text keys, and replaces
 * onStart. Instead of listening to install pieces, it registers a listener with the uninstaller.
 * That listener turns each rise in the per-phase percentage into a fraction of the bar, and starts
 * counting again from zero at each new phase.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.actions.InstallPanelAction;

import unnamed.LocalizationManager;
import unnamed.UninstallProgressEvent;
import unnamed.UninstallProgressListener;

/**
 * The uninstall's progress panel: UninstallProgressAction's worker runs the uninstall, and the
 * uninstaller's progress events (a running percentage) move the bar and the status text.
 */
public class UninstallProgressActionPanel extends InstallProgressActionPanel {
    public UninstallProgressActionPanel(InstallPanelAction action) {
        super(action);
    }

    public String getHeaderText() {
        return "UninstallProgressActionPanel.header";
    }

    public String getCancelText() {
        return "UninstallProgressActionPanel.cancelled";
    }

    public String getMessageKey() {
        return "UninstallProgressActionPanel.message";
    }

    /**
     * Does not call the parent's onStart, so no install piece listener is added.
     */
    public void onStart() {
        Uninstaller.getInstance().addProgressListener(new UninstallProgressListener() {
            // The last percentage already added to the bar in the current phase.
            private int lastCount = 0;

            public void phaseStarted(UninstallProgressEvent event) {
                // A new phase counts again from zero, so its first progress of 10 adds 0.10.
                lastCount = 0;
                checkCancel();
            }

            public void progressChanged(UninstallProgressEvent event) {
                checkCancel();
                // Only a rise is added; an equal or lower percentage changes nothing.
                if (event.progress > lastCount) {
                    // From lastCount 40 to a progress of 55, this adds 15 times 0.01, or 0.15 of
                    // the bar.
                    addProgress((event.progress - lastCount) * 0.01F);
                    lastCount = event.progress;
                }
            }

            public void warningReported(UninstallProgressEvent event) {
            }

            public void itemRemoved(UninstallProgressEvent event) {
                checkCancel();
                // The status shows a fixed localized removing text, not the name of the item
                // removed.
                setStatusText(LocalizationManager.getString("UninstallProgressActionPanel.removing"));
            }

            public void messageReported(UninstallProgressEvent event) {
            }

            public void uninstallFinished(UninstallProgressEvent event) {
            }
        });
    }
}
