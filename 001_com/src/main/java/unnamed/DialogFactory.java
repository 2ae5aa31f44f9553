package unnamed;

import com.zerog.ui.gui.iStandardDialog;

import java.awt.Frame;

public class DialogFactory {
    public static iStandardDialog createDialog(String a0, String a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public static iStandardDialog createDetailDialog(String a0, String a1, String a2) {
        throw new UnsupportedOperationException("not yet");
    }

    public static iStandardDialog createStandardDialog(Frame a0, String a1, String a2, String a3) {
        throw new UnsupportedOperationException("not yet");
    }
}
