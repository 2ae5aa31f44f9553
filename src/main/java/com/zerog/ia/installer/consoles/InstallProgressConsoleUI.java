/*
 * Draws a text progress bar on the console while an install runs. setup registers two listeners,
 * and executeConsoleAction prints the bar's ruler and its opening bracket. The listener on Action
 * pieces turns each piece's progress into a share of the total install size and passes it to
 * advanceProgress. advanceProgress prints marks until the count of marks catches up with 75 times
 * the overall fraction. The installer-level end listener closes the bar. totalSize is static, so
 * all instances share it, and it is read from the installer at the first piece start that finds it
 * still zero.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.events.EndEvent;
import com.zerog.ia.installer.exceptions.ListenerUnknownException;

import unnamed.ConsoleOutput;
import unnamed.InstallListenerAdapter;
import unnamed.PieceProgressEvent;
import unnamed.PieceStartEvent;

public class InstallProgressConsoleUI extends ZGInstallConsole implements ZGCoreConsoleInterface {

    /**
     * Overall fraction of the install done, which each listener callback adds to.
     */
    private float progress = 0.0F;
    private static float totalSize = 0.0F;
    /**
     * Starts at 1, so the first mark is printed only once the fraction is above 1/75.
     */
    private int printedMarks = 1;

    private Installer installer;

    public InstallProgressConsoleUI(InstallConsoleAction action) {
        super(action);
        installer = action.getInstaller();
    }

    public void executeConsoleAction() throws PreviousRequestException {
        ConsoleOutput.out.println(" [==================|==================|==================|==================]");
        ConsoleOutput.out.print(" [");
    }

    public boolean setup() {
        this.registerListeners();
        return true;
    }

    private void advanceProgress(float byHowMuch) {
        progress += byHowMuch;

        // For example, a progress of 0.1 gives 7.5, so marks are printed while printedMarks goes
        // from 1 to 7, which is 7 marks. Every count divisible by 19 prints "|" in place of "-".
        // Once progress exceeds 1.0 nothing more is printed.
        while(progress <= 1.0 && progress * 75.0F > printedMarks) {
            if(printedMarks % 19 == 0) {
                ConsoleOutput.out.print("|");
            } else {
                ConsoleOutput.out.print("-");
            }

            ++printedMarks;
        }
    }

    private void finishProgress() {
        ConsoleOutput.out.println("-]");
    }

    private void registerListeners() {
        try {
            InstallListenerAdapter listener = new InstallListenerAdapter() {
                public float pieceSize = 0.0F;
                public float sizeRatio = 0.0F;
                public float completed = 0.0F;

                public void handleStart(PieceStartEvent event) {
                    if(totalSize == 0.0F) {
                        installer.resetSizeRead();
                        totalSize = installer.getSize();
                    }

                    completed = 0.0F;
                    // Each piece is scaled by its own size divided by the total size; for example,
                    // a piece of size 20 out of 200 gives a sizeRatio of 0.1.
                    pieceSize = ((InstallPiece)event.source).getSizeSelf();
                    sizeRatio = this.pieceSize / totalSize;
                }

                public void handleProgress(PieceProgressEvent update) {
                    completed += update.amount;
                    InstallProgressConsoleUI.this.advanceProgress(this.sizeRatio * update.amount);
                }

                // Adds whatever share of the piece has not been reported yet. For example, with
                // completed at 0.6 and a ratio of 0.1, it adds 0.04, so the piece's full 0.1 is
                // reached even if it reported less.
                public void handleEnd(EndEvent event) {
                    InstallProgressConsoleUI.this.advanceProgress((1.0F - this.completed) * this.sizeRatio);
                    completed = 1.0F;
                }

            };
            installer.addListenerToPiecesOfType(Action.class, listener);
        } catch (ListenerUnknownException e) {
            // A failed registration is only printed; the install goes on without this part of the
            // bar.
            e.printStackTrace();
        }

        try {
            installer.addListener(new InstallListenerAdapter() {
                public void handleEnd(EndEvent event) {
                    InstallProgressConsoleUI.this.finishProgress();
                }
            });
        } catch (ListenerUnknownException e) {
            e.printStackTrace();
        }

    }

    public String getTitle() {
        return getResourceString("InstallProgressConsole.installingStr");
    }
}
