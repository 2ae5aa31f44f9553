package unnamed;

public class ProgressEvent {
    public ProgressEvent(Object a0, float a1) {
    }

    public float progress;
}
