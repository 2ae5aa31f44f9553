package unnamed;

import com.zerog.ia.installer.ResourceUser;
import com.zerog.util.zip.ZipCreator;
import java.util.Vector;

public class ZeroGDependencyArchiver {
    public static void addDependencies(ZipCreator a0, ResourceUser a1, Vector a2) {
        throw new UnsupportedOperationException("not yet");
    }

    public static void addDependenciesMerged(ZipCreator a0, ResourceUser a1, Vector a2) {
        throw new UnsupportedOperationException("not yet");
    }
}
