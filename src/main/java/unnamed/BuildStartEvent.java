package unnamed;

import java.util.EventObject;

/** Sent by a piece when the build starts writing its archive. */
public class BuildStartEvent extends EventObject {
    public BuildStartEvent(Object source) {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
    }
}
