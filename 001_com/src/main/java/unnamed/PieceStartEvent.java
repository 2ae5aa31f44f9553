package unnamed;

public class PieceStartEvent {
    public Object source;
}
