package unnamed;

public class ProgressBarFactory {
    public static ProgressBar create(int a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
