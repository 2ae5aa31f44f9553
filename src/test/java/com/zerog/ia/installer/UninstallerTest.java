package com.zerog.ia.installer;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UninstallerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private File write(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    /** A full uninstall removes what the log lists; a folder holding a new file stays and is listed. */
    @Test public void fullUninstallKeepsFolderWithAddedFile() throws Exception {
        System.setProperty("ia.registry.dir", tmp.newFolder("vpd").getPath());
        File app = tmp.newFolder("app").getCanonicalFile();
        File docs = new File(app, "docs");
        File self = new File(app, "Uninstall");
        String log = "D\t-\t" + app + "\nD\tDocs\t" + docs + "\nF\tDocs\t" + write(docs, "a.txt", "a") + "\nF\tCore\t" + write(app, "core.txt", "c")
                + "\nD\t-\t" + self + "\nF\t-\t" + write(self, "uninstaller.properties", "") + "\n";
        write(self, "install.log", log);
        write(docs, "notes.txt", "added after the install");
        Properties props = new Properties();
        props.setProperty("installDir", app.getPath());
        props.setProperty("productID", "0e7a3a9e-1111-4c3b-9a55-00000000000a");
        Uninstaller uninstaller = Uninstaller.getInstance();
        uninstaller.loadProperties(props);
        uninstaller.uninstall();

        assertFalse(new File(app, "core.txt").exists() || new File(docs, "a.txt").exists());
        assertEquals("[" + docs + ", " + app + "]", Arrays.asList(uninstaller.getResultArray()).toString());
        assertTrue(uninstaller.isCommitted() && self.exists());
        assertEquals(self.getPath(), uninstaller.getUnremovablePaths()[uninstaller.getUnremovablePaths().length - 1]);
    }
}
