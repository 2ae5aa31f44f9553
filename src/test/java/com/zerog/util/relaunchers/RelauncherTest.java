package com.zerog.util.relaunchers;

import static org.junit.Assert.*;

import com.zerog.ia.installer.InstallerFixture;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The relaunchers started from a runtime jar as a user starts them, on the sample installer. */
public class RelauncherTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void javaRelauncherRunsTheInstallerFromATemporaryCopy() throws Exception {
        // The space in "my dist" checks that the relauncher copes with a space in the jar's path.
        File jar = zip(InstallerFixture.CLASSES, new File(tmp.newFolder("my dist"), "ia-runtime.jar"), null, false); // a space in its path
        File installer = InstallerFixture.build(InstallerFixture.EXAMPLE, tmp.newFolder("built"));
        File temp = tmp.newFolder("temp");
        File dir = new File(tmp.getRoot(), "app");
        // ia.skipcleanup=true leaves the temporary copy in place, so sea_loc can be read
        // afterwards.
        InstallerFixture.Run run = relaunch("-Djava.io.tmpdir=" + temp + " -Dia.skipcleanup=true", "",
            jar + File.pathSeparator + installer, JavaRelauncher.class, "-i", "silent", "-DUSER_INSTALL_DIR=" + dir);
        assertEquals(run.output, 0, run.exitCode);
        assertTrue(run.output, new File(dir, "bin/hello.sh").isFile());
        // Assumes the run leaves exactly one folder under temp.
        File common = new File(temp.listFiles()[0], "common");
        // sea_loc records the path of the jar that was relaunched.
        assertEquals(jar.getPath(), InstallerFixture.read(new File(common, "sea_loc")));
        // the uninstaller's runtime is a copy of the code Main ran from: the relaunched jar
        JarFile ran = new JarFile(new File(dir, "Uninstall/ia-runtime.jar"));
        assertEquals("install", ran.getManifest().getMainAttributes().getValue("Main-Class"));
        ran.close();
    }

    @Test
    public void macOSXRelauncherRunsTheInstallerThroughItsScript() throws Exception {
        File dist = tmp.newFolder("dist");
        File jar = zip(InstallerFixture.CLASSES, new File(dist, "ia-runtime.jar"), null, false);
        File installer = InstallerFixture.build(InstallerFixture.EXAMPLE, tmp.newFolder("built"));
        // Execute.zip holds every built file except InstallScript.iap_xml, and installscript.zip
        // holds only that file.
        File execute = zip(installer, new File(dist, "Execute.zip"), "InstallScript.iap_xml", false);
        File script = zip(installer, new File(dist, "installscript.zip"), "InstallScript.iap_xml", true);
        File temp = tmp.newFolder("temp");
        File home = tmp.newFolder("home");
        // A link named with a space stands in for java.home, so the quoted -Djava.home option
        // passed below is what gets tested.
        File jdk = Files.createSymbolicLink(new File(tmp.getRoot(), "my jdk").toPath(), new File(System.getProperty("java.home")).toPath()).toFile();
        // no arguments reach the script: a console install that takes every default; a Java runtime with a space in its path
        InstallerFixture.Run run = relaunch("-Djava.io.tmpdir=" + temp + " -Djava.awt.headless=true -Duser.home=" + home + " \"-Djava.home=" + jdk + "\"",
            "\n\n\n\n\n\n\n\n\n\n", jar + File.pathSeparator + execute + File.pathSeparator + script, MacOSXRelauncher.class);
        assertEquals(run.output, 0, run.exitCode);
        assertTrue(run.output, new File(home, "Sample Product/bin/hello.sh").isFile());
        // Only install.dir.* names count: the run's cleanup must remove those, while other files
        // may remain.
        assertEquals("the installer's cleanup removed its temporary copy", 0, temp.list(new java.io.FilenameFilter() {
            public boolean accept(File d, String name) { return name.startsWith("install.dir."); }
        }).length);
    }

    /** java -cp classPath relauncher args, with the JVM options for every JVM it starts. */
    private static InstallerFixture.Run relaunch(String jvmOptions, String input, String classPath, Class relauncher, String... args) throws Exception {
        String[] cmd = new String[args.length + 3];
        cmd[0] = "-cp";
        cmd[1] = classPath;
        cmd[2] = relauncher.getName();
        System.arraycopy(args, 0, cmd, 3, args.length);
        return InstallerFixture.java(cmd, input, new File("target/test-registry"), jvmOptions); // not the user's own registry
    }

    /** Zips a folder's files: all of them, all but one name, or (only) that one. */
    private static File zip(File dir, File to, String name, boolean only) throws Exception {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(to));
        add(out, dir, "", name, only);
        out.close();
        return to;
    }

    private static void add(ZipOutputStream out, File f, String path, String name, boolean only) throws Exception {
        if (f.isDirectory()) {
            // File.list gives no fixed order, so the order of entries in the zip can vary.
            String[] names = f.list();
            for (int i = 0; i < names.length; i++) {
                // Entry names are joined with "/" on every platform, with no leading slash at the
                // top level.
                add(out, new File(f, names[i]), path + (path.length() > 0 ? "/" : "") + names[i], name, only);
            }
        } else if (name == null || path.equals(name) == only) {
            out.putNextEntry(new ZipEntry(path));
            out.write(Files.readAllBytes(f.toPath()));
            out.closeEntry();
        }
    }
}
