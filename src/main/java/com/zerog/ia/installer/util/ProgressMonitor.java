/*
 * Static holder for one shared progress bar: setProgressBar installs it, and each
 * updateScriptIncrement call advances it one step, never past its maximum.
 */
package com.zerog.ia.installer.util;

import unnamed.ProgressBar;

/** Advances the splash's progress bar while the installer loads. */
public class ProgressMonitor {
    private static ProgressBar progressBar;

    public static void updateScriptIncrement() {
        if (progressBar != null && progressBar.getValue() < progressBar.getMaximum()) {
            progressBar.setValue(progressBar.getValue() + 1);
        }
    }

    public static void setProgressBar(ProgressBar bar) {
        progressBar = bar;
    }
}
