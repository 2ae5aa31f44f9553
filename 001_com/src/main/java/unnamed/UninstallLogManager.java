package unnamed;

public class UninstallLogManager {
    public static UninstallLogManager getInstance() {
        throw new UnsupportedOperationException("not yet");
    }
}
