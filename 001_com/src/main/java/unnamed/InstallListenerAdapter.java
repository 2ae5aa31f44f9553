package unnamed;

import com.zerog.ia.installer.events.EndEvent;

public class InstallListenerAdapter {
    public void handleStart(PieceStartEvent a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void handleProgress(PieceProgressEvent a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void handleEnd(EndEvent a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
