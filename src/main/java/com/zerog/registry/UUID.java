package com.zerog.registry;

/**
 * A product's or a feature's unique id, read from and written as its text form (usually
 * "8-4-4-4-12" hex digits, as in uninstaller.properties and the product registry). Two UUIDs are
 * equal when their texts are, ignoring case.
 */
public class UUID {
    private final String text;

    public UUID(String text) {
        // Null becomes "" so equals and hashCode never meet null. Trimming makes " ABC " equal to
        // "abc".
        this.text = text == null ? "" : text.trim();
    }

    public String toString() {
        return text;
    }

    public boolean equals(Object other) {
        return other instanceof UUID && ((UUID)other).text.equalsIgnoreCase(text);
    }

    public int hashCode() {
        // The text is lowercased so equal, case-different UUIDs give the same hash.
        return text.toLowerCase().hashCode();
    }
}
