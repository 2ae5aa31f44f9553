/*
 * Drives the wizard as an index into one list of steps: initialize stores the installer,
 * runPreInstall fills steps and labels and then builds the frame on the Swing event thread, and
 * after that show, next, previous and cancel move current through the list. progressStep marks
 * where the progress action sits, and updateButtons, next and the window and Exit listeners
 * compare current with it to tell the pre-install, installing and post-install phases apart.
 * history holds the indices of the pre-install panels left with Next, so Previous goes back only
 * to those. Steps that run without a panel are handed on directly inside show.
 */
package com.zerog.ia.installer;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.ProgressPanelAction;
import com.zerog.ia.installer.actions.UninstallProgressAction;
import com.zerog.ia.installer.util.GenericInstallPanel;
import com.zerog.ia.installer.util.PleaseWaitPanelUser;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import unnamed.CommandLine;
import unnamed.DialogFactory;
import unnamed.FontSet;
import unnamed.InstallPanelView;
import unnamed.InstallerFrame;
import unnamed.LocalizationManager;
import unnamed.NavigationPanel;
import unnamed.Splash;
import unnamed.VariableManager;

/**
 * Runs the GUI wizard in an installer frame: the step labels on the left, the current panel with
 * its title, and the navigation buttons under it. The steps are the installer's pre-install
 * actions (panel actions show their panel, plain actions run behind a please-wait panel, console
 * actions are skipped), the progress step that installs (or uninstalls), then the post-install
 * actions. Leaving the last step, Cancel before the install and a confirmed Exit end the
 * installer through Installer.exit.
 */
public class AAMgr {
    /**
     * Created on first use by getInstance, which is synchronized, so every caller shares one
     * wizard.
     */
    private static AAMgr instance;
    /** The source of the ActionEvents that move the wizard on: the frame's Next button. */
    public static Object nextEventSource;

    private Installer installer;
    private Frame frame;
    private NavigationPanel navigation;
    private JLabel titleLabel = new JLabel(" ");
    private JPanel panelHolder = new JPanel(new BorderLayout());
    private JPanel labelPanel = new JPanel();
    /**
     * Label texts for the left column; replaced as a whole when the installer supplies its own
     * labels.
     */
    private Vector labels = new Vector();
    /**
     * Filled once in runPreInstall: kept pre-install actions, the progress action, then kept
     * post-install actions.
     */
    private Vector steps = new Vector();
    /**
     * Integer indices of pre-install panels left through Next; popped by previous.
     */
    private Vector history = new Vector();
    /**
     * Index of the progress action, which equals the number of pre-install steps kept.
     */
    private int progressStep;
    /**
     * Stays -1 until the first step is shown.
     */
    private int current = -1;
    /**
     * The panel shown for current, which next consults for canProceed and onNext.
     */
    private ZGInstallPanelProxy currentPanel;

    public static synchronized AAMgr getInstance() {
        if (instance == null) {
            instance = new AAMgr();
        }
        return instance;
    }

    /**
     * Usable only after runPreInstall has built the frame, since navigation is null until then.
     */
    public void setExitButtonEnabled(boolean enabled) {
        navigation.getExitButton().setEnabled(enabled);
    }

    /**
     * The cast holds because buildFrame creates only AwtFrame or SwingFrame; this returns null
     * before then.
     */
    public InstallerFrame getAAFrame() {
        return (InstallerFrame) frame;
    }

    public void initialize(Installer installer) {
        this.installer = installer;
    }

    /** Builds the steps and the frame, then shows the first step and takes the splash down. */
    public void runPreInstall(final Splash splash) {
        // The default install set is chosen before the steps are gathered.
        installer.checkRulesAndSetDefaultInstallSet();
        addSteps(installer.getPreInstallActions());
        // An uninstall run takes UninstallProgressAction in the same slot, so the step indices do
        // not change.
        ProgressPanelAction progress = CommandLine.isUninstall() ? new UninstallProgressAction() : new ProgressPanelAction();
        progress.setInstaller(installer);
        progress.setTitle(LocalizationManager.getString(progress.getNavigatorLabelKey()));
        // Example: with three kept pre-install steps the progress action sits at index 3 and the
        // post-install steps start at 4.
        progressStep = steps.size();
        steps.addElement(progress);
        addSteps(installer.getPostInstallActions());
        // Labels are made after every step is known, so post-install panels get labels too.
        makeLabels(progress);
        try {
            // invokeAndWait builds the frame and shows the first step on the event thread before
            // runPreInstall returns; its checked exceptions come back wrapped in a
            // RuntimeException.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    buildFrame();
                    frame.setVisible(true);
                    if (splash != null) {
                        splash.setVisible(false);
                    }
                    // Direction 1, so hidden panels at the start are skipped forward.
                    show(0, 1);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
    }

    private void addSteps(Vector actions) {
        for (int i = 0; actions != null && i < actions.size(); i++) {
            Object piece = actions.elementAt(i);
            // Only Action pieces are kept, console actions among them excluded.
            if (piece instanceof Action && !(piece instanceof InstallConsoleAction)) {
                steps.addElement(piece);
            }
        }
    }

    /** The installer's labels, or else one label per titled panel step. */
    private void makeLabels(ProgressPanelAction progress) {
        Vector given = installer.getInstallLabels();
        // Given labels are used as they are; only the progress action's index is taken from the
        // installer, and panels keep the indices they already carry.
        if (given != null && given.size() > 0) {
            labels = given;
            progress.setLabelIndex(installer.getInstallProgressLabelIndex());
            return;
        }
        for (int i = 0; i < steps.size(); i++) {
            if (steps.elementAt(i) instanceof InstallPanelAction) {
                InstallPanelAction action = (InstallPanelAction) steps.elementAt(i);
                // A panel that already has a label index, or has no title, adds no label of its
                // own.
                if (action.getLabelIndex() < 0 && action.getTitle() != null) {
                    labels.addElement(action.getTitle());
                    action.setLabelIndex(labels.size() - 1);
                }
            }
        }
    }

    private void buildFrame() {
        // UI mode 1 picks the AWT frame; any other mode the Swing frame.
        frame = CommandLine.getUIMode() == 1 ? new AwtFrame() : new SwingFrame();
        navigation = ((InstallerFrame) frame).getNavigationPanel();
        // Recorded so that the events postNext posts carry the Next button as their source.
        nextEventSource = navigation.getNextButton();
        frame.setTitle(VariableManager.getInstance().substitute("$PRODUCT_NAME$"));
        labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));
        labelPanel.setBackground(new Color(0xE4, 0xEA, 0xF2));
        labelPanel.setBorder(BorderFactory.createEmptyBorder(16, 12, 16, 16));
        titleLabel.setFont(FontSet.headingFont);
        titleLabel.setBorder(BorderFactory.createEmptyBorder(14, 14, 0, 14));
        JPanel right = new JPanel(new BorderLayout());
        right.add(titleLabel, BorderLayout.NORTH);
        right.add(panelHolder, BorderLayout.CENTER);
        JPanel root = new JPanel(new BorderLayout());
        root.add(labelPanel, BorderLayout.WEST);
        root.add(right, BorderLayout.CENTER);
        root.add(navigation, BorderLayout.SOUTH);
        // A JFrame takes the root as its content pane; the AWT frame adds it directly.
        if (frame instanceof JFrame) {
            ((JFrame) frame).setContentPane(root);
        } else {
            frame.add(root);
        }
        navigation.getNextButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                next();
            }
        });
        navigation.getPreviousButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                previous();
            }
        });
        navigation.getCancelButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
        navigation.getExitButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Exit acts only after the progress step; at or before it this listener does
                // nothing.
                if (current > progressStep) {
                    installer.exit(0);
                }
            }
        });
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window clicks Cancel before the progress step and Exit from it on; a
                // hidden or disabled button leaves the window open.
                JButton button = current < progressStep ? navigation.getCancelButton() : navigation.getExitButton();
                if (button.isVisible() && button.isEnabled()) {
                    button.doClick();
                }
            }
        });
        frame.setSize(680, 480);
        frame.setLocationRelativeTo(null);
    }

    /** Shows step i, or the first step after it in the given direction that is to be displayed. */
    private void show(int i, int direction) {
        // Skips panel actions whose shouldDisplay is false, stepping in the given direction; any
        // step that is not a panel action stops the loop.
        while (i < steps.size() && steps.elementAt(i) instanceof InstallPanelAction
               && !((InstallPanelAction) steps.elementAt(i)).shouldDisplay()) {
            i += direction;
        }
        // Running past the last step ends the installer with status 0.
        if (i >= steps.size()) {
            installer.exit(0);
            return;
        }
        Object step = steps.elementAt(i);
        // An action that is not a panel and does not want the please-wait panel runs here, and
        // show moves on to the next step without setting current, so the action never enters
        // history.
        if (!(step instanceof InstallPanelAction) && step instanceof PleaseWaitPanelUser
            && !((PleaseWaitPanelUser) step).getShowPleaseWaitPanel()) {
            runQuietly((Action) step);
            // Always continues forward, even when reached going back.
            show(i + 1, 1);
            return;
        }
        current = i;
        ZGInstallPanelProxy panel;
        if (step instanceof InstallPanelAction) {
            panel = ((InstallPanelAction) step).getInstallPanel().getProxy();
        } else {
            // A step that is not a panel action, such as a please-wait action or the progress
            // action, is shown in a GenericInstallPanel bound to that action.
            panel = new GenericInstallPanel();
            GenericInstallPanel.setAction((GenericInstallPanel) panel, (Action) step);
        }
        currentPanel = panel;
        InstallPanelView view = panel.getPanel();
        view.preload();
        // The return value of onPanelShown is ignored; the panel is shown regardless.
        panel.onPanelShown(null);
        String title = panel.getTitleProxy();
        titleLabel.setText(title == null ? " " : title);
        panelHolder.removeAll();
        panelHolder.add(view, BorderLayout.CENTER);
        // Steps that are not panel actions pass -1, which leaves the label column as it was.
        showLabels(step instanceof InstallPanelAction ? ((InstallPanelAction) step).getLabelIndex() : -1);
        updateButtons(panel);
        panelHolder.revalidate();
        panelHolder.repaint();
        final ZGInstallPanelProxy shown = panel;
        // The hooks are deferred until after this layout pass; a GenericInstallPanel gets onNext,
        // every other panel gets onNavigate.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (shown instanceof GenericInstallPanel) {
                    shown.onNext();
                } else {
                    shown.onNavigate();
                }
            }
        });
    }

    private void runQuietly(Action action) {
        // Preset to SUCCESSFUL for the action, so a thrown Throwable adds a warning to it;
        // otherwise installSelf's result replaces it. Either way the wizard goes on.
        IAStatus status = new IAStatus(action, IAStatus.SUCCESSFUL);
        try {
            status = action.installSelf();
        } catch (Throwable t) {
            status.addMessage(t.toString(), IAStatus.WARNING);
        }
        IAStatusLog.getInstance().addStatus(status);
    }

    private void showLabels(int index) {
        // A negative index leaves the column unchanged.
        if (index < 0) {
            return;
        }
        labelPanel.removeAll();
        for (int i = 0; i < labels.size(); i++) {
            // Example: with three labels and index 1, the first is dark gray, the second bold with
            // the arrow, the third black.
            JLabel label = new JLabel((i == index ? "\u25B6 " : "    ") + labels.elementAt(i));
            label.setFont(FontSet.labelFont.deriveFont(i == index ? Font.BOLD : Font.PLAIN));
            label.setForeground(i < index ? Color.darkGray : Color.black);
            label.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
            labelPanel.add(label);
        }
        labelPanel.add(Box.createVerticalGlue());
        labelPanel.revalidate();
        labelPanel.repaint();
    }

    private void updateButtons(ZGInstallPanelProxy panel) {
        // before marks the pre-install phase; last marks the final step in the list.
        boolean before = current < progressStep;
        boolean last = current == steps.size() - 1;
        navigation.getCancelButton().setVisible(before);
        navigation.getCancelButton().setEnabled(panel.canCancel());
        // Example: progressStep 3 with 6 steps shows Exit at step 3, hides it at step 4 and shows
        // it again at step 5, labelled Done.
        navigation.getExitButton().setVisible(!before && !(current > progressStep && !last));
        navigation.getExitButton().setText(LocalizationManager.getString(current > progressStep ? "InstallerFrame.done" : "InstallerFrame.exit"));
        // While installing, Exit is enabled and the progress bar is shown.
        if (current == progressStep) {
            navigation.getExitButton().setEnabled(true);
            ((Component) navigation.getProgressBar()).setVisible(true);
        }
        // Previous needs the pre-install phase, a recorded history and the panel's consent.
        navigation.getPreviousButton().setEnabled(before && history.size() > 0 && panel.canGoBack());
        // On the last post-install step Next is hidden and Done is left; during the progress step
        // Next is disabled.
        navigation.getNextButton().setVisible(!(current > progressStep && last));
        navigation.getNextButton().setEnabled(current != progressStep);
        String next = "InstallerFrame.next";
        // The step just before the progress step labels Next as Install, or Uninstall in an
        // uninstall run.
        if (current == progressStep - 1) {
            next = CommandLine.isUninstall() ? "InstallerFrame.uninstall" : "InstallerFrame.install";
        }
        navigation.getNextButton().setText(LocalizationManager.getString(next));
        navigation.revalidate();
    }

    /**
     * Next, pressed or posted: a please-wait or progress step moves on when its work is done;
     * any other panel first has to agree (canProceed) and then takes its onNext.
     */
    private void next() {
        ZGInstallPanelProxy panel = currentPanel;
        // A GenericInstallPanel and the progress step skip canProceed and onNext; any other panel
        // can refuse Next here.
        if (!(panel instanceof GenericInstallPanel) && current != progressStep) {
            if (!panel.canProceed()) {
                return;
            }
            panel.onNext();
        }
        // GenericInstallPanel steps are never recorded, so Previous never goes back to them.
        if (current < progressStep && !(panel instanceof GenericInstallPanel)) {
            history.addElement(new Integer(current));
        }
        // Leaving the step just before the progress step clears history, so nothing leads back
        // once installing has begun.
        if (current + 1 == progressStep) {
            history.removeAllElements();
        }
        show(current + 1, 1);
    }

    private void previous() {
        if (history.size() > 0) {
            // Pops the most recent index; direction -1 so a panel hidden since then is skipped
            // backward.
            Integer back = (Integer) history.lastElement();
            history.removeElementAt(history.size() - 1);
            show(back.intValue(), -1);
        }
    }

    /** Cancel before the install: the user confirms, the status log records it, the installer ends. */
    private void cancel() {
        iStandardDialog dialog = DialogFactory.createStandardDialog(frame, LocalizationManager.getString("ExitDialog.title"),
            LocalizationManager.getString(CommandLine.isUninstall() ? "ExitDialog.uninstall.label" : "ExitDialog.install.label"),
            VariableManager.getInstance().substitute(LocalizationManager.getString("AAMgr.cancel.narrative")));
        dialog.setDefaultButtonLabel(LocalizationManager.getString("ExitDialog.ok"));
        dialog.setCancelButtonLabel(LocalizationManager.getString("ExitDialog.cancel"));
        dialog.setCancelButtonVisible(true);
        dialog.setVisible(true);
        // A last-pressed value of 2 ends the installer; any other value returns to the wizard.
        if (dialog.getLastButtonPressed() == 2) {
            // The cancellation is recorded in the status log before the installer exits.
            IAStatusLog.getInstance().setInstallWasCancelled(true);
            frame.setVisible(false);
            installer.exit(0);
        }
    }

    /** Moves the wizard on from another thread, the way GenericInstallPanel does. */
    public void postNext() {
        // Posted to the event queue rather than calling next directly, so it is handled later on
        // the event thread.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
            new ActionEvent(nextEventSource, ActionEvent.ACTION_PERFORMED, "AAMgr: next"));
    }

    /** The installer frame in AWT mode: an AWT Frame holding the Swing components. */
    static class AwtFrame extends Frame implements InstallerFrame {
        /**
         * Each frame owns its navigation panel; buildFrame takes it from there and adds it to the
         * layout.
         */
        private NavigationPanel navigation = new NavigationPanel();

        public NavigationPanel getNavigationPanel() {
            return navigation;
        }
    }

    /** The installer frame in Swing mode. */
    static class SwingFrame extends JFrame implements InstallerFrame {
        private NavigationPanel navigation = new NavigationPanel();

        SwingFrame() {
            // With DO_NOTHING_ON_CLOSE, the window closes only through the windowClosing listener
            // that buildFrame adds.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        }

        public NavigationPanel getNavigationPanel() {
            return navigation;
        }
    }
}
