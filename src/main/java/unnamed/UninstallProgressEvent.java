package unnamed;

import java.util.EventObject;

/** Progress of an uninstall: a running percentage, and the path the event is about (or null). */
public class UninstallProgressEvent extends EventObject {
    /**
     * Public fields, set here only by the constructor.
     */
    public int progress;
    public String path;

    public UninstallProgressEvent(Object source, int progress, String path) {
        super(source);
        this.progress = progress;
        this.path = path;
    }
}
