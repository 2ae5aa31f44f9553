package unnamed;

import com.zerog.ia.installer.events.EndEvent;

/** Receives the install's piece events; subclasses override the ones they need. */
public class InstallListenerAdapter {
    /**
     * Every handler is empty, so events a subclass does not override are ignored.
     */
    public void handleStart(PieceStartEvent event) {
    }

    public void handleProgress(PieceProgressEvent event) {
    }

    public void handleEnd(EndEvent event) {
    }
}
