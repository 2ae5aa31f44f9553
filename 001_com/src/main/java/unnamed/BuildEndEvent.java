package unnamed;

public class BuildEndEvent {
    public BuildEndEvent(Object a0) {
    }
}
