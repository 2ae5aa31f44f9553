package unnamed;

public class Splash {
    public void setVisible(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean isVisible() {
        throw new UnsupportedOperationException("not yet");
    }

    public ProgressBar getProgressBar() {
        throw new UnsupportedOperationException("not yet");
    }
}
