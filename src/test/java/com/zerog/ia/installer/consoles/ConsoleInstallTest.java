/*
 * Runs the built sample installer in a child JVM and checks its console or silent output and the
 * files it leaves. buildSample builds the installer once into target/console-sample before any
 * test runs. run builds the java command line, writes all the answers to standard input and closes
 * it, then reads stdout until the child closes it. install adds the Main class, the mode and an
 * install directory. Each line of an input string answers one prompt, in order.
 */
package com.zerog.ia.installer.consoles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.zerog.ia.installer.InstallerFixture;

/**
 * The sample installer (examples/sample, with its console steps and the locales en fr) in
 * "-i console" or "-i silent", in a child JVM answering on its standard input.
 */
public class ConsoleInstallTest {
    /**
     * The child runs on the same Java runtime as the tests.
     */
    private static final String JAVA = System.getProperty("java.home") + "/bin/java";
    private static final File BUILT = new File("target/console-sample");

    @BeforeClass
    public static void buildSample() throws Exception {
        InstallerFixture.build(InstallerFixture.EXAMPLE, BUILT);
    }

    /** Runs java with the runtime and the built installer on the class path; returns stdout. */
    private static String run(File installer, String input, String... args) throws Exception {
        // Three fixed slots (java, -cp, class path) come before the caller's arguments.
        String[] command = new String[args.length + 3];
        command[0] = JAVA;
        command[1] = "-cp";
        // target/classes comes first on the class path, so its classes win over same-named ones in
        // the installer.
        command[2] = "target/classes" + File.pathSeparator + installer.getPath();
        System.arraycopy(args, 0, command, 3, args.length);
        // stderr goes to the test's own stderr, so it needs no reading and cannot fill a pipe and
        // stall the child.
        ProcessBuilder builder = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT);
        builder.environment().put("IA_REGISTRY_DIR", new File("target/test-registry").getAbsolutePath()); // not the user's own registry
        builder.environment().remove("DISPLAY"); // a terminal without a display
        Process p = builder.start();
        OutputStream in = p.getOutputStream();
        in.write(input.getBytes("UTF-8"));
        // Closing stdin means the child reads end of input after the last answer instead of
        // waiting for more.
        in.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream stdout = p.getInputStream();
        byte[] buffer = new byte[4096];
        // The loop ends when read returns -1, which happens once the child closes its stdout.
        for (int n; (n = stdout.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // Output has already ended here; this only limits how long the test waits for the exit, to
        // 60 seconds.
        assertTrue("the child JVM did not end", p.waitFor(60, TimeUnit.SECONDS));
        return out.toString("UTF-8");
    }

    private static String install(File dir, String input, String mode) throws Exception {
        return run(BUILT, input, "com.zerog.ia.installer.Main", "-i", mode, "-DUSER_INSTALL_DIR=" + dir.getAbsolutePath());
    }

    @Test
    public void installWithOneFeatureDeselected() throws Exception {
        File dir = Files.createTempDirectory("console").toFile();
        // English, Enter at the introduction, deselect Documentation, accept, Enter to exit.
        String out = install(dir, "1\n\n2\n\n\n", "console");
        assertTrue(out, out.contains("Sample Product") && out.contains("This installer will guide you"));
        assertTrue(out, out.contains("[ ] 2 - Documentation"));
        // The line after the first one starting " [==" must be " [", then 75 '-' or '|'
        // characters, then "]".
        String bar = out.substring(out.indexOf(" [=="));
        bar = bar.substring(bar.indexOf('\n') + 1);
        // (?s) lets ".*" match across the rest of the output, newlines included.
        assertTrue(out, bar.matches("(?s) \\[[-|]{75}\\].*") && out.contains("Congratulations."));
        assertTrue(new File(dir, "bin/hello.sh").isFile());
        // Documentation was deselected, so its folder must not be installed.
        assertFalse(new File(dir, "docs").exists());
        assertTrue(new File(dir, "Sample_Product_InstallLog.log").isFile());
    }

    @Test
    public void frenchLocaleChosenByNumber() throws Exception {
        // "2" picks the second locale, French.
        String out = install(Files.createTempDirectory("console").toFile(), "2\n\n\n\n\n", "console");
        assertTrue(out, out.contains("2- Français") && out.contains("Ce programme va installer"));
    }

    @Test
    public void localesTheBuildDropsLeaveNoGap() throws Exception {
        File def = InstallerFixture.copyExample(Files.createTempDirectory("def").toFile());
        // The locale list becomes fr ko and build flag 15 is added; the test expects French to be
        // the only locale left, so no locale prompt appears.
        InstallerFixture.edit(new File(def, "preinstaller.properties"), "Locales=en fr\nBuildFlags=3 5", "Locales=fr ko\nBuildFlags=3 5 15");
        File built = InstallerFixture.build(def, Files.createTempDirectory("built").toFile());
        // There is no locale prompt, so four Enters are enough.
        String out = run(built, "\n\n\n\n", "com.zerog.ia.installer.Main", "-i", "console", "-DUSER_INSTALL_DIR=" + Files.createTempDirectory("console"));
        assertTrue(out, out.contains("Ce programme va installer") && !out.contains("Choose Locale"));
    }

    @Test
    public void backShowsTheStepBeforeOrTheFirstStepAgain() throws Exception {
        String out = install(Files.createTempDirectory("console").toFile(), "1\nback\n\nback\n\n\n\n", "console");
        // With limit -1 split keeps a trailing empty piece, so pieces minus one counts the
        // introductions: shown first, again after "back" at the introduction, and again after
        // "back" from the next step.
        assertEquals(out, 3, out.split("Introduction\n------------\n\nThis installer will guide you", -1).length - 1);
        // Here "back" is typed at the locale prompt itself.
        out = install(Files.createTempDirectory("console").toFile(), "back\n\n\n\n\n", "console");
        assertTrue("back at the locale prompt keeps the output on", out.contains("Introduction\n------------"));
    }

    @Test
    public void shortDiskSpaceInSilentModeReportsAndStops() throws Exception {
        // /proc has no free space, so the sample's features do not fit.
        String out = run(BUILT, "", "com.zerog.ia.installer.Main", "-i", "silent", "-DUSER_INSTALL_DIR=/proc/console-test");
        // The report must give the sizes in MB, 0.00 as the space available and the target path.
        assertTrue(out, out.contains("MB") && out.contains("0.00") && out.contains("/proc/console-test"));
        assertFalse(out, out.contains("Installation Complete."));
    }
}
