package com.zerog.ia.installer.actions;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.Action;

import unnamed.ActionPanel;
import unnamed.InstallPanelView;

/**
 * An action the GUI wizard shows as a panel: an instance of the class named by
 * setInstallPanelClassName, made with this action as its constructor argument. In console and
 * silent mode it does nothing. labelIndex is the step label the wizard marks while the panel
 * shows (-1: none).
 */
public class InstallPanelAction extends Action {
    private String installPanelClassName;
    private String title;
    private int labelOption;
    private int labelIndex = -1;
    private ActionPanel actionPanel;
    private ZGInstallPanelProxy proxy;

    public void setInstallPanelClassName(String name) {
        installPanelClassName = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        // Null stays null; variables are substituted on each call.
        return title == null ? null : unnamed.VariableManager.getInstance().substitute(title);
    }

    public Object getPanel() {
        if (actionPanel == null) {
            // Made once and kept for later calls.
            actionPanel = new ActionPanel(this);
        }
        return actionPanel;
    }

    /** Makes the panel once and hands out its view; a panel class that cannot be made is an error. */
    public InstallPanelView getInstallPanel() {
        if (proxy == null) {
            try {
                // The class needs a public constructor taking an InstallPanelAction and must
                // implement ZGInstallPanelProxy. A null class name, a missing class or a failing
                // constructor all end in the IllegalStateException below; the next call tries
                // again.
                proxy = (ZGInstallPanelProxy) Class.forName(installPanelClassName)
                    .getConstructor(new Class[] {InstallPanelAction.class})
                    .newInstance(new Object[] {this});
            } catch (Exception e) {
                throw new IllegalStateException("Cannot make the panel " + installPanelClassName + " of " + getClass().getName() + ": " + e);
            }
        }
        return proxy.getPanel();
    }

    /** Whether the wizard shows this panel now; subclasses may skip themselves. */
    public boolean shouldDisplay() {
        return true;
    }

    public void setLabelOption(int option) {
        labelOption = option;
    }

    public void setLabelIndex(int index) {
        labelIndex = index;
    }

    public int getLabelIndex() {
        return labelIndex;
    }
}
