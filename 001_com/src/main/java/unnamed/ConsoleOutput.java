package unnamed;

import java.io.PrintStream;

public class ConsoleOutput {
    public static void init() {
        throw new UnsupportedOperationException("not yet");
    }

    public static void setEnabled(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public static PrintStream out;

    public static PrintStream err;
}
