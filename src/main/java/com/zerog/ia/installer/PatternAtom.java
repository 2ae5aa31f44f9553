package com.zerog.ia.installer;

/**
 * One include or exclude pattern: value slot 0 is the pattern ("*" any run of characters, "?"
 * one character, e.g. "*.txt"), value slot 1 is "Yes" or "No" for ignoring case (default "Yes").
 */
public class PatternAtom {
    /**
     * Slot 1 starts as "Yes", so case is ignored until it is set otherwise.
     */
    private String[] values = new String[] { "", "Yes" };

    public PatternAtom(String pattern) {
        setValue(0, pattern);
    }

    public void setValue(int slot, String value) {
        // A null value is stored as "", and an empty pattern matches only the empty name.
        values[slot] = value == null ? "" : value;
    }

    public boolean getIgnoreCase() {
        // Anything but "No" (in any case) ignores case, even "" or "no".
        return !"No".equalsIgnoreCase(values[1]);
    }

    /** The whole of the name must match the pattern. */
    public boolean matches(String name) {
        return matches(values[0], 0, name, 0, getIgnoreCase());
    }

    private static boolean matches(String p, int pi, String s, int si, boolean ignoreCase) {
        while (pi < p.length()) {
            char c = p.charAt(pi);
            if (c == '*') {
                // '*' tries every split, longest rest first; k == s.length() lets it match
                // nothing, so "*.txt" matches ".txt".
                for (int k = s.length(); k >= si; k--) {
                    if (matches(p, pi + 1, s, k, ignoreCase)) {
                        return true;
                    }
                }
                return false;
            }
            if (si >= s.length()) {
                return false;
            }
            char d = s.charAt(si);
            if (c != '?' && c != d && !(ignoreCase && Character.toLowerCase(c) == Character.toLowerCase(d))) {
                return false;
            }
            pi++;
            si++;
        }
        // The pattern must also use up the name, so "*.txt" rejects "a.txt.bak".
        return si == s.length();
    }
}
