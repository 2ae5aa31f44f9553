/*
 * Starts the installer's Main on a daemon thread in this JVM and then runs the scripted steps from
 * the main thread, one after another. Each click or see step polls every open window every 100 ms,
 * searching its component tree depth first until a match turns up or 60 s pass. Clicks are sent to
 * the event dispatch thread, and a short sleep lets each one take effect before the next step
 * starts looking.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test-only: runs the installer's Main in this JVM and works its windows like a user. Arguments
 * before "--" are steps: "click:TEXT" presses the showing, enabled button (or check box) with that
 * text, or clicks a label with that text that listens to the mouse, "see:TEXT" waits for showing text that contains TEXT, "pause:MS" waits. Each step waits up
 * to 60 s. A step that times out ends the process with 99. The arguments after "--" go to Main.
 */
public class GuiDriver {
    public static void main(String[] args) throws Throwable {
        int split = 0;
        // The arguments must contain "--"; without it the scan runs past the end of the array.
        while (!args[split].equals("--")) {
            split++;
        }
        final String[] mainArgs = new String[args.length - split - 1];
        System.arraycopy(args, split + 1, mainArgs, 0, mainArgs.length);
        // Throwables from Main are only printed, so the steps keep going and a missing window then
        // shows up as a step timeout.
        Thread driver = new Thread() {
            public void run() {
                try {
                    com.zerog.ia.installer.Main.main(mainArgs);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        };
        driver.setDaemon(true);
        driver.start();
        for (int i = 0; i < split; i++) {
            String step = args[i];
            // The text after the first colon; any step not starting with pause: or click: is
            // handled as a see step.
            String what = step.substring(step.indexOf(':') + 1);
            if (step.startsWith("pause:")) {
                Thread.sleep(Long.parseLong(what));
                continue;
            }
            long end = System.currentTimeMillis() + 60000;
            Component found = null;
            while (found == null && System.currentTimeMillis() < end) {
                Window[] windows = Window.getWindows();
                // Windows are searched in the order Window.getWindows returns them, and the first
                // match wins.
                for (int w = 0; found == null && w < windows.length; w++) {
                    found = find(windows[w], what, step.startsWith("click:"));
                }
                if (found == null) {
                    Thread.sleep(100);
                }
            }
            if (found == null) {
                System.err.println("GuiDriver: no " + step);
                System.exit(99);
            }
            System.err.println("GuiDriver: " + step);
            if (step.startsWith("click:")) {
                final Component target = found;
                // The click runs on the event dispatch thread; buttons use doClick, labels get a
                // synthetic MOUSE_CLICKED event.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (target instanceof AbstractButton) {
                            ((AbstractButton) target).doClick();
                        } else {
                            target.dispatchEvent(new java.awt.event.MouseEvent(target, java.awt.event.MouseEvent.MOUSE_CLICKED,
                                System.currentTimeMillis(), 0, 1, 1, 1, false));
                        }
                    }
                });
                // invokeLater does not wait, so this pause lets the click be handled before the
                // next step searches.
                Thread.sleep(150);
            }
        }
    }

    private static Component find(Component c, String text, boolean button) {
        // A hidden component hides its whole subtree, so the search stops here.
        if (!c.isShowing()) {
            return null;
        }
        // Click mode needs an exact, enabled match: a button with that text, or a label with that
        // text that has a mouse listener.
        if (button && c.isEnabled() && (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())
            || c instanceof javax.swing.JLabel && text.equals(((javax.swing.JLabel) c).getText()) && c.getMouseListeners().length > 0)) {
            return c;
        }
        if (!button) {
            // See mode matches any label, button or text component whose text contains the wanted
            // text.
            String shown = c instanceof javax.swing.JLabel ? ((javax.swing.JLabel) c).getText()
                : c instanceof AbstractButton ? ((AbstractButton) c).getText()
                : c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
            if (shown != null && shown.indexOf(text) >= 0) {
                return c;
            }
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                Component hit = find(children[i], text, button);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
