package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.events.EndEvent;

import java.awt.Component;
import java.awt.Window;

import unnamed.InstallListenerAdapter;
import unnamed.LocalizationManager;
import unnamed.MultiLineLabel;
import unnamed.PieceProgressEvent;
import unnamed.PieceStartEvent;
import unnamed.VariableManager;

/**
 * The install's progress panel: a message, the current piece as status and the navigation bar's
 * progress by the size of what is installed. A cancel confirmed in the exit dialog ends the
 * installer at the next piece event.
 */
public class InstallProgressActionPanel extends ProgressActionPanel {
    private float totalSize;
    private float pieceRatio;
    private float pieceDone;

    public InstallProgressActionPanel(InstallPanelAction action) {
        super(action, null);
    }

    public String getHeaderText() {
        return "InstallProgressActionPanel.header";
    }

    public String getCancelText() {
        return "InstallProgressActionPanel.cancelled";
    }

    public String getMessageKey() {
        return "InstallProgressActionPanel.message";
    }

    public void initContent() {
    }

    public Component getProgressComponent() {
        return new MultiLineLabel(VariableManager.getInstance().substitute(LocalizationManager.getString(getMessageKey())));
    }

    public void prepareExit() {
        ((Window) parentFrame).setVisible(false);
    }

    public void onStart() {
        final Installer installer = getAction().getInstaller();
        try {
            installer.addListenerToPiecesOfType(Action.class, new InstallListenerAdapter() {
                public void handleStart(PieceStartEvent event) {
                    checkCancel();
                    // The total is read at the first piece start, after the choices are final;
                    // while the total stays 0 it is read again at each start.
                    if (totalSize == 0.0F) {
                        installer.resetSizeRead();
                        totalSize = installer.getSize();
                    }
                    InstallPiece piece = (InstallPiece) event.source;
                    // The share of the whole this piece stands for, e.g. size 20 of 200 gives 0.1.
                    // A zero total gives 0 and avoids dividing by zero.
                    pieceRatio = totalSize > 0.0F ? piece.getSizeSelf() / totalSize : 0.0F;
                    pieceDone = 0.0F;
                    if (piece instanceof Action) {
                        setStatusText(((Action) piece).getVisualNameSelf());
                    }
                }

                public void handleProgress(PieceProgressEvent event) {
                    checkCancel();
                    // event.amount is a fraction of this piece, so pieceRatio scales it to the
                    // whole.
                    pieceDone += event.amount;
                    addProgress(pieceRatio * event.amount);
                }

                public void handleEnd(EndEvent event) {
                    // Tops the piece up to its full share: with ratio 0.1 and 0.6 already
                    // reported, this adds 0.04.
                    addProgress((1.0F - pieceDone) * pieceRatio);
                    pieceDone = 1.0F;
                    checkCancel();
                }
            });
        } catch (Exception e) {
            // A failed registration is only printed; the install goes on without progress or
            // cancel checks from piece events.
            e.printStackTrace();
        }
    }

    /** Called on the worker thread: a confirmed cancel ends the installer here. */
    public void checkCancel() {
        if (cancelRequested) {
            exitInstaller();
        }
    }

    /** Called by the worker when its work is over: on to the next step, or out when cancelled. */
    public void workFinished() {
        // Checked first, so a confirmed cancel exits before the bar completes and before postNext.
        checkCancel();
        completeProgress();
        AAMgr.getInstance().postNext();
    }
}
