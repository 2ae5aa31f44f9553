/*
 * Shows an uninstall choice between removing everything and picking features, as two icon toggles
 * in one group, each with a title and description. The text is localized in the constructor, and
 * the descriptions are also variable-substituted there. The widgets are built lazily by prepareUI,
 * or by onPanelShown if prepareUI has not run. Each change to either toggle writes the All
 * toggle's state into the UninstallAllOrFeaturesAction through setUninstallsAll, and the panel
 * never blocks moving on or finishing.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.UninstallAllOrFeaturesAction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import unnamed.GfxUtil;
import unnamed.LocalizationManager;
import unnamed.SystemUtil;
import unnamed.VariableManager;
import unnamed.ComponentFactory;
import unnamed.TextDisplay;
import unnamed.BasicPanel;
import unnamed.ImageToggle;
import unnamed.ToggleGroup;
import unnamed.OptionPanel;

public class UninstallAllOrFeaturesPanel extends ZGInstallPanelProxy {
    private TextDisplay instructionsLabel;
    private BasicPanel optionsPanel;
    private ImageToggle allCheckBox;
    private ImageToggle featuresCheckBox;
    private OptionPanel allOption;
    private OptionPanel featuresOption;
    public ItemListener selectionListener;
    public VariableManager variableSubstitutor;
    private String allTitle;
    private String allDescription;
    private String featuresTitle;
    private String featuresDescription;
    private String instructions;
    private String panelTitle;
    /**
     * transient keeps this reference out of Java serialization.
     */
    private transient Installer installer;

    public UninstallAllOrFeaturesPanel(InstallPanelAction action) {
        super(action);
        // Substitution happens once here, so later variable changes do not reach the descriptions.
        this.variableSubstitutor = VariableManager.getInstance();
        this.allTitle = LocalizationManager.getString("UninstallAllOrFeaturesPanel.uninstallAllTitle");
        this.allDescription = this.variableSubstitutor.substitute(LocalizationManager.getString("UninstallAllOrFeaturesPanel.uninstallAllDescription"));
        this.featuresTitle = LocalizationManager.getString("UninstallAllOrFeaturesPanel.uninstallFeaturesTitle");
        this.featuresDescription = this.variableSubstitutor.substitute(LocalizationManager.getString("UninstallAllOrFeaturesPanel.uninstallFeaturesDescription"));
        this.instructions = LocalizationManager.getString("UninstallAllOrFeaturesPanel.instructions");
        this.panelTitle = LocalizationManager.getString("UninstallAllOrFeatuesPanel.panelTitle");
        this.installer = action.getInstaller();
    }

    public void prepareUI() {
        super.prepared = true;
        this.createComponents();
    }

    public boolean onPanelShown(CustomCodePanelProxy proxy) {
        // Covers callers that show the panel without calling prepareUI first; prepared is set
        // before building, so this path runs only once.
        if (!super.prepared) {
            System.err.println("Preparing Panel from inside setupUI: ChooseInstallSetActionPanel");
            this.prepareUI();
        }

        return true;
    }

    private boolean createComponents() {
        // Both toggles share this listener, and it reads the All toggle rather than the event, so
        // any change leaves the action's flag equal to whether All is selected.
        this.selectionListener = new ItemListener() {
            public void itemStateChanged(ItemEvent event) {
                ((UninstallAllOrFeaturesAction) UninstallAllOrFeaturesPanel.this.getAction()).setUninstallsAll(UninstallAllOrFeaturesPanel.this.allCheckBox.isSelected());
            }
        };
        ToggleGroup group = ComponentFactory.createToggleGroup();
        // Falls back to getAction() when the inherited field is not set.
        if (super.panelAction == null) {
            super.panelAction = this.getAction();
        }

        try {
            // Each icon path joins a directory and a file name from the action, and the images are
            // scaled to 32 by 32. Any failure here, including an action of another type, is
            // printed and building continues.
            UninstallAllOrFeaturesAction action = (UninstallAllOrFeaturesAction) super.panelAction;
            String allIconPath = SystemUtil.joinPath(action.getTypicalIconDirectory(), action.getTypicalIconName());
            String featuresIconPath = SystemUtil.joinPath(action.getCustomIconDirectory(), action.getCustomIconName());
            this.allCheckBox = ComponentFactory.createImageToggle(GfxUtil.loadImageScaled(allIconPath, 32, 32));
            this.featuresCheckBox = ComponentFactory.createImageToggle(GfxUtil.loadImageScaled(featuresIconPath, 32, 32));
        } catch (Exception e) {
            System.err.println(e);
            e.printStackTrace();
        }

        group.addToggle(this.allCheckBox);
        group.addToggle(this.featuresCheckBox);
        // All starts selected, and the listeners are attached only afterward, so this initial
        // choice is not pushed to the action.
        this.allCheckBox.setSelected(true);
        this.allOption = new OptionPanel(this.allCheckBox, this.allTitle, this.allDescription);
        this.featuresOption = new OptionPanel(this.featuresCheckBox, this.featuresTitle, this.featuresDescription);
        this.allCheckBox.addItemListener(this.selectionListener);
        this.featuresCheckBox.addItemListener(this.selectionListener);
        this.layoutOptions();
        return true;
    }

    private void layoutOptions() {
        int inset = 15;
        this.optionsPanel = new BasicPanel();
        // Two rows and one column, All above Features; GridLayout ignores the "Center" constraint
        // string.
        this.optionsPanel.setLayout(new GridLayout(2, 1));
        this.optionsPanel.add("Center", this.allOption);
        this.optionsPanel.add("Center", this.featuresOption);
        this.instructionsLabel = ComponentFactory.createLabel(this.instructions);
        // The instructions are indented 15 pixels; the options block gets twice that gap above it
        // and takes the remaining space.
        super.contentPanel.addComponent((Component) this.instructionsLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, inset, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        super.contentPanel.addComponent(this.optionsPanel, 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(inset * 2, inset, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
    }

    /**
     * Always true, and canFinish defers to it, so this panel never holds the user back.
     */
    public boolean canProceed() {
        return true;
    }

    public boolean canFinish() {
        return this.canProceed();
    }

    public String getTitleProxy() {
        return this.panelTitle;
    }
}
