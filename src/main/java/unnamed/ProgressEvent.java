package unnamed;

import java.util.EventObject;

/** The share (0 to 1) of its work that a piece has done. */
public class ProgressEvent extends EventObject {
    public float progress;

    public ProgressEvent(Object source, float progress) {
        super(source);
        // The range is not checked; values outside 0 to 1 are stored as given.
        this.progress = progress;
    }
}
