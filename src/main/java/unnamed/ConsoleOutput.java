/*
 * Wraps the System.out captured at init in a stream that drops written bytes while muted, but
 * always passes flushes through; err stays System.err.
 */
package unnamed;

import java.io.OutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * The console the installer prints to. Output through out can be muted while a prompt owns the
 * console.
 */
public class ConsoleOutput {
    /**
     * Read on every write, so a change takes effect at the next byte.
     */
    private static boolean enabled = true;

    public static PrintStream out = System.out;

    public static PrintStream err = System.err;

    /**
     * Until this runs, out is the raw System.out and setEnabled mutes nothing.
     */
    public static void init() {
        final PrintStream target = System.out;
        out = new PrintStream(new OutputStream() {
            public void write(int b) throws IOException {
                if (enabled) {
                    target.write(b);
                }
            }

            public void write(byte[] b, int off, int len) throws IOException {
                if (enabled) {
                    target.write(b, off, len);
                }
            }

            public void flush() {
                target.flush();
            }
        }, true);
        err = System.err;
    }

    public static void setEnabled(boolean on) {
        // Flushing first sends any pending output before the switch takes effect.
        out.flush();
        enabled = on;
    }
}
