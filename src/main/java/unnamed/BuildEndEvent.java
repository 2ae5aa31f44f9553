package unnamed;

import java.util.EventObject;

/** Sent by a piece when the build has finished writing its archive. */
public class BuildEndEvent extends EventObject {
    public BuildEndEvent(Object source) {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
    }
}
