package unnamed;

import com.zerog.ia.installer.Installer;
import java.io.InputStream;

public class ScriptLoader {
    public static Installer load(InputStream a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
