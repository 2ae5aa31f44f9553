package unnamed;

import com.zerog.ia.installer.Installer;

import java.beans.ExceptionListener;
import java.beans.XMLDecoder;
import java.io.InputStream;

/**
 * Reads an install script: the java.beans XML form of an Installer and the script objects that
 * its setters receive.
 */
public class ScriptLoader {
    /** The Installer the script holds, or null when it holds none. */
    public static Installer load(InputStream in) {
        // Script problems go to the listener and decoding carries on. The class loader lets the
        // XML name classes that load beside this one.
        XMLDecoder decoder = new XMLDecoder(in, null, new ExceptionListener() {
            public void exceptionThrown(Exception e) {
                System.err.println("ScriptLoader: problem in the install script: " + e);
            }
        }, ScriptLoader.class.getClassLoader());
        try {
            Object object = decoder.readObject();
            // A null root object or one of another type gives null instead of a
            // ClassCastException.
            if (!(object instanceof Installer)) {
                System.err.println("ScriptLoader: the install script holds no installer: " + object);
                return null;
            }
            return (Installer)object;
        } finally {
            // Closing the decoder also closes the caller's stream.
            decoder.close();
        }
    }
}
