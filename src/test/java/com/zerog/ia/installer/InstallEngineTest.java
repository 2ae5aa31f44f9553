/*
 * Exercises the install engine through complete silent runs. Each test edits a copy of the sample
 * definition, builds it with InstallerFixture and runs Main in a child JVM. It then checks exit
 * codes, printed messages, and the files, logs and uninstaller left behind. Script edits are
 * java.beans XML fragments inserted just before CHILDREN_END. rename produces such a fragment for
 * a post-install rename action. FailOnCustom is packed into a jar so the installer loads it as
 * custom rule code.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.*;

import com.zerog.ia.api.pub.CustomCodeRule;
import com.zerog.ia.installer.rules.CompareVariable;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The install engine's jobs, each run as a user runs the installer: Main in a child JVM. */
public class InstallEngineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The leading spaces must match the definition file exactly, because edit throws when the text
     * is not found.
     */
    private static final String CHILDREN_END = "  <void property=\"uninstaller\">"; // after the sample's own action lists

    /** Fails when $MODE$ is "custom" (loaded from the built installer, as custom code is). */
    public static class FailOnCustom extends CustomCodeRule {
        public boolean evaluateRule() {
            // Returning false makes the rule fail, so only MODE=custom blocks the install.
            return !"custom".equals(ruleProxy.substitute("$MODE$"));
        }
    }

    private static String perms(File f) throws Exception {
        // Gives a string such as "rwxr-xr-x"; it needs a POSIX file system.
        return PosixFilePermissions.toString(Files.getPosixFilePermissions(f.toPath()));
    }

    /**
     * The fragment sets postInstallActions to a one-element Vector holding a RenameFileAction from
     * "from" to "to". destinationPath and destinationName are split from "to", and rule is pasted
     * inside the action as extra XML (empty for none). Paths are inserted raw, so they must
     * contain no XML special characters.
     */
    private static String rename(String from, String to, String rule) {
        return "  <void property=\"postInstallActions\"><object class=\"java.util.Vector\"><void method=\"add\">"
            + "<object class=\"com.zerog.ia.installer.actions.RenameFileAction\">"
            + "<void method=\"setPaths\"><string>" + from + "</string><string>" + to + "</string></void>"
            + "<void property=\"destinationPath\"><string>" + new File(to).getParent() + "</string></void>"
            + "<void property=\"destinationName\"><string>" + new File(to).getName() + "</string></void>"
            + rule + "</object></void></object></void>\n";
    }

    @Test
    public void silentInstallPutsTheChosenSetsFilesAndWritesTheUninstaller() throws Exception {
        File dir = new File(tmp.getRoot(), "Sample Dir");
        File def = InstallerFixture.copyExample(tmp.newFolder("def"));
        // Two renames: readme.txt to README.txt, and a source that does not exist onto hello.sh,
        // which must leave hello.sh as installed.
        String renames = rename(dir + "/lib/readme.txt", dir + "/lib/README.txt", ""), noSource = rename(dir + "/lib/none.txt", dir + "/bin/hello.sh", "");
        // Splices the second add call into the first Vector. The first fragment is cut before its
        // final </object></void>, and the second resumes at its <void method="add">. The second
        // fragment's own tail then closes the Vector and the property, leaving one list of two
        // actions.
        renames = renames.substring(0, renames.lastIndexOf("</object></void>")) + noSource.substring(noSource.indexOf("<void method=\"add\">"));
        InstallerFixture.edit(new File(def, "InstallScript.iap_xml"), CHILDREN_END, renames + CHILDREN_END);
        File installer = InstallerFixture.build(def, tmp.newFolder("built"));

        InstallerFixture.Run run = InstallerFixture.silent(installer, "-DUSER_INSTALL_DIR=" + dir, "-DCHOSEN_INSTALL_SET=Minimal");
        assertTrue(run.output, run.output.contains("Installation Complete."));
        assertEquals(run.output, 0, run.exitCode);
        assertEquals("a rename with no source keeps its target", "rwxr-xr-x", perms(new File(dir, "bin/hello.sh")));
        assertTrue(new File(dir, "lib/README.txt").isFile());
        assertFalse(new File(dir, "lib/readme.txt").exists());
        assertFalse("Documentation is not in the Minimal set", new File(dir, "docs").exists());
        File uninstall = new File(dir, "Uninstall");
        String log = InstallerFixture.read(new File(uninstall, "install.log"));
        // Each line of install.log is tab-separated: a kind letter, the feature or "-", then the
        // path. The install folder itself comes first.
        assertTrue(log, log.startsWith("D\t-\t" + dir + "\n"));
        assertTrue(log, log.contains("F\tApplication\t" + dir + "/bin/hello.sh\n"));
        assertFalse(log, log.contains("Documentation"));
        assertTrue(InstallerFixture.read(new File(uninstall, "uninstaller.properties")).contains("productName=Sample Product"));
        assertTrue(new File(uninstall, "ia-runtime.jar").isFile());
        assertTrue(new File(uninstall, "Uninstall").canExecute());
        assertTrue(InstallerFixture.read(new File(dir, "Sample_Product_InstallLog.log")).contains("Installation: Successful."));
    }

    @Test
    public void aFailingInstallerRuleStopsTheInstallAndFileChkSkipsAnAction() throws Exception {
        File def = InstallerFixture.copyExample(tmp.newFolder("def"));
        File jar = new File(tmp.getRoot(), "rule.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        // The jar entry is the class's binary name as a path, including the "$" of the nested
        // class, copied from the compiled test classes.
        String name = FailOnCustom.class.getName().replace('.', '/') + ".class";
        out.putNextEntry(new ZipEntry(name));
        out.write(Files.readAllBytes(new File("target/test-classes/" + name).toPath()));
        out.close();
        String r = "<void method=\"add\"><object class=\"com.zerog.ia.installer.rules.";
        File dir = new File(tmp.getRoot(), "inst");
        // Adds four installer rules, each expected to fail for one argument below. CompareVariable
        // fails for MODE=cv. CompareRegExpression with positive false fails for a value matching
        // ^r. such as "re". FileFolderPathChk fails when MODE_PATH names an existing path. The
        // custom rule loaded from rule.jar fails for MODE=custom. A FileChk rule is also attached
        // to a rename onto docs/guide.txt.
        InstallerFixture.edit(new File(def, "InstallScript.iap_xml"), CHILDREN_END, "  <void property=\"rules\"><object class=\"java.util.Vector\">"
            + r + "CompareVariable\"><void property=\"operandOne\"><string>$MODE$</string></void>"
            + "<void property=\"operation\"><string>not equals</string></void><void property=\"operandTwo\"><string>cv</string></void></object></void>"
            + r + "CompareRegExpression\"><void property=\"operandOne\"><string>$MODE$</string></void>"
            + "<void property=\"operandTwo\"><string>^r.$</string></void><void property=\"positive\"><boolean>false</boolean></void></object></void>"
            + r + "FileFolderPathChk\"><void property=\"path\"><string>$MODE_PATH$</string></void>"
            + "<void property=\"checkExists\"><boolean>true</boolean></void><void property=\"exists\"><boolean>false</boolean></void></object></void>"
            + r + "CustomRule\"><void property=\"clientClassFullName\"><string>" + FailOnCustom.class.getName() + "</string></void>"
            + "<void property=\"resourcePath\"><string>" + tmp.getRoot() + "</string></void>"
            + "<void property=\"resourceName\"><string>rule.jar</string></void></object></void>"
            + "</object></void>\n"
            + rename(dir + "/lib/readme.txt", dir + "/docs/guide.txt",
                "<void method=\"addRule\"><object class=\"com.zerog.ia.installer.rules.FileChk\"/></void>") + CHILDREN_END);
        File installer = InstallerFixture.build(def, tmp.newFolder("built"));

        // Each run gets one refusing argument and must exit with 7 and create no install folder.
        // Its status log is read from java.io.tmpdir, which the -J argument points at the
        // temporary root.
        String[][] failing = {{"-DMODE=cv"}, {"-DMODE=re"}, {"-DMODE_PATH=" + jar}, {"-DMODE=custom"}};
        for (int i = 0; i < failing.length; i++) {
            InstallerFixture.Run run = InstallerFixture.silent(installer, "-J-Djava.io.tmpdir=" + tmp.getRoot(),
                "-DUSER_INSTALL_DIR=" + dir, failing[i][0]);
            assertTrue(run.output, run.output.contains("Sample Product cannot be installed on this system."));
            assertEquals(run.output, 7, run.exitCode);
            assertFalse(failing[i][0], dir.exists());
            String status = InstallerFixture.read(new File(tmp.getRoot(), "Sample_Product_InstallLog.log"));
            assertTrue(status, status.contains("Nothing was installed on this system"));
        }
        // With MODE=none the install goes ahead, and the rename onto the existing guide.txt is the
        // one left to FileChk.
        InstallerFixture.Run run = InstallerFixture.silent(installer, "-DUSER_INSTALL_DIR=" + dir, "-DMODE=none");
        assertEquals(run.output, 0, run.exitCode);
        assertTrue("FileChk skipped the rename onto an existing file", new File(dir, "lib/readme.txt").isFile());
        assertEquals("Sample Product user guide.\n", InstallerFixture.read(new File(dir, "docs/guide.txt")));
    }

    @Test
    public void theBuildsLocaleOverridesTheScriptsText() throws Exception {
        File def = InstallerFixture.copyExample(tmp.newFolder("def"));
        // Restricts the build to French, so the printed text and the recorded locale come from the
        // French files.
        InstallerFixture.edit(new File(def, "preinstaller.properties"), "Locales=en fr", "Locales=fr");
        File installer = InstallerFixture.build(def, tmp.newFolder("built"));
        File dir = new File(tmp.getRoot(), "inst");
        InstallerFixture.Run run = InstallerFixture.silent(installer, "-DUSER_INSTALL_DIR=" + dir);
        assertTrue(run.output, run.output.contains("Produit Exemple"));
        assertTrue(InstallerFixture.read(new File(dir, "Uninstall/uninstaller.properties")).contains("locale=fr"));

        // French only as fr_FR: the English text, with no path to a missing custom_fr
        new File(def, "locales/custom_fr").renameTo(new File(def, "locales/custom_fr_FR"));
        run = InstallerFixture.silent(InstallerFixture.build(def, tmp.newFolder("built2")), "-DUSER_INSTALL_DIR=" + tmp.newFolder("inst2"));
        assertTrue(run.output, run.output.contains("Sample Product") && !run.output.contains("Exception"));
    }

    @Test
    public void errorPaths() throws Exception {
        File noScript = tmp.newFolder("noscript");
        InstallerFixture.copyExample(noScript);
        new File(noScript, "InstallScript.iap_xml").delete();
        String tmpdir = "-J-Djava.io.tmpdir=" + tmp.getRoot();
        // The copied folder is passed as the installer without being built, and it has no script.
        // -10 & 0xff is 246, because the exit status keeps only the low byte of -10.
        InstallerFixture.Run run = InstallerFixture.silent(noScript, tmpdir, "-DUSER_INSTALL_DIR=" + new File(tmp.getRoot(), "a"));
        assertTrue(run.output, run.output.contains("Unable to instantiate the installer."));
        assertEquals(run.output, -10 & 0xff, run.exitCode);

        File noSilent = InstallerFixture.copyExample(tmp.newFolder("nosilent"));
        // With silent mode unsupported, the run prints a banner, creates no install folder and
        // exits with the same 246.
        InstallerFixture.edit(new File(noSilent, "InstallScript.iap_xml"), CHILDREN_END,
            "  <void property=\"supportsSilentUI\"><boolean>false</boolean></void>\n" + CHILDREN_END);
        run = InstallerFixture.silent(noSilent, tmpdir, "-DUSER_INSTALL_DIR=" + new File(tmp.getRoot(), "b"));
        assertTrue(run.output, run.output.contains("======================================================="));
        assertFalse(new File(tmp.getRoot(), "b").exists());
        assertEquals(run.output, -10 & 0xff, run.exitCode);

        File noPermission = InstallerFixture.copyExample(tmp.newFolder("noperm"));
        // With FeatureSet at 0, the added rule must be refused with "does not permit:" and the
        // rule's visual name, exit 7, and nothing installed.
        InstallerFixture.edit(new File(noPermission, "preinstaller.properties"), "FeatureSet=3", "FeatureSet=0");
        InstallerFixture.edit(new File(noPermission, "InstallScript.iap_xml"), CHILDREN_END,
            "  <void method=\"addRule\"><object class=\"com.zerog.ia.installer.rules.CompareVariable\"/></void>\n" + CHILDREN_END);
        File dir = new File(tmp.getRoot(), "c");
        run = InstallerFixture.silent(noPermission, tmpdir, "-DUSER_INSTALL_DIR=" + dir);
        assertTrue(run.output, run.output.contains("does not permit: " + new CompareVariable().getVisualNameSelf()));
        assertEquals(run.output, 7, run.exitCode);
        assertFalse(dir.exists());

        File unknownOperation = InstallerFixture.copyExample(tmp.newFolder("unknownop"));
        // The test expects the operation "less than or equal" on 1 and 2 to fail the rule, giving
        // the cannot-be-installed message and exit 7.
        InstallerFixture.edit(new File(unknownOperation, "InstallScript.iap_xml"), CHILDREN_END,
            "  <void method=\"addRule\"><object class=\"com.zerog.ia.installer.rules.CompareVariable\"><void property=\"operation\"><string>less than or equal</string></void>"
            + "<void property=\"operandOne\"><string>1</string></void><void property=\"operandTwo\"><string>2</string></void></object></void>\n" + CHILDREN_END);
        run = InstallerFixture.silent(unknownOperation, tmpdir, "-DUSER_INSTALL_DIR=" + dir);
        assertTrue(run.output, run.output.contains("Sample Product cannot be installed on this system."));
        assertEquals(run.output, 7, run.exitCode);
    }
}
