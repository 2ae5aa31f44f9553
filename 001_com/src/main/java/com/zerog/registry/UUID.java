package com.zerog.registry;

/**
 * A product's or a feature's unique id, read from and written as its usual text form
 * ("8-4-4-4-12" hex digits). Two UUIDs are equal when their texts are.
 */
public class UUID {
    private final java.util.UUID id;

    /** Throws IllegalArgumentException when the text is not a UUID. */
    public UUID(String text) {
        id = java.util.UUID.fromString(text.trim());
    }

    public String toString() {
        return id.toString();
    }

    public boolean equals(Object other) {
        return other instanceof UUID && ((UUID)other).id.equals(id);
    }

    public int hashCode() {
        return id.hashCode();
    }
}
