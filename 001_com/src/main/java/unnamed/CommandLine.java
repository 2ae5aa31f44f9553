package unnamed;

import java.util.Hashtable;

public class CommandLine {
    public static void parse(String[] a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static int getUIMode() {
        throw new UnsupportedOperationException("not yet");
    }

    public static boolean isUninstall() {
        throw new UnsupportedOperationException("not yet");
    }

    public static Hashtable getVariables() {
        throw new UnsupportedOperationException("not yet");
    }

    public static boolean isDesignerMode() {
        throw new UnsupportedOperationException("not yet");
    }

    public static int getProgressLayoutMode() {
        throw new UnsupportedOperationException("not yet");
    }
}
