/*
 * Drives the installer and uninstaller GUIs end to end. Each test builds the sample installer into
 * a temporary folder. gui then starts a child JVM running GuiDriver with scripted click, see and
 * pause steps, followed after "--" by Main's own arguments. Results are judged by the child's exit
 * code and the files left in the install folder. Every test is skipped, not failed, when no
 * display exists.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The GUI wizard on the sample installer, worked through its buttons by GuiDriver in the
 * installer's own JVM (needs a display, e.g. Xvfb).
 */

public class GuiWizardTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File installer;
    private File dir;

    @Before
    public void build() throws Exception {
        // Assume turns a headless environment into a skipped test before any installer is built.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        installer = InstallerFixture.build(InstallerFixture.EXAMPLE, tmp.newFolder("installer"));
        dir = new File(tmp.getRoot(), "Sample");
    }

    /** Runs Main -i swing (or awt) on the class path folder cp, worked by the steps. */
    private InstallerFixture.Run gui(File cp, String mode, String... steps) throws Exception {
        // Seven fixed slots surround the steps: -cp, the class path and the driver class first,
        // then "--", "-i", the mode and the install folder. With two steps the array has 9
        // elements and "--" is at index 5.
        String[] cmd = new String[steps.length + 7];
        cmd[0] = "-cp";
        cmd[1] = InstallerFixture.CLASSES + File.pathSeparator + new File("target/test-classes").getAbsolutePath()
            + File.pathSeparator + cp.getAbsolutePath();
        cmd[2] = "unnamed.GuiDriver";
        System.arraycopy(steps, 0, cmd, 3, steps.length);
        cmd[steps.length + 3] = "--";
        cmd[steps.length + 4] = "-i";
        cmd[steps.length + 5] = mode;
        cmd[steps.length + 6] = "-DUSER_INSTALL_DIR=" + dir;
        return InstallerFixture.java(cmd);
    }

    @Test
    public void installWithoutDocumentationThenUninstallEverything() throws Exception {
        InstallerFixture.Run run = gui(installer, "swing", "click:OK", "see:This wizard installs Sample Product", "click:Next",
            "click:Documentation", "click:Install", "see:has been installed", "click:Done");
        assertEquals(run.output, 0, run.exitCode);
        assertTrue(new File(dir, "bin/hello.sh").isFile());
        assertFalse(new File(dir, "docs").exists());

        // The uninstaller runs from the Uninstall folder the install wrote, here in awt mode, so
        // both toolkits get exercised.
        run = gui(new File(dir, "Uninstall"), "awt", "see:About to uninstall", "click:Next", "click:Next",
            "see:All items were successfully uninstalled", "click:Done");
        assertEquals(run.output, 0, run.exitCode);
        assertFalse(new File(dir, "bin/hello.sh").exists());
    }

    @Test
    public void uninstallOneFeature() throws Exception {
        // The product is installed silently first, so only the uninstall goes through the GUI.
        assertEquals(0, InstallerFixture.silent(installer, "-DUSER_INSTALL_DIR=" + dir).exitCode);
        InstallerFixture.Run run = gui(new File(dir, "Uninstall"), "swing", "see:About to uninstall", "click:Next",
            "click:Uninstall Specific Features", "click:Next", "click:Documentation", "click:Uninstall",
            "see:Uninstall Complete", "click:Done");
        assertEquals(run.output, 0, run.exitCode);
        assertFalse(new File(dir, "docs/guide.txt").exists());
        assertTrue(new File(dir, "bin/hello.sh").isFile());
    }

    /**
     * The exit dialog suspends the install; Resume lets it finish, Quit stops it and logs the
     * cancel. A large payload file keeps the install running while the dialog comes up.
     */
    @Test
    public void exitDuringTheInstall() throws Exception {
        File def = InstallerFixture.copyExample(tmp.newFolder("def"));
        // 100 blocks of 1 MiB of seeded random bytes make a 100 MiB file. Random bytes are used
        // because they keep the file large even if the build compresses it, so the copy lasts long
        // enough for Exit to be clicked.
        byte[] block = new byte[1 << 20];
        java.util.Random random = new java.util.Random(7);
        java.io.OutputStream out = new java.io.FileOutputStream(new File(def, "payload/docs/big.bin"));
        for (int i = 0; i < 100; i++) {
            random.nextBytes(block);
            out.write(block);
        }
        out.close();
        installer = InstallerFixture.build(def, tmp.newFolder("big"));
        InstallerFixture.Run run = gui(installer, "swing", "click:OK", "click:Next", "click:Install", "click:Exit",
            "click:Resume", "see:has been installed", "click:Done");
        assertEquals(run.output, 0, run.exitCode);
        assertTrue(new File(dir, "docs/guide.txt").isFile());

        // A fresh folder for the cancelled run, so the log search below cannot find the first
        // run's log.
        dir = new File(tmp.getRoot(), "Cancelled");
        // 8 is the exit code this test expects from an install quit through the exit dialog.
        run = gui(installer, "swing", "click:OK", "click:Next", "click:Install", "click:Exit", "click:Quit", "pause:60000");
        assertEquals(run.output, 8, run.exitCode);
        File[] logs = dir.listFiles();
        String log = "";
        // logs is null if the folder was never created; log then stays empty, and the assertion
        // fails with the run output.
        for (int i = 0; logs != null && i < logs.length; i++) {
            if (logs[i].getName().endsWith("InstallLog.log")) {
                log = InstallerFixture.read(logs[i]);
            }
        }
        assertTrue(run.output + log, log.toLowerCase().indexOf("cancel") >= 0);
    }
}
