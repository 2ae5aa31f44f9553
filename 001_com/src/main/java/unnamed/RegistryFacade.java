package unnamed;

public class RegistryFacade {
    public void addEntry(Object a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
