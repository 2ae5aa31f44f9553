package unnamed;

public class CommandExecutor {
    public CommandExecutor(String[] a0, boolean a1, boolean a2) {
    }

    public void execute() {
        throw new UnsupportedOperationException("not yet");
    }
}
