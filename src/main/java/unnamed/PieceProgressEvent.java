package unnamed;

/** Part of a piece was installed; amount is the fraction of the piece done since the last event. */
public class PieceProgressEvent {
    public Object source;
    public float amount;

    /**
     * amount is a change since the last event, so a listener sums the amounts per source.
     */
    public PieceProgressEvent(Object source, float amount) {
        this.source = source;
        this.amount = amount;
    }
}
