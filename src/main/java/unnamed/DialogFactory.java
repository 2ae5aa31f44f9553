/*
 * Each method wraps iStandardDialog, passing a null owner unless one is given.
 */
package unnamed;

import com.zerog.ui.gui.iStandardDialog;

import java.awt.Frame;

/** Makes the installer's modal message dialogs. */
public class DialogFactory {
    public static iStandardDialog createDialog(String title, String message) {
        // The null header leaves only the message in the dialog.
        return new iStandardDialog(null, title, null, message);
    }

    public static iStandardDialog createDetailDialog(String title, String header, String detail) {
        return new iStandardDialog(null, title, header, detail);
    }

    public static iStandardDialog createStandardDialog(Frame owner, String title, String header, String message) {
        return new iStandardDialog(owner, title, header, message);
    }
}
