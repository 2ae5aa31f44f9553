package com.zerog.ia.installer.util;

/** A plain action that may run without the wizard's please-wait panel. */
public interface PleaseWaitPanelUser {
    /**
     * False when the action runs without the please-wait panel.
     */
    boolean getShowPleaseWaitPanel();

    void setShowPleaseWaitPanel(boolean show);
}
