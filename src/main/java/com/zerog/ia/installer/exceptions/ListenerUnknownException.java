package com.zerog.ia.installer.exceptions;

/** A listener the installer cannot register (none given, or no piece type). */
public class ListenerUnknownException extends Exception {
    /**
     * A checked exception, so callers must catch or declare it; the message is its only detail.
     */
    public ListenerUnknownException(String message) {
        super(message);
    }
}
