/*
 * On first show it builds a bundle model for the current mode and adds one check box per choice.
 * In uninstall mode the model reads the uninstall log for the installed product; in install mode
 * it works from the installer's chosen install set. Clicks change only the BundleSelection. onNext
 * then either applies the uninstall model to the uninstaller, or empties the custom install set,
 * resets the chosen set from the model and publishes the result to variables.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;

import unnamed.BundleChoicesApplier;
import unnamed.BundleModel;
import unnamed.BundleSelection;
import unnamed.CommandLine;
import unnamed.ComponentFactory;
import unnamed.InstallBundleModel;
import unnamed.LocalizationManager;
import unnamed.MultiLineLabel;
import unnamed.UninstallBundleModel;
import unnamed.UninstallLogManager;
import unnamed.VariableManager;

/**
 * One check box per feature; each click toggles that feature in the BundleSelection. Next applies
 * the choice the way the console step does.
 */
public class CustomizeBundlesPanel extends ZGInstallPanelProxy {
    /**
     * Null until the first show; once set it marks the panel as built, so later shows reuse the
     * same boxes and choices.
     */
    private BundleSelection selection;

    public CustomizeBundlesPanel(InstallPanelAction action) {
        super(action);
    }

    public boolean onPanelShown(CustomCodePanelProxy proxy) {
        if (selection == null) {
            selection = new BundleSelection(createModel());
            String key = CommandLine.isUninstall() ? "CustomizeBundlesPanel.uninstallInstructions" : "CustomizeBundlesPanel.instructions";
            // The instruction text depends on the mode and fills row 0 across the whole width.
            contentPanel.addComponent(new MultiLineLabel(VariableManager.getInstance().substitute(LocalizationManager.getString(key))),
                0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
            Vector names = selection.getChoiceNames();
            // The box in row i + 1 stands for choice i of the selection; index is captured as a
            // final copy for the listener.
            for (int i = 0; i < names.size(); i++) {
                JCheckBox box = new JCheckBox((String) names.elementAt(i));
                box.setOpaque(false);
                // The starting state is set before the listener is added, so it does not trigger a
                // toggle and box and selection start in step.
                box.setSelected(selection.model.isSelected(i));
                final int index = i;
                box.addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        // Every change of the box's state flips the choice once, keeping the
                        // selection equal to the box.
                        selection.toggle(index);
                    }
                });
                contentPanel.addComponent(box, 0, i + 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, 10, 4, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
            }
            // A spacer in the row after the last box takes all spare space, pushing the boxes to
            // the top.
            contentPanel.addComponent(ComponentFactory.createSpacer(), 0, names.size() + 1, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        }
        return true;
    }

    private BundleModel createModel() {
        if (CommandLine.isUninstall()) {
            Uninstaller uninstaller = Uninstaller.getInstance();
            return new UninstallBundleModel(UninstallLogManager.getInstance(), uninstaller.getProductID(), uninstaller.getProductPath());
        }
        InstallBundleModel model = new InstallBundleModel(getAction().getInstaller());
        model.setInstallSet(getAction().getInstaller().getChosenInstallSet());
        return model;
    }

    /** Installing: empties the custom set, resets the chosen set and records it; uninstalling: applies the choice. */
    public void onNext() {
        Installer installer = getAction().getInstaller();
        // Uninstall mode only applies the choice and returns, skipping all install-set work.
        if (CommandLine.isUninstall()) {
            ((UninstallBundleModel) selection.model).applyTo(Uninstaller.getInstance());
            return;
        }
        // Both directions of each link between the custom set and its bundles are removed, so the
        // set holds no bundles before the choice is applied.
        InstallSet customSet = installer.getCustomInstallSet();
        Enumeration bundles = customSet.getInstallBundles();
        while (bundles.hasMoreElements()) {
            InstallPiece bundle = (InstallBundle) bundles.nextElement();
            customSet.removeInstallChild(bundle);
            bundle.removeInstallParent(customSet);
        }
        InstallBundleModel model = (InstallBundleModel) selection.model;
        new BundleChoicesApplier(model).resetTo(installer.getChosenInstallSet());
        // Clears the installer's size reading after the set changes; the progress panel does the
        // same before it calls getSize.
        installer.resetSizeRead();
        InstallSet chosen = installer.getChosenInstallSet();
        String customName = LocalizationManager.getString("CustomizeBundlesPanel.custom.visualName");
        // If the chosen set's name matches the localized custom name, ignoring case (Custom
        // against custom, for example), the variables use CUSTOMIZED_SET; otherwise they use the
        // set's short name.
        String name = chosen.getInstallSetName().equalsIgnoreCase(customName) ? "CUSTOMIZED_SET" : chosen.getShortName();
        installer.addInstallSetInfoToVariables(chosen, name, model.getSelectedBundles().elements());
    }
}
