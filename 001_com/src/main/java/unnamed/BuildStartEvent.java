package unnamed;

public class BuildStartEvent {
    public BuildStartEvent(Object a0) {
    }
}
