/*
 * Console step that asks whether an uninstall removes everything or only chosen features, and
 * stores the answer on the owning action. executeConsoleAction prints a heading and offers a
 * two-entry choice list. It maps the returned index to setUninstallsAll, with index 0 meaning all
 * and index 1 meaning features. The service handles and localized strings are looked up once, when
 * the instance is built.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import unnamed.ConsoleOutput;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.AllOrFeaturesActionConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import java.util.Vector;

import unnamed.LocalizationManager;

public class AllOrFeaturesActionConsoleUI extends ZGInstallConsole {

    /**
     * Both services come from the shared provider during construction, so they are ready before
     * executeConsoleAction runs.
     */
    final private ConsoleUtils consoleUtils = (ConsoleUtils)InstallConsole.cccp.getService(ConsoleUtils.class);
    final private InstallerResources installerResources = (InstallerResources)InstallConsole.cccp.getService(InstallerResources.class);

    private final String allTitle = LocalizationManager.getString("AllOrFeaturesConsole.uninstalls.all.title");
    private final String featuresTitle = LocalizationManager.getString("AllOrFeaturesConsole.uninstalls.features.title");

    private final String instructions = LocalizationManager.getString("AllOrFeaturesConsole.instructions");
    private final String consoleTitle = LocalizationManager.getString("AllOrFeaturesConsole.consoleTitle");
    private final String lineMessage = LocalizationManager.getString("AllOrFeaturesConsole.line.message");

    public AllOrFeaturesActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public void executeConsoleAction() throws PreviousRequestException {
        // The order in which the titles are added fixes the index mapping checked below: allTitle
        // is 0 and featuresTitle is 1.
        Vector options = new Vector();
        options.addElement(allTitle);
        options.addElement(featuresTitle);
        consoleUtils.wprintln(lineMessage);
        ConsoleOutput.out.println();
        int selected = consoleUtils.createChoiceListAndGetValue(instructions, options, 0);
        // Any returned index other than 0 or 1 leaves the action's uninstall-all flag as it was.
        if(selected == 0) {
            ((AllOrFeaturesActionConsole)getAction()).setUninstallsAll(true);
        } else if(selected == 1) {
            ((AllOrFeaturesActionConsole)getAction()).setUninstallsAll(false);
        }
    }

    public String getTitle() {
        return consoleTitle;
    }

}
