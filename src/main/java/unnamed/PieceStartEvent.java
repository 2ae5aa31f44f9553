package unnamed;

/** An install piece starts installing; source is the piece. */
public class PieceStartEvent {
    public Object source;

    /**
     * source is stored as given, without a null check.
     */
    public PieceStartEvent(Object source) {
        this.source = source;
    }
}
