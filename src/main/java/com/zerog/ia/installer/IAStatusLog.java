/*
 * Collects the status each install step reports in one shared, lazily created instance, and turns
 * them into an exit value and a written report. Calling init marks the install as begun; before
 * that, getExitValue returns -10 whatever was added. The worst severity among the collected
 * statuses drives both the exit value and the report's summary line, and a cancel flag overrides
 * both.
 */
package com.zerog.ia.installer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;
import unnamed.VariableManager;

/**
 * The install's status log: every IAStatus the install reports, written by writeLog to
 * "<product name>_InstallLog.log" in $USER_INSTALL_DIR$ (in java.io.tmpdir when that folder does
 * not exist, as when nothing was installed). The exit value is 0 on success, 1 with warnings, 2
 * with non-fatal errors, 3 with fatal errors, 7 when nothing was installed, 8 when the user
 * cancelled, and -10 when the installer stopped before its install could begin (init was never
 * called, as when the UI mode is not supported).
 */
public class IAStatusLog {
    private static IAStatusLog instance;
    private Installer installer;
    private boolean initialized;
    private boolean cancelled;
    /**
     * Holds IAStatus objects in the order they were added; the report's detail section keeps that
     * order.
     */
    private Vector statuses = new Vector();

    public static synchronized IAStatusLog getInstance() {
        if (instance == null) {
            instance = new IAStatusLog();
        }
        return instance;
    }

    public static void init(Installer installer) {
        getInstance().installer = installer;
        getInstance().initialized = true;
    }

    public synchronized void addStatus(IAStatus status) {
        // Null statuses are dropped, so a caller can pass a step's result without checking it.
        if (status != null) {
            statuses.addElement(status);
        }
    }

    public void setInstallWasCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    private int worstSeverity() {
        // Starts at 0, so with no statuses the result is 0 (success).
        int worst = 0;
        for (Enumeration e = statuses.elements(); e.hasMoreElements();) {
            worst = Math.max(worst, IAStatus.severity(((IAStatus) e.nextElement()).getStatus()));
        }
        return worst;
    }

    public int getExitValue() {
        if (!initialized) {
            return -10;
        }
        // A cancel outranks any collected status: with one fatal error and the flag set, the value
        // is still 8.
        if (cancelled) {
            return 8;
        }
        int worst = worstSeverity();
        // Severities 0 to 3 pass through as they are, and only 4 becomes 7; for a warning (1) and
        // a non-fatal error (2) the value is 2.
        return worst == 4 ? 7 : worst;
    }

    /** Where writeLog writes. */
    public File getLogFile() {
        VariableManager vars = VariableManager.getInstance();
        String product = vars.substitute("$PRODUCT_NAME$");
        // A '$' left in the result means the variable did not resolve, so the generic name is
        // used.
        if (product == null || product.indexOf('$') >= 0) {
            product = "Installer";
        }
        // For "My App" this gives "My_App_InstallLog.log".
        String name = product.replace(' ', '_') + "_InstallLog.log";
        Object dir = vars.getVariable("USER_INSTALL_DIR");
        // During an uninstall the log always goes to the temp folder, even when the install folder
        // still exists.
        if (dir != null && !unnamed.CommandLine.isUninstall() && new File(dir.toString()).isDirectory()) {
            return new File(dir.toString(), name);
        }
        return new File(System.getProperty("java.io.tmpdir"), name);
    }

    public synchronized void writeLog() {
        File file = getLogFile();
        // Indexed by worstSeverity, so both 3 and 4 read as "Unsuccessful"; the counts array below
        // also assumes severities 0 to 4.
        String[] summary = {"Successful", "Successful, with warnings", "Successful, with non-fatal errors", "Unsuccessful", "Unsuccessful"};
        int worst = worstSeverity();
        try {
            PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            out.println("__________________________________________________________________________");
            out.println(new Date());
            out.println();
            out.println("Summary");
            out.println("-------");
            out.println();
            out.println("Installation: " + (cancelled ? "Cancelled" : summary[worst]) + ".");
            out.println();
            int[] counts = new int[5];
            for (Enumeration e = statuses.elements(); e.hasMoreElements();) {
                counts[IAStatus.severity(((IAStatus) e.nextElement()).getStatus())]++;
            }
            out.println(counts[0] + " Successes");
            out.println(counts[1] + " Warnings");
            out.println(counts[2] + " NonFatalErrors");
            // The int addition runs before the string concatenation, so counts of 1 and 2 print as
            // "3 FatalErrors".
            out.println(counts[3] + counts[4] + " FatalErrors");
            out.println();
            out.println("Install Log Detail:");
            out.println();
            for (Enumeration e = statuses.elements(); e.hasMoreElements();) {
                IAStatus status = (IAStatus) e.nextElement();
                out.println(status.getLabel());
                out.println("    Status: " + IAStatus.statusName(status.getStatus()));
                for (Enumeration m = status.getMessages().elements(); m.hasMoreElements();) {
                    out.println("    Additional Notes: " + m.nextElement());
                }
                out.println();
            }
            out.close();
            System.err.println("Status log written to " + file.getAbsolutePath());
        } catch (Exception e) {
            System.err.println("IAStatusLog: unable to write " + file + ": " + e);
        }
    }
}
