package com.zerog.registry;

public class UUID {
    private String text;

    /** A UUID read back from its text form (uninstaller.properties, the product registry). */
    public UUID(String text) {
        this.text = text;
    }

    public String toString() {
        return text;
    }
}
