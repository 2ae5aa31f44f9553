package com.zerog.ia.installer;

import java.util.Vector;

/**
 * The outcome of one part of the install, for the status log. Status codes: 95 and 99 succeeded,
 * 97 a warning, 96 a non-fatal error, 98 a fatal error, 94 nothing was installed.
 */
public class IAStatus {
    public static final int NOTHING_INSTALLED = 94;
    public static final int SUCCESSFUL = 95;
    public static final int NONFATAL_ERROR = 96;
    public static final int WARNING = 97;
    public static final int FATAL_ERROR = 98;
    public static final int SUCCESSFUL_NOTE = 99;

    private String label;
    private int status;
    private int reportLevel;
    private Vector messages = new Vector();

    public IAStatus(String label) {
        this.label = label;
        this.status = SUCCESSFUL;
    }

    public IAStatus(InstallPiece piece, int status) {
        this(piece, null, status);
    }

    public IAStatus(InstallPiece piece, String message, int status) {
        this.label = piece == null ? "Installer" : piece.getClass().getName().substring(piece.getClass().getName().lastIndexOf('.') + 1) + ": " + piece.getVisualNameSelf();
        this.status = status;
        if (message != null) {
            messages.addElement(message);
        }
    }

    /** A message that does not change the status. */
    public void addMessage(String message, int status) {
        addMessage(message, status, null);
    }

    /** A message with its status (the worst so far is kept) and an optional detail. */
    public void addMessage(String message, int status, String detail) {
        messages.addElement(detail == null ? message : message + ": " + detail);
        if (severity(status) > severity(this.status)) {
            this.status = status;
        }
    }

    public void setStatus(String message, int status) {
        messages.addElement(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getLabel() {
        return label;
    }

    public Vector getMessages() {
        return messages;
    }

    public int getReportLevel() {
        return reportLevel;
    }

    public void setReportLevel(int level) {
        reportLevel = level;
    }

    /** 0 success, 1 warning, 2 non-fatal error, 3 fatal error, 4 nothing installed. */
    public static int severity(int status) {
        switch (status) {
            case WARNING: return 1;
            case NONFATAL_ERROR: return 2;
            case FATAL_ERROR: return 3;
            case NOTHING_INSTALLED: return 4;
            default: return 0;
        }
    }

    public static String statusName(int status) {
        switch (severity(status)) {
            case 1: return "WARNING";
            case 2: return "ERROR";
            case 3: return "FATAL ERROR";
            case 4: return "NOTHING INSTALLED";
            default: return "SUCCESSFUL";
        }
    }
}
