package unnamed;

import java.awt.Button;
import java.awt.Container;

public class NavigationPanel extends java.awt.Container {
    public ProgressBar getProgressBar() {
        throw new UnsupportedOperationException("not yet");
    }

    public Button getNextButton() {
        throw new UnsupportedOperationException("not yet");
    }

    public Button getPreviousButton() {
        throw new UnsupportedOperationException("not yet");
    }

    public Button getCancelButton() {
        throw new UnsupportedOperationException("not yet");
    }

    public Button getExitButton() {
        throw new UnsupportedOperationException("not yet");
    }
}
