/*
 * Prints asterisk-based progress while the Uninstaller runs. setup registers one progress
 * listener, and executeConsoleAction starts the uninstall, so setup must run first for any output
 * to appear. At each phase start the listener resets its baseline and prints "...*". It passes the
 * rise in event progress to advanceProgress, prints a "*" line for each removed item and prints "
 * -]" when the uninstall finishes. Warnings and messages print nothing.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import unnamed.ConsoleOutput;
import unnamed.UninstallProgressEvent;
import unnamed.UninstallProgressListener;

public class UninstallProgressActionConsoleUI extends ZGInstallConsole implements ZGCoreConsoleInterface {

    /**
     * These counters carry over across phases; only the listener's lastCount is reset when a new
     * phase starts.
     */
    private int processedCount = 0;
    private int markCount = 0;

    public UninstallProgressActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public String getTitle() {
        return getResourceString("UnInstallerFrame.labelStr1");
    }

    public void executeConsoleAction() throws PreviousRequestException {
        Uninstaller.getInstance().uninstall();
    }

    public boolean setup() {
        this.registerListener();
        return true;
    }

    private void registerListener() {
        Uninstaller.getInstance().addProgressListener(new UninstallProgressListener() {
            private int lastCount = 0;

            public void phaseStarted(UninstallProgressEvent event) {
                this.lastCount = 0;
                UninstallProgressActionConsoleUI.this.printCompletion();
            }

            public void progressChanged(UninstallProgressEvent event) {
                // The amount passed on is the change since the last value seen. lastCount only
                // ever rises, so a lower progress value gives a negative amount and lowers
                // processedCount.
                UninstallProgressActionConsoleUI.this.advanceProgress(event.progress - this.lastCount);
                if(event.progress > this.lastCount) {
                    this.lastCount = event.progress;
                }
            }

            public void warningReported(UninstallProgressEvent event) {
            }

            public void itemRemoved(UninstallProgressEvent event) {
                UninstallProgressActionConsoleUI.this.printTick();
            }

            public void messageReported(UninstallProgressEvent event) {
            }

            public void uninstallFinished(UninstallProgressEvent event) {
                UninstallProgressActionConsoleUI.this.finishProgress();
            }
        });
    }

    private void advanceProgress(int byHowMuch) {
        processedCount += byHowMuch;

        // Prints one star for each unit processedCount is ahead. A star printed when markCount is
        // a multiple of 25, including 0, ends the line. For example, going from 0 to 3 prints "*"
        // and a newline, then two stars on the next line.
        while(processedCount > markCount) {
            if(markCount % 25 == 0) {
                ConsoleOutput.out.println("*");
            } else {
                ConsoleOutput.out.print("*");
            }

            ++markCount;
        }

    }

    private void finishProgress() {
        ConsoleOutput.out.println(" -]");
    }

    private void printTick() {
        ConsoleOutput.out.println("*");
    }

    private void printCompletion() {
        ConsoleOutput.out.println("");
        ConsoleOutput.out.println("...*");
    }
}
