/*
 * Hides, disposes and unregisters its window through GfxUtil. For windows other than dialogs, it
 * also disables the given other windows while the window is open and re-enables them on close. On
 * open and on deactivation, it brings the window to the front from a new thread. Deactivation of a
 * hidden window, or iconifying when closeOnIconify is set outside Unix, is handled as a close.
 */
package unnamed;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WindowCloseListener extends WindowAdapter {
    private final boolean closeOnIconify;
    private final Window[] otherWindows;

    public WindowCloseListener(boolean closeOnIconify, Window[] otherWindows) {
        this.closeOnIconify = closeOnIconify;
        this.otherWindows = otherWindows;
    }

    public void windowClosing(WindowEvent e) {
        Window w = (Window) e.getSource();
        w.setVisible(false);
        w.dispose();
        // Clearing the flag lets GfxUtil.installWindowListener attach a listener to the next
        // window.
        GfxUtil.setWindowListenerInstalled(false);
        if (!(w instanceof Dialog) && this.otherWindows != null) {
            // Walking backwards calls toFront on element 0 last, so that window ends up frontmost.
            int i = this.otherWindows.length - 1;
            while (i >= 0) {
                if (this.otherWindows[i] != null) {
                    this.otherWindows[i].setEnabled(true);
                    this.otherWindows[i].toFront();
                }
                i--;
            }
        }
    }

    public void windowIconified(WindowEvent e) {
        if (!SystemUtil.isUnix && this.closeOnIconify) {
            windowClosing(e);
        }
    }

    public void windowOpened(WindowEvent e) {
        if (!(e.getSource() instanceof Dialog) && this.otherWindows != null) {
            for (int i = 0; i < this.otherWindows.length; i++) {
                if (this.otherWindows[i] != null) {
                    this.otherWindows[i].setEnabled(false);
                }
            }
        }
        try {
            new Thread() {
                private Window window = null;

                public void startFor(Window window) {
                    this.window = window;
                    start();
                }

                public void run() {
                    // Runs after the open event returns and only raises the window if it is still
                    // visible by then.
                    if (this.window != null && this.window.isVisible()) {
                        this.window.toFront();
                    }
                }
            }.startFor((Window) e.getSource());
        } catch (Exception e2) {
        }
    }

    public void windowDeactivated(WindowEvent e) {
        Window myWin = (Window) e.getSource();
        if (myWin.isVisible()) {
            try {
                new Thread() {
                    private Window window = null;

                    public void startFor(Window window) {
                        this.window = window;
                        start();
                    }

                    public void run() {
                        if (this.window != null) {
                            this.window.toFront();
                        }
                    }
                }.startFor((Window) e.getSource());
                return;
            } catch (Exception e2) {
                return;
            }
        }
        // A deactivated window that is no longer visible goes through the full close path, which
        // also re-enables the other windows.
        windowClosing(e);
    }
}
