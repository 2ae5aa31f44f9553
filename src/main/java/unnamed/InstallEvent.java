/*
 * Carries an exit request: its source, the exit code and whether a reboot is needed.
 */
package unnamed;

public class InstallEvent {
    public Object source;
    public int exitCode;
    public boolean reboot;

    public InstallEvent(Object source, int exitCode, boolean reboot) {
        this.source = source;
        this.exitCode = exitCode;
        this.reboot = reboot;
    }
}
