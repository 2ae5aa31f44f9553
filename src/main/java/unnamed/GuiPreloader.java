package unnamed;

/**
 * Loads what the GUI needs ahead of the first panel, on the preflight thread: the look and feel
 * (Swing mode), the shared fonts and the Swing component classes.
 */
public class GuiPreloader {
    public static void preload() {
        try {
            if (CommandLine.getUIMode() == 2) {
                GfxUtil.initLookAndFeel();
            }
            // Each call only makes its class load and set itself up now.
            FontSet.labelFont.getFamily();
            ComponentFactory.createLabel(" ");
            new MultiLineLabel(" ");
        } catch (Throwable t) {
            // A failure is only printed and never reaches the caller.
            System.err.println("GuiPreloader: " + t);
        }
    }
}
