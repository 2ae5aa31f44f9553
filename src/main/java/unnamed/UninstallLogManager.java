package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Vector;

/**
 * Reads the install log that the install wrote into the uninstaller folder: one line per thing
 * the install created, "kind TAB feature TAB absolute path", in install order. Kind F is a file,
 * D a folder the install created; "-" is the feature of things outside any feature.
 */
public class UninstallLogManager {
    public static final String LOG_NAME = "install.log";
    private static UninstallLogManager instance;
    private File logFile;
    private Vector entries;

    public UninstallLogManager(File logFile) {
        this.logFile = logFile;
    }

    /**
     * Created lazily and not synchronized. The log path is fixed by the uninstaller folder at the
     * first call.
     */
    public static UninstallLogManager getInstance() {
        if (instance == null) {
            instance = new UninstallLogManager(new File(com.zerog.ia.installer.Uninstaller.getInstance().getUninstallerDirectory(), LOG_NAME));
        }
        return instance;
    }

    /** The entries as String[]{kind, feature, path}, in install order. */
    public Vector getEntries() throws IOException {
        // entries is set before the file opens. After a failed open or read, later calls return
        // what was read so far without trying again. Callers share this cached Vector.
        if (entries == null) {
            entries = new Vector();
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(logFile), "UTF-8"));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    // Limit 3 keeps tabs inside the path: "F\tcore\t/a\tb" gives path "/a\tb".
                    // Lines with fewer than two tabs are skipped.
                    String[] parts = line.split("\t", 3);
                    if (parts.length == 3) {
                        entries.addElement(parts);
                    }
                }
            } finally {
                in.close();
            }
        }
        return entries;
    }

    /** The short names of the features that installed something, in install order. */
    public Vector getFeatures() throws IOException {
        Vector features = new Vector();
        for (int i = 0; i < getEntries().size(); i++) {
            // Reads the field that the getEntries call in the loop condition has filled.
            String feature = ((String[])entries.elementAt(i))[1];
            // "-" is left out, and a repeated feature keeps its first position.
            if (!feature.equals("-") && !features.contains(feature)) {
                features.addElement(feature);
            }
        }
        return features;
    }

    /** Writes back the entries that are still installed (after a feature uninstall). */
    public void rewrite(Vector remaining) throws IOException {
        // Replaces the whole file; a failure part way leaves it partly written. remaining becomes
        // the cache only after a successful write.
        Writer out = new OutputStreamWriter(new FileOutputStream(logFile), "UTF-8");
        try {
            for (int i = 0; i < remaining.size(); i++) {
                String[] entry = (String[])remaining.elementAt(i);
                out.write(entry[0] + "\t" + entry[1] + "\t" + entry[2] + "\n");
            }
        } finally {
            out.close();
        }
        entries = remaining;
    }
}
