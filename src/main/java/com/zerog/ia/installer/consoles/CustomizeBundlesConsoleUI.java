/*
 * Console step that lets the user change which bundles are selected, during an install or an
 * uninstall. A BundleSelection wraps a model that depends on the mode: for an uninstall it is
 * built from the uninstall log and the product ID and path; for an install it is built from the
 * installer and its chosen install set. executeConsoleAction builds the selection once, shows a
 * multiple-choice list and passes each returned index to toggle. On an install it then empties the
 * custom install set and resets the chosen set from the model before recording set info into
 * variables. On an uninstall it applies the model to the Uninstaller.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import unnamed.ConsoleOutput;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.CustomizeBundlesConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.registry.UUID;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.BundleChoicesApplier;
import unnamed.BundleModel;
import unnamed.BundleSelection;
import unnamed.ConsoleUtilsImpl;
import unnamed.InstallBundleModel;
import unnamed.CommandLine;
import unnamed.LocalizationManager;
import unnamed.UninstallBundleModel;
import unnamed.UninstallLogManager;
import unnamed.VariableManager;

public class CustomizeBundlesConsoleUI extends ZGInstallConsole {

    /**
     * Assigned in the static block, which runs before any instance is created, so the instance
     * string fields can resolve through it.
     */
    private static final VariableManager resolver;

    public ConsoleUtils consoleUtils = (ConsoleUtils)InstallConsole.cccp.getService(ConsoleUtils.class);
    public InstallerResources installerResources = (InstallerResources)InstallConsole.cccp.getService(InstallerResources.class);
    private final String instructions = resolver.resolve(LocalizationManager.getString("CustomizeBundlesConsole.instructions"), false);
    private final String uninstallInstructions = resolver.resolve(LocalizationManager.getString("CustomizeBundlesConsole.uninstallInstructions"), false);
    private final String consoleTitle = resolver.resolve(LocalizationManager.getString("CustomizeBundlesConsole.consoleTitle"), false);
    private final String lineMessage = resolver.resolve(LocalizationManager.getString("CustomizeBundlesConsole.line.message"), false);

    /**
     * Built together with bundleSelection in initSelection; applySelection, recordInstallSetInfo
     * and getSelectedBundles all read bundleSelection.model and need that call to have run.
     */
    private BundleModel selectionModel = null;
    private BundleSelection bundleSelection = null;
    /**
     * Keeps the selection from being rebuilt, so choices from an earlier run of this step, or an
     * outside call to initSelection, carry over.
     */
    private boolean initialized = false;

    public CustomizeBundlesConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    /**
     * The same shouldDisplay check appears again in executeConsoleAction, so the step does nothing
     * even if it is entered directly.
     */
    public boolean setup() {
        return ((CustomizeBundlesConsole)super.consoleAction).shouldDisplay();
    }

    public void initSelection() {
        this.bundleSelection = new BundleSelection(this.createSelectionModel());
        this.initialized = true;
    }

    public void executeConsoleAction() throws PreviousRequestException {

        if(!((CustomizeBundlesConsole)getAction()).shouldDisplay()) return;

        if(this.initialized == false) {
            initSelection();
        }

        consoleUtils.wprintln(lineMessage);
        ConsoleOutput.out.println();

        String chooseBundlesMessage = CommandLine.isUninstall() ? uninstallInstructions : instructions;

        int[] bundles = null;
        int[] initial = null;
        // The service must be a ConsoleUtilsImpl for this cast to work. The current selected
        // indices are passed in, and the initial array is null.
        bundles = ((ConsoleUtilsImpl)consoleUtils).createMultipleChoiceListAndGetValues(chooseBundlesMessage, bundleSelection.getChoiceNames(), initial, bundleSelection.getSelectedIndices());
        // A null result passes nothing to toggle; otherwise each returned index is passed to
        // toggle once, in the order returned.
        for(int i = 0; bundles != null && i < bundles.length; ++i) {
            bundleSelection.toggle(bundles[i]);
        }

        // Only an install resets the custom install set
        if(!CommandLine.isUninstall()) clearCustomSelection();

        // Has an effect only when the model is an InstallBundleModel, so during an uninstall this
        // call does nothing.
        recordInstallSetInfo(getAction().getInstaller().getChosenInstallSet());

        // During an uninstall, applyChoices passes the bundle model to the Uninstaller; during an
        // install the reset in clearCustomSelection has already run.
        if (CommandLine.isUninstall()) {
            applyChoices();
        }
    }

    public String getTitle() {
        return consoleTitle;
    }

    private BundleModel createSelectionModel() {
        if (CommandLine.isUninstall()) {
            UninstallLogManager uninstallLogManager = UninstallLogManager.getInstance();
            UUID productId = Uninstaller.getInstance().getProductID();
            String productPath = Uninstaller.getInstance().getProductPath();
            return new UninstallBundleModel(uninstallLogManager, productId, productPath);
        } else {
            InstallBundleModel m = new InstallBundleModel(this.getAction().getInstaller());
            m.setInstallSet(this.getAction().getInstaller().getChosenInstallSet());
            return m;
        }
    }

    /**
     * Calls applySelection with true. During an install that applies the model to the chosen
     * install set, and during an uninstall it applies the model to the Uninstaller.
     */
    public void applyChoices() {
        this.applySelection(true);
    }

    /**
     * The isInstalling argument chooses between applyTo and resetTo on the chosen install set;
     * during an uninstall it is ignored.
     */
    public void applySelection(boolean isInstalling) {
        if (!CommandLine.isUninstall()) {
            BundleChoicesApplier vChoicesApplier = new BundleChoicesApplier((InstallBundleModel)this.bundleSelection.model);
            if (isInstalling) {
                vChoicesApplier.applyTo(this.getAction().getInstaller().getChosenInstallSet());
            } else {
                vChoicesApplier.resetTo(this.getAction().getInstaller().getChosenInstallSet());
            }

            // Runs after either change to the install set; the progress console also calls
            // resetSizeRead before it reads getSize.
            this.getAction().getInstaller().resetSizeRead();
        } else {
            ((UninstallBundleModel)this.bundleSelection.model).applyTo(Uninstaller.getInstance());
        }
    }

    private void recordInstallSetInfo(InstallSet installSet) {
        if (this.bundleSelection.model instanceof InstallBundleModel) {
            String customName = LocalizationManager.getString("CustomizeBundlesPanel.custom.visualName");
            // A set whose name matches the localized custom-set name, ignoring case, is recorded
            // as "CUSTOMIZED_SET"; any other set is recorded under its short name.
            String name = installSet.getInstallSetName().equalsIgnoreCase(customName) ? "CUSTOMIZED_SET" : installSet.getShortName();
            this.getAction().getInstaller().addInstallSetInfoToVariables(installSet, name, ((InstallBundleModel)this.bundleSelection.model).getSelectedBundles().elements());
        }

    }

    public Vector getSelectedBundles() {
        // Returns null when the model is an uninstall model.
        if (this.bundleSelection.model instanceof InstallBundleModel) {
            return ((InstallBundleModel)this.bundleSelection.model).getSelectedBundles();
        }
        return null;
    }

    private void clearCustomSelection() {
        InstallSet customSet = this.getAction().getInstaller().getCustomInstallSet();
        Enumeration bundleEnum = customSet.getInstallBundles();

        // Each bundle in the custom set is unlinked from both sides, as the set's child and as the
        // bundle's parent, before the chosen set is reset.
        while(bundleEnum.hasMoreElements()) {
            InstallPiece bundle = (InstallBundle)bundleEnum.nextElement();
            customSet.removeInstallChild(bundle);
            bundle.removeInstallParent(customSet);
        }

        this.applySelection(false);
    }

    static {
        resolver = VariableManager.getInstance();
    }
}
