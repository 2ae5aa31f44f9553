/*
 * The label and filler are built once, on first show. Every show then sets the exit button from
 * the action and refreshes the label, so a message changed between shows is displayed.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import unnamed.ComponentFactory;
import unnamed.MultiLineLabel;

/** Shows the message of a DisplayMessage action (install complete among them). */
public class InstallCompleteActionPanel extends ZGInstallPanelProxy {
    public InstallCompleteActionPanel(InstallPanelAction action) {
        super(action);
    }

    public MultiLineLabel messageLabel;

    public boolean onPanelShown(CustomCodePanelProxy proxy) {
        DisplayMessage action = (DisplayMessage) getAction();
        // Runs on every show, before the build-once check, so the button always follows the
        // current action's setting.
        AAMgr.getInstance().setExitButtonEnabled(action.exitButtonEnabled);
        if (messageLabel == null) {
            // Created empty; its text is set below on each show.
            messageLabel = new MultiLineLabel("");
            contentPanel.addComponent(messageLabel, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
            // The spacer in row 1 absorbs spare space and keeps the message at the top.
            contentPanel.addComponent(ComponentFactory.createSpacer(), 0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        }
        messageLabel.setText(action.getMessage());
        return true;
    }
}
