package unnamed;

public interface UninstallProgressListener {
    void phaseStarted(UninstallProgressEvent a0);

    void progressChanged(UninstallProgressEvent a0);

    void warningReported(UninstallProgressEvent a0);

    void itemRemoved(UninstallProgressEvent a0);

    void messageReported(UninstallProgressEvent a0);

    void uninstallFinished(UninstallProgressEvent a0);
}
