package unnamed;

public class PieceProgressEvent {
    public float amount;
}
