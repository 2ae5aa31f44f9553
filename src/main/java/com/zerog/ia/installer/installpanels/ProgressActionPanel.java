/*
 * Drives an install page that shows a shared progress bar while a worker thread from the panel's
 * ProgressPanelAction does the work, and lets the navigation Exit button pause that worker behind
 * a confirmation dialog. The constructor builds and lays out the widgets and hooks the Exit
 * button. onPanelShown fetches the worker once, and onNavigate later starts it, so onPanelShown
 * must come first or no worker runs. Callers feed addProgress, then completeProgress fills the bar
 * and detaches both the bar and the Exit listener. Subclasses supply the header and cancel text,
 * the content, a start hook and exit preparation.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.ProgressPanelAction;
import unnamed.VariableManager;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;

import unnamed.LocalizationManager;
import unnamed.ProgressBar;
import unnamed.InstallerFrame;
import unnamed.ProgressBarFactory;
import unnamed.ComponentFactory;
import unnamed.NavigationPanel;
import unnamed.GridBagPanel;
import unnamed.TextDisplay;
import unnamed.FontSet;
import unnamed.DialogFactory;
import unnamed.CommandLine;
import unnamed.TextLabel;

public abstract class ProgressActionPanel extends ZGInstallPanelProxy {
    private boolean started;
    private boolean finished;
    private boolean workerStarted;
    private boolean exitOnFinish;
    private boolean cancelled;
    public boolean cancelRequested;
    public boolean suspended;
    private boolean dialogVisible;
    private boolean resumed;
    private String statusText;
    /**
     * Counts addProgress calls made past the 89 mark; adding it to 90 gives the creeping bar
     * value, and resetProgress clears it.
     */
    private int updateCount;
    public static boolean defaultTitleShown = true;
    /**
     * Accumulated fraction of work done; addProgress multiplies it by 90 to get a bar percent, so
     * 1.0 reaches the 90 mark.
     */
    public float progress;
    /**
     * At run time this is the navigation panel's bar, shared with the frame; only design mode
     * creates a private one.
     */
    private ProgressBar progressBar;
    private TextDisplay headerLabel;
    private TextDisplay statusLabel;
    private iStandardDialog exitDialog;
    private Thread worker;
    /**
     * Kept so completeProgress can remove the same listener from the Exit button.
     */
    private ActionListener buttonListener;
    private GridBagPanel layoutPanel;
    public InstallerFrame parentFrame;

    public ProgressActionPanel(InstallPanelAction action, InstallerFrame frame) {
        super(action);
        // Nothing else in this class sets the flag, so exitInstaller always calls exit(0).
        this.exitOnFinish = true;
        // The parent frame must be set before createComponents, which reads its navigation panel.
        // getHeaderText and initContent run inside this superclass constructor, so subclass field
        // initializers have not run yet when they execute.
        this.initParentFrame(frame);
        this.createComponents();
        this.layoutComponents();
        this.registerButtonListener();
    }

    /**
     * A null frame falls back to the shared frame held by AAMgr.
     */
    private void initParentFrame(InstallerFrame frame) {
        if (frame == null) {
            this.parentFrame = AAMgr.getInstance().getAAFrame();
        } else {
            this.parentFrame = frame;
        }
    }

    private void createComponents() {
        String headerText = LocalizationManager.getString(this.getHeaderText());
        this.layoutPanel = new GridBagPanel();
        this.headerLabel = ComponentFactory.createLabel(headerText);
        // statusText is still null at this point; setStatusText supplies the real text later.
        this.statusLabel = ComponentFactory.createLabel(this.statusText);
        this.headerLabel.setFont(FontSet.labelFont);
        this.statusLabel.setFont(FontSet.labelFont);
        // In a bean builder there is no frame, so a standalone bar set to 25 is shown instead.
        if (Beans.isDesignTime()) {
            this.progressBar = ProgressBarFactory.create(1);
            this.progressBar.setValue(25);
        } else {
            this.progressBar = this.parentFrame.getNavigationPanel().getProgressBar();
        }

        this.initContent();
    }

    public abstract String getHeaderText();

    public abstract void initContent();

    private void layoutComponents() {
        int topInset = 0;
        // The 5-pixel top gap applies only to this UI mode combined with this image option;
        // otherwise the progress component sits flush.
        if (CommandLine.getUIMode() == 1 && super.panelAction.getInstaller().getInstallProgressImageOption() == 0) {
            topInset = 5;
        }

        int bottomInset = -1;
        this.layoutPanel.addComponent((Component) this.headerLabel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, bottomInset, 5), GridBagConstraints.WEST, 0.0, 0.0);
        this.layoutPanel.addComponent((Component) this.statusLabel, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, bottomInset, 0), GridBagConstraints.WEST, 1.0, 0.0);
        super.contentPanel.addComponent(this.getProgressComponent(), 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(topInset, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        // In layout mode 2 the status row is added now; in mode 1 onNavigate adds it later, and
        // other modes never add it.
        if (CommandLine.getProgressLayoutMode() == 2) {
            super.contentPanel.addComponent(this.layoutPanel, 0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.SOUTHWEST, 1.0, 0.0);
        }

        // Seeds the accumulated progress with 0.05 before any work is reported, so the first
        // addProgress call already includes it.
        this.progress += 0.05;
    }

    public abstract Component getProgressComponent();

    private void registerButtonListener() {
        if (!Beans.isDesignTime()) {
            // Skipped in design mode; the listener is kept in buttonListener so completeProgress
            // can detach it.
            this.parentFrame.getNavigationPanel().getExitButton().addActionListener(this.buttonListener = new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    onExitRequested(event);
                }
            });
        }

    }

    /**
     * Synchronized on the panel, so overlapping Exit clicks enter showExitDialog one at a time,
     * and its dialogVisible check drops the repeats.
     */
    private synchronized void onExitRequested(ActionEvent event) {
        this.showExitDialog();
    }

    public boolean onPanelShown(CustomCodePanelProxy proxy) {
        // The started flag makes this lookup happen once however often the panel is shown; the
        // worker is only fetched here and is started later in onNavigate.
        if (!this.started && !Beans.isDesignTime()) {
            this.started = true;
            this.createWorkerThread();
        }

        return true;
    }

    public String getTitleProxy() {
        // Only a design-time tool with defaultTitleShown cleared gets null; at run time the
        // action's title is always used.
        return Beans.isDesignTime() && !defaultTitleShown ? null : super.panelAction.getTitle();
    }

    public void showExitDialog() {
        // dialogVisible blocks a second dialog while one is open, and onDialogClosed clears it.
        // The worker is suspended before the dialog appears, and the dialog is built once and then
        // reused.
        if (!this.dialogVisible) {
            this.dialogVisible = true;
            this.suspendWorker();
            if (this.exitDialog == null) {
                this.setExitDialog(this.createExitDialog(this.parentFrame));
            }

            this.exitDialog.setVisible(true);
        }

    }

    /**
     * Registers onDialogClosed on the dialog; this is how the user's answer gets back to cancel
     * the install or resume the worker.
     */
    public void setExitDialog(iStandardDialog dialog) {
        this.exitDialog = dialog;
        this.exitDialog.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                onDialogClosed(event);
            }
        });
    }

    public iStandardDialog createExitDialog(InstallerFrame frame) {
        // An InstallerFrame that is not an AWT Frame cannot own the dialog, so it is rejected with
        // its class name in the message.
        if (!(frame instanceof Frame)) {
            StringBuffer message = new StringBuffer();
            message.append("The parentFrame parameter must be an instance of Frame, but it is: ");
            message.append(frame.getClass().getName());
            throw new IllegalArgumentException(message.toString());
        } else {
            Frame ownerFrame = (Frame) frame;
            // The label and narrative keys switch between uninstall and install wording; only the
            // narratives go through variable substitution.
            iStandardDialog dialog = DialogFactory.createStandardDialog(ownerFrame, LocalizationManager.getString("ExitDialog.title"), CommandLine.isUninstall() ? LocalizationManager.getString("ExitDialog.uninstall.label") : LocalizationManager.getString("ExitDialog.install.label"), CommandLine.isUninstall() ? VariableManager.getInstance().substitute(LocalizationManager.getString("ExitDialog.uninstall.narrative")) : VariableManager.getInstance().substitute(LocalizationManager.getString("ExitDialog.install.narrative")));
            dialog.setDefaultButtonLabel(LocalizationManager.getString("ExitDialog.ok"));
            dialog.setCancelButtonLabel(LocalizationManager.getString("ExitDialog.cancel"));
            dialog.setCancelButtonVisible(true);
            return dialog;
        }
    }

    private void onDialogClosed(ActionEvent event) {
        this.dialogVisible = false;
        // Button code 2 cancels the install; any other value resumes the suspended worker.
        if (this.exitDialog.getLastButtonPressed() == 2) {
            this.cancelInstall();
        } else {
            this.resumeWorker();
        }

    }

    /**
     * Shows the cancel text, sets a wait cursor and records the cancellation in the status log
     * before choosing how to stop. With a live worker it only resumes the worker if it is
     * suspended, leaving it running with cancelRequested set; with no live worker it exits at
     * once.
     */
    public void cancelInstall() {
        this.showCancelMessage();
        this.parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        IAStatusLog.getInstance().setInstallWasCancelled(true);
        this.cancelRequested = true;
        if (this.isWorkerAlive()) {
            if (this.suspended) {
                this.resumeWorker();
            }
        } else {
            this.exitInstaller();
        }

        this.cancelled = true;
    }

    private void showCancelMessage() {
        TextLabel cancelLabel = ComponentFactory.createLabel(LocalizationManager.getString(this.getCancelText()));
        cancelLabel.setFont(this.headerLabel.getFont());
        // The status row is cleared and replaced by one full-width cancel label in the header
        // font; invalidate, validate and repaint make the label appear at once.
        this.layoutPanel.removeAll();
        this.layoutPanel.addComponent((Component) cancelLabel, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        this.layoutPanel.invalidate();
        this.layoutPanel.validate();
        this.layoutPanel.repaint();
    }

    public abstract String getCancelText();

    /**
     * prepareExit runs first so subclasses can finish their work before exit(0); finished is set
     * afterward.
     */
    public final void exitInstaller() {
        this.prepareExit();
        if (this.exitOnFinish) {
            this.getAction().getInstaller().exit(0);
        }

        this.finished = true;
    }

    public abstract void prepareExit();

    public void onNavigate() {
        // The bar jumps to 3 as soon as the panel is entered; addProgress only moves it forward
        // from there.
        this.progressBar.setValue(3);
        // Mode 1 adds the status row here rather than in layoutComponents; the validate calls
        // before and after settle the layout around the new row.
        if (CommandLine.getProgressLayoutMode() == 1) {
            super.contentPanel.validate();
            super.contentPanel.addComponent(this.layoutPanel, 0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.SOUTHWEST, 1.0, 0.0);
            super.contentPanel.validate();
        }

        // onStart runs before the worker starts; the repaint and yield give the screen a chance to
        // update first.
        this.onStart();
        super.contentPanel.repaint();
        Thread.yield();
        if (!Beans.isDesignTime()) {
            // Thread.start may be called only once per thread, so this path must not be reached
            // twice for the same worker.
            this.startWorkerThread();
        }

    }

    public abstract void onStart();

    public void setStatusText(String text) {
        // A null text is ignored and the previous status stays.
        if (text != null) {
            this.statusText = text;
            this.statusLabel.setText(this.statusText);
        }

    }

    public void resetProgress() {
        // Clearing updateCount makes the next pass over 89 start creeping at 91 again, and
        // setValue(0) moves the bar back, which addProgress never does.
        this.progress = 0.0F;
        this.updateCount = 0;
        this.progressBar.setValue(0);
    }

    /**
     * The bar fills to 90% from progress. Past 89, each further call adds a step count,
     * capped at 98, so the bar keeps creeping forward. For example, progress 1.0 gives 91 on the
     * first such call, then 92, 93 and so on up to 98. The bar never moves backwards.
     */
    public void addProgress(float amount) {
        this.progress += amount;
        int percent = (int) (this.progress * 90.0F);
        if (percent > 89) {
            ++this.updateCount;
            int capped = 90 + this.updateCount;
            percent = capped < 98 ? capped : 98;
        }

        if (percent > this.progressBar.getValue()) {
            this.progressBar.setValue(percent);
        }

    }

    public void completeProgress() {
        NavigationPanel navigationPanel = this.parentFrame.getNavigationPanel();
        // Setting 100 and then pausing for 250 ms keeps the full bar visible briefly; an interrupt
        // only ends the pause early.
        this.progressBar.setValue(100);

        try {
            Thread.sleep(250L);
        } catch (Exception e) {
        }

        // Removing the shared bar from the navigation panel and detaching the Exit listener means
        // the Exit button no longer opens this panel's dialog.
        navigationPanel.remove((Component) this.progressBar);
        navigationPanel.validate();
        navigationPanel.repaint();
        navigationPanel.doLayout();
        navigationPanel.repaint();
        Thread.yield();
        navigationPanel.getExitButton().removeActionListener(this.buttonListener);
    }

    public void createWorkerThread() {
        // Only a ProgressPanelAction supplies a worker; any other action leaves it null, and then
        // starting does nothing and resuming returns false.
        if (super.panelAction instanceof ProgressPanelAction) {
            this.worker = ((ProgressPanelAction) super.panelAction).getWorkerThread();
        } else {
            this.worker = null;
        }

    }

    public void startWorkerThread() {
        if (this.worker != null) {
            this.worker.start();
            this.workerStarted = true;
        }

    }

    public boolean isWorkerAlive() {
        // A dead or absent worker counts as not alive; cancelInstall uses this to choose between
        // resuming the worker and exiting directly.
        return this.worker != null && this.worker.isAlive();
    }

    public boolean suspendWorker() {
        // Suspension pauses the worker wherever it has reached, and it stays paused until
        // resumeWorker is called.
        if (this.isWorkerAlive()) {
            this.worker.suspend();
            this.suspended = true;
        }

        return this.suspended;
    }

    public boolean resumeWorker() {
        // Returns whether the worker was alive, not whether it had been suspended.
        boolean alive = this.isWorkerAlive();
        if (alive) {
            this.worker.resume();
            this.resumed = true;
        }

        return alive;
    }
}
