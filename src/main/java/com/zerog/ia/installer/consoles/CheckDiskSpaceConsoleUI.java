/*
 * Console step that reports needed and free disk space for the install path. setup lets the flow
 * show it only when the action reports too little space. In UI mode 3, executeConsoleAction shows
 * the report, waits for input and checks again until there is enough space, then asks the user to
 * press Enter to install. In any other mode it prints the report and an exit message once, waits
 * one second and exits the installer with status 0. showSpaceReport builds its text by putting
 * two-decimal figures in place of the last "XXX" in the resource strings.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.CheckDiskSpaceConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import java.text.DecimalFormat;

import unnamed.ConsoleOutput;
import unnamed.CommandLine;

public class CheckDiskSpaceConsoleUI extends ZGInstallConsole implements ZGCoreConsoleInterface {

    /**
     * The service fields stay null until executeConsoleAction sets them, so showSpaceReport and
     * promptEnterToInstall depend on that call having run first.
     */
    private ConsoleUtils consoleUtils;
    private InstallerResources installerResources;
    private CheckDiskSpaceConsole action;

    private final String warning = getResourceString("CheckDiskSpaceConsole.warning");
    private String megsNeeded = getResourceString("CheckDiskSpaceConsole.megsNeeded");
    private String megsFree = getResourceString("CheckDiskSpaceConsole.megsFree");
    /**
     * Starts empty and is read from the action at the start of executeConsoleAction;
     * showSpaceReport both measures free space and prints using this value.
     */
    private String installPath = "";
    private String pleaseFree = getResourceString("CheckDiskSpaceConsole.pleaseFree");
    private final String pleaseFreeAlt = getResourceString("CheckDiskSpaceConsole.pleaseFreeAlt");
    private final String enoughMegs = getResourceString("CheckDiskSpaceConsole.enoughMegs");

    public CheckDiskSpaceConsoleUI(InstallConsoleAction action) {
        super(action);
        this.action = (CheckDiskSpaceConsole)action;
    }

    public void executeConsoleAction() throws PreviousRequestException {
        consoleUtils = (ConsoleUtils)InstallConsole.cccp.getService(ConsoleUtils.class);
        installerResources = (InstallerResources)InstallConsole.cccp.getService(InstallerResources.class);
        installPath = action.getInstallPath();
        if(CommandLine.getUIMode() == 3) {
            // Repeats until enough disk space is available
            while(!action.isEnoughDiskSpace()) {
                ConsoleOutput.out.println();
                showSpaceReport();
                ConsoleOutput.out.println();
                // The typed value is thrown away; the prompt only pauses the loop before
                // isEnoughDiskSpace is asked again.
                consoleUtils.promptAndGetValue(getResourceString("CheckDiskSpaceConsole.errorPrompt"), false);
            }
            ConsoleOutput.out.println();
            promptEnterToInstall();
        } else {
            ConsoleOutput.out.println();
            showSpaceReport();
            String exitMsg = getResourceString("CheckDiskSpaceConsole.silentExitMessage");
            consoleUtils.wprintln(exitMsg);
            try {
                // The one-second pause comes before exit; an interrupt or any other exception is
                // ignored and the exit still happens.
                Thread.sleep(1000L);
            } catch(Exception ignored) {
            }
            getAction().getInstaller().exit(0);
        }
    }

    /**
     * Returns true only when space is short, so when there is enough space the step is not shown.
     */
    public boolean setup() {
        return !action.isEnoughDiskSpace();
    }

    public void promptEnterToInstall() throws PreviousRequestException {
        consoleUtils.wprintln(enoughMegs);
        ConsoleOutput.out.println();
        String enterToInstallString = getResourceString("CheckDiskSpaceConsole.enterToInstallString");
        consoleUtils.enterToContinue(enterToInstallString);
    }

    public void showSpaceReport() {
        DecimalFormat fmt = new DecimalFormat();
        fmt.setMinimumFractionDigits(2);
        fmt.setMaximumFractionDigits(2);
        double needed = action.getMegsNeeded();
        double free = action.getMegsFree(installPath);
        // Positive when free space falls short of the need, and negative when there is spare
        // space.
        double shortfall = needed - free;
        // Each template must contain "XXX", or substring receives a negative index. For example,
        // needed 12.5 is formatted as "12.50" and put in place of the last "XXX".
        String neededText = megsNeeded.substring(0, megsNeeded.lastIndexOf("XXX")) + fmt.format(needed) + megsNeeded.substring(megsNeeded.lastIndexOf("XXX") + 3);
        String freeText = this.megsFree.substring(0, this.megsFree.lastIndexOf("XXX")) + fmt.format(free) + this.megsFree.substring(this.megsFree.lastIndexOf("XXX") + 3);
        String pleaseFreeText;
        // A shortfall under 1.0, including any negative value, uses the alternative text with no
        // figure. For example, needed 100.4 and free 99.8 give a shortfall of 0.6, which picks
        // pleaseFreeAlt.
        if(shortfall < 1.0D) {
            pleaseFreeText = this.pleaseFreeAlt;
        } else {
            pleaseFreeText = pleaseFree.substring(0, pleaseFree.lastIndexOf("XXX")) + fmt.format(shortfall) + pleaseFree.substring(pleaseFree.lastIndexOf("XXX") + 3);
        }

        consoleUtils.wprintln(this.warning);
        ConsoleOutput.out.println();
        consoleUtils.wprintln(neededText + " " + freeText);
        ConsoleOutput.out.println();
        ConsoleOutput.out.println("   " + installPath);
        ConsoleOutput.out.println();
        // The request to free space is printed only in mode 3, which is the only mode that loops
        // and lets the user retry.
        if(CommandLine.getUIMode() == 3) {
            consoleUtils.wprintln(pleaseFreeText);
        }
    }

    public String getTitle() {
        return getResourceString("CheckDiskSpaceConsole.title");
    }

}
