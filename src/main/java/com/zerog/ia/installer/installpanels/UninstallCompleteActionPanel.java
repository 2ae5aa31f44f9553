/*
 * Builds the final uninstall screen when it is shown. It has a summary chosen by whether the
 * uninstaller reported files it could not remove, and a read-only list of those files. It also
 * offers a Yes/No restart choice when a restart is needed and the uninstaller asks about it. The
 * leftover list is fetched from the Uninstaller once and cached for all later checks. The answer
 * lives in $USER_REQUESTED_RESTART$, which is set to YES when the prompt appears and updated by
 * itemStateChanged.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.UninstallCompleteAction;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import unnamed.LocalizationManager;
import unnamed.SystemUtil;
import unnamed.VariableManager;
import unnamed.ComponentFactory;
import unnamed.ScrollingTextArea;
import unnamed.Spacer;
import unnamed.FontSet;
import unnamed.RadioButton;
import unnamed.MultiLineLabel;
import unnamed.ToggleGroup;

public class UninstallCompleteActionPanel extends InstallCompleteActionPanel implements ItemListener {
    private ScrollingTextArea fileListArea;
    private MultiLineLabel restartLabel;
    private RadioButton restartYesButton;
    private RadioButton restartNoButton;
    private ToggleGroup restartGroup;
    private Uninstaller uninstaller = null;

    /**
     * resultLoaded guards the single fetch, and resultFiles holds the fetched array afterward.
     */
    private boolean resultLoaded = false;
    private String[] resultFiles = null;

    public UninstallCompleteActionPanel(InstallPanelAction action) {
        super(action);
    }

    public boolean onPanelShown(CustomCodePanelProxy proxy) {
        // The Exit button state comes from the DisplayMessage flag on the action.
        AAMgr.getInstance().setExitButtonEnabled(((DisplayMessage) super.panelAction).exitButtonEnabled);
        DisplayMessage action = (UninstallCompleteAction) this.getAction();
        String summary = this.getSummaryText();
        // The summary is also stored as the action's message, so the action carries the same text
        // the panel shows.
        action.setMessage(summary);
        super.messageLabel = new MultiLineLabel(summary, 0, 3);
        super.contentPanel.addComponent(super.messageLabel, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        // The first hasFileResults call loads the uninstaller's results; later calls reuse them.
        if (this.hasFileResults()) {
            this.fileListArea = ComponentFactory.createTextArea(true);
            this.fileListArea.setEditable(false);
            this.fileListArea.setBackground(Color.white);
            this.fileListArea.setFont(FontSet.listFont);
            this.fileListArea.setText("");

            // Each leftover path goes on its own line; the area is emptied first, so only these
            // lines appear.
            for (int i = 0; i < this.resultFiles.length; ++i) {
                StringBuffer line = new StringBuffer();
                line.append(this.resultFiles[i]);
                line.append("\n");
                this.fileListArea.append(line.toString());
            }

            // Grid row 1 stays empty; the list sits in row 2 and takes the spare height.
            super.contentPanel.addComponent((Component) this.fileListArea, 0, 2, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(1, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        }

        if (this.needsRestartPrompt()) {
            this.restartLabel = new MultiLineLabel(this.getRestartMessage());
            this.restartNoButton = ComponentFactory.createRadioButton(LocalizationManager.getString("UFinal.restartNoMessage"));
            this.restartYesButton = ComponentFactory.createRadioButton(LocalizationManager.getString("UFinal.restartYesMessage"));
            this.restartGroup = ComponentFactory.createButtonGroup();
            this.restartGroup.addToggle(this.restartNoButton);
            this.restartGroup.addToggle(this.restartYesButton);
            // Yes starts selected, and the variable is set to YES to match, because selecting
            // before the listeners are attached reports nothing here.
            this.restartYesButton.setSelected(true);
            this.restartNoButton.setSelected(false);
            this.addRestartListeners();
            VariableManager.getInstance().setVariable("$USER_REQUESTED_RESTART$", "YES");
            super.contentPanel.addComponent(this.restartLabel, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 0.0);
            super.contentPanel.addComponent((Component) this.restartYesButton, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 0.0);
            super.contentPanel.addComponent((Component) this.restartNoButton, 0, 5, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 0.0);
            // The spacer in row 6 absorbs the leftover height so the restart controls stay packed
            // near the top.
            super.contentPanel.addComponent(new Spacer(), 0, 6, 1, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        }

        // With neither a list nor a prompt, a spacer in row 2 takes the vertical space so the
        // message stays at the top.
        if (!this.hasFileResults() && !this.needsRestartPrompt()) {
            super.contentPanel.addComponent(ComponentFactory.createSpacer(), 0, 2, 1, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        }

        return true;
    }

    public void prepareUI() {
        super.prepared = true;
    }

    private void addRestartListeners() {
        this.restartNoButton.addItemListener(this);
        this.restartYesButton.addItemListener(this);
    }

    /**
     * Navigating to this panel does nothing here.
     */
    public void onNavigate() {
    }

    private boolean needsRestartPrompt() {
        // Both conditions must hold: a restart must be required or recommended, and the
        // uninstaller must be set to ask.
        return this.isRestartRequired() && Uninstaller.getInstance().getAsksUserAboutRestart();
    }

    private boolean isRestartRequired() {
        // Platforms without restart support never prompt, whatever $RESTART_NEEDED$ holds.
        if (!SystemUtil.restartSupported) {
            return false;
        } else {
            String restartNeeded = VariableManager.getInstance().substitute("$RESTART_NEEDED$");
            return restartNeeded.equals("YES_REQUIRED") || restartNeeded.equals("YES_RECOMMENDED");
        }
    }

    public void itemStateChanged(ItemEvent event) {
        Object source = event.getSource();
        // Events from other sources are ignored. The value follows the Yes button's state, so a
        // deselect event from either button still records the right answer.
        if (source == this.restartYesButton || source == this.restartNoButton) {
            String requested;
            if (this.restartYesButton.isSelected()) {
                requested = "YES";
            } else {
                requested = "NO";
            }

            VariableManager.getInstance().setVariable("$USER_REQUESTED_RESTART$", requested);
        }

    }

    private boolean hasFileResults() {
        if (!this.resultLoaded) {
            this.loadResults();
        }

        // Only an array with at least one entry counts as leftover files.
        return this.resultFiles.length > 0;
    }

    private void loadResults() {
        // Reuses an uninstaller that is already set, and otherwise takes the shared instance.
        if (this.uninstaller == null) {
            this.uninstaller = Uninstaller.getInstance();
        }

        this.resultFiles = this.uninstaller.getResultArray();
        this.resultLoaded = true;
    }

    public String getSummaryText() {
        if (!this.hasFileResults()) {
            return LocalizationManager.getString("UFinal.allFilesStr");
        } else {
            return LocalizationManager.getString("UFinal.someFilesStr");
        }
    }

    public String getRestartMessage() {
        // The suffix selects the message variant for leftover files; for example, YES_RECOMMENDED
        // with leftovers reads the key UFinal.rebootRecommendedWhenSomeUnableToRemove.
        String suffix = "";
        if (this.hasFileResults()) {
            suffix = "WhenSomeUnableToRemove";
        }

        if (VariableManager.getInstance().substitute("$RESTART_NEEDED$").equals("YES_REQUIRED")) {
            return LocalizationManager.getString("UFinal.rebootRequired" + suffix);
        } else if (VariableManager.getInstance().substitute("$RESTART_NEEDED$").equals("YES_RECOMMENDED")) {
            return LocalizationManager.getString("UFinal.rebootRecommended" + suffix);
        } else {
            // Not reached from the prompt path, since needsRestartPrompt already requires one of
            // the two values checked above.
            return "";
        }
    }
}
