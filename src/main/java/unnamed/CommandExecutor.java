package unnamed;

import java.io.IOException;

/**
 * Runs a command. Unless quiet, its output goes to this process's output and error, and it reads
 * this process's input. Unless it runs in the background, execute() waits for its end and passes
 * a failing exit status on as this process's own.
 */
public class CommandExecutor {
    private String[] command;
    private boolean background;
    private boolean quiet;

    public CommandExecutor(String[] command, boolean background, boolean quiet) {
        this.command = command;
        this.background = background;
        this.quiet = quiet;
    }

    public void execute() {
        int exitValue;
        try {
            ProcessBuilder pb = new ProcessBuilder(command);
            // Input always comes from this process, even when the command is quiet.
            pb.redirectInput(ProcessBuilder.Redirect.INHERIT);
            if (quiet) {
                pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
                pb.redirectError(ProcessBuilder.Redirect.DISCARD);
            } else {
                pb.redirectOutput(ProcessBuilder.Redirect.INHERIT);
                pb.redirectError(ProcessBuilder.Redirect.INHERIT);
            }
            Process process = pb.start();
            // A background command returns at once, so its exit status is never checked and this
            // call never exits the JVM.
            if (background) {
                return;
            }
            exitValue = process.waitFor();
        } catch (IOException e) {
            System.err.println("CommandExecutor: unable to run " + command[0] + ": " + e);
            // Failing to start the command counts as exit status 1.
            exitValue = 1;
        } catch (InterruptedException e) {
            System.err.println("CommandExecutor: interrupted while waiting for " + command[0]);
            // Being interrupted while waiting also counts as exit status 1.
            exitValue = 1;
        }
        if (exitValue != 0) {
            // This ends the JVM, so nothing after execute runs when the command fails; status 0
            // returns normally.
            System.exit(exitValue);
        }
    }
}
