package unnamed;

import javax.swing.JProgressBar;

/** Makes the 0 to 100 progress bars of the splash and the installer frame. */
public class ProgressBarFactory {
    /** The style argument is accepted for callers; every bar is a plain horizontal bar. */
    public static ProgressBar create(int style) {
        // A new bar on every call; its value starts at 0 with maximum 100.
        return new Bar();
    }

    static class Bar extends JProgressBar implements ProgressBar {
        Bar() {
            super(0, 100);
        }
    }
}
