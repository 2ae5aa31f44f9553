package unnamed;

public class GuiPreloader {
    public static void preload() {
        throw new UnsupportedOperationException("not yet");
    }
}
