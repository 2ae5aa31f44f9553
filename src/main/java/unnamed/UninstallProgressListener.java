/*
 * Six callbacks, each taking an UninstallProgressEvent: phase start, progress, warning, removed
 * item, message and finish.
 */
package unnamed;

public interface UninstallProgressListener {
    void phaseStarted(UninstallProgressEvent event);

    void progressChanged(UninstallProgressEvent event);

    void warningReported(UninstallProgressEvent event);

    void itemRemoved(UninstallProgressEvent event);

    void messageReported(UninstallProgressEvent event);

    void uninstallFinished(UninstallProgressEvent event);
}
