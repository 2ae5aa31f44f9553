package unnamed;

public class ToggleGroup {
    public void addToggle(ImageToggle a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
