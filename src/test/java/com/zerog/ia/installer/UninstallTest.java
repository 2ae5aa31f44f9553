/*
 * Checks uninstalling in console and silent modes. Each test first installs the sample silently
 * into a temporary folder with its own product registry. It then launches Main from the installed
 * Uninstall folder, feeding console answers on standard input. Finally it checks the printed text,
 * the remaining files and registry.xml. The installer is built once per class and shared by all
 * tests.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.*;

import java.io.File;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import unnamed.LocalizationManager;

/** Installs the sample installer, then runs its uninstaller in a child JVM, as a user would. */
public class UninstallTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private static File built;
    private File app;
    private File registry;

    @BeforeClass public static void build() throws Exception {
        // A fixed folder under target is used because the TemporaryFolder rule is per test, while
        // this static field serves the whole class.
        built = InstallerFixture.build(InstallerFixture.EXAMPLE, new File("target/uninstall-test-installer").getAbsoluteFile());
    }

    private void install() throws Exception {
        app = new File(tmp.getRoot(), "app");
        // A fresh registry per test, so the registry.xml checks see only this test's product.
        // install must run before uninstall or run, since both pass this registry.
        registry = tmp.newFolder("registry");
        InstallerFixture.Run run = InstallerFixture.silent(built, registry, "-DUSER_INSTALL_DIR=" + app);
        assertEquals(run.output, 0, run.exitCode);
        // The registry records the canonical install path, so the check compares against
        // getCanonicalPath and not the temporary path as given.
        assertTrue(InstallerFixture.read(new File(registry, "registry.xml")).contains("location=\"" + app.getCanonicalPath() + "\""));
    }

    /** The uninstaller as its launcher starts it: its jar and its folder on the class path. */
    private InstallerFixture.Run uninstall(String mode, String answers) throws Exception {
        File self = new File(app, "Uninstall");
        return run(new String[] {"-cp", new File(self, "ia-runtime.jar") + File.pathSeparator + self, "com.zerog.ia.installer.Main", "-i", mode}, answers);
    }

    /** A terminal run without a display (Main's error dialogs would wait for a click). */
    private InstallerFixture.Run run(String[] args, String answers) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = "-Djava.awt.headless=true";
        System.arraycopy(args, 0, cmd, 1, args.length);
        return InstallerFixture.java(cmd, answers, registry);
    }

    private String registered() throws Exception {
        return InstallerFixture.read(new File(registry, "registry.xml"));
    }

    @Test public void consoleUninstallOfEverything() throws Exception {
        install();
        // Four empty lines accept the default at each console prompt, which removes everything.
        InstallerFixture.Run run = uninstall("console", "\n\n\n\n");
        assertTrue(run.output, run.output.contains("Completely remove all features") && run.output.contains(" -]"));
        assertTrue(run.output, run.output.contains(LocalizationManager.getString("UFinal.allFilesStr")));
        assertFalse(app.exists());
        assertFalse(registered(), registered().contains("<product"));
    }

    @Test public void consoleUninstallOfOneFeature() throws Exception {
        install();
        // The two "2" answers are expected to choose removing specific features and then the
        // Documentation feature. The empty lines accept the rest.
        InstallerFixture.Run run = uninstall("console", "\n2\n2\n\n\n");
        assertTrue(run.output, run.output.contains(LocalizationManager.getString("UFinal.featuresRemovedStr") + " Documentation"));
        assertFalse(new File(app, "docs").exists());
        assertTrue(new File(app, "lib/readme.txt").exists() && new File(app, "Uninstall/install.log").exists());
        assertTrue(registered().contains("\"Application\"") && !registered().contains("\"Documentation\""));
    }

    @Test public void silentUninstall() throws Exception {
        install();
        assertEquals(0, uninstall("silent", "").exitCode);
        assertFalse(app.exists());
    }

    @Test public void fileAddedAfterInstallKeepsItsFolder() throws Exception {
        install();
        File added = new File(app, "lib/mine.txt");
        java.nio.file.Files.write(added.toPath(), "mine".getBytes());
        InstallerFixture.Run run = uninstall("console", "\n\n\n\n");
        // A file the install did not write keeps lib and the install folder in place. The output
        // lists each kept folder, deepest first, each on its own line indented four spaces.
        assertTrue(run.output, run.output.contains(LocalizationManager.getString("UFinal.someFilesStr") + "\n    " + added.getParentFile().getCanonicalPath() + "\n    " + app.getCanonicalPath()));
        assertTrue(added.exists());
        assertFalse(new File(app, "Uninstall").exists() || new File(app, "lib/readme.txt").exists());
    }
}
