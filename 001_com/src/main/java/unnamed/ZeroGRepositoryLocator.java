package unnamed;

import java.io.File;

public class ZeroGRepositoryLocator {
    public static ZeroGRepositoryLocator getInstance() {
        throw new UnsupportedOperationException("not yet");
    }

    public void createBackup(File a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void removeBackup(File a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void registerRepository(ZeroGRepository a0, File a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public File getGlobalRepositoryFile() {
        throw new UnsupportedOperationException("not yet");
    }

    public File getLocalRepositoryFile(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public File getRepositoryFile(ZeroGRepository a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean isMergeRequired(ZeroGRepository a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
