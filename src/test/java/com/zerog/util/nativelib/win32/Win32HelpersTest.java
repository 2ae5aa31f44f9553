/*
 * Tests the Win32 helper classes on this host: file and volume facts, shell links and the folder
 * dialog, reboot-time delete and rename lists, and file-lock detection. The expectations are POSIX
 * ones, such as "/" as a volume and a shell link that is a symbolic link. loadLibrary points
 * ia.windows.folder at a fresh temp directory, where the reboot lists are later read. Locks come
 * from a second JVM running this class's main; lockInChild waits until it prints "locked".
 */
package com.zerog.util.nativelib.win32;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.zerog.ia.installer.InstallerFixture;
import unnamed.FileOperationListener;
import unnamed.SystemUtil;

/** The Windows helpers on the iawin32 stand-in (target/iawin32.dll). */
public class Win32HelpersTest {
    private static File windowsFolder;

    @BeforeClass
    public static void loadLibrary() throws Exception {
        windowsFolder = Files.createTempDirectory("winfolder").toFile();
        System.setProperty("ia.windows.folder", windowsFolder.getPath());
        // The one-argument Class.forName also initializes the class, so its static initializer
        // runs once here for all tests.
        Class.forName(WindowsFileServicesWrapper.class.getName()); // loads iawin32
    }

    @Test
    public void fileFacts() throws Exception {
        String tmp = System.getProperty("java.io.tmpdir");
        assertEquals(tmp, Win32File.getShortPath(tmp));
        long free = Win32File.freeSpace(tmp);
        // The tolerance is 64 MiB (64L << 20 = 67108864 bytes), because free space can change
        // between the two calls.
        assertTrue(Math.abs(free - new File(tmp).getUsableSpace()) < (64L << 20));
        assertTrue(Arrays.asList(Win32File.getAllVolumes()).contains("/"));
        assertEquals(Win32File.DRIVE_TYPE_FIXED, Win32File.getDriveType("/"));
        assertEquals(Win32File.DRIVE_TYPE_NO_ROOT_DIR, Win32File.getDriveType("/no/such/folder"));
    }

    @Test
    public void shellLinkAndFolderDialog() throws Exception {
        File dir = Files.createTempDirectory("link").toFile();
        File target = new File(dir, "app.sh");
        target.createNewFile();
        Win32ShellLink link = new Win32ShellLink(target.getPath(), new File(dir, "App.lnk").getPath());
        // 0 is the success code for both calls.
        assertEquals(0, link.setDescription("App"));
        assertEquals(0, link.create());
        assertEquals(target.toPath(), Files.readSymbolicLink(new File(dir, "App.lnk").toPath()));
        // With no user involved, the dialog returns the folder it was given.
        assertEquals(dir.getPath(), new Win32FolderDialog(dir.getPath()).getDirectory());
    }

    @Test
    public void rebootOperations() throws Exception {
        final Vector told = new Vector();
        // The field is private and static, so reflection is the only way to add and remove the
        // test's listener.
        Vector listeners = (Vector) getListeners();
        FileOperationListener l = new FileOperationListener() {
            public void fileRenamed(String from, String to) { told.addElement("R " + from + " " + to); }
            public void fileDeleted(String path) { told.addElement("D " + path); }
        };
        listeners.addElement(l);
        try {
            // true writes wininit.ini and false writes PendingFileRenameOperations; the finally
            // block resets it.
            SystemUtil.useWininit = true;
            WindowsFileServicesWrapper.scheduleDelete("/opt/app/old.txt");
            WindowsFileServicesWrapper.moveOnReboot("/opt/app/new.tmp", "/opt/app/app.jar");
            // A delete is "NUL=path"; a move first deletes its target and then maps target=source,
            // all under [rename].
            String list = "[rename]\nNUL=/opt/app/old.txt\nNUL=/opt/app/app.jar\n/opt/app/app.jar=/opt/app/new.tmp\n";
            assertEquals(list, read(new File(windowsFolder, "wininit.ini")));
            SystemUtil.useWininit = false;
            WindowsFileServicesWrapper.scheduleDelete("/opt/x");
            WindowsFileServicesWrapper.moveOnReboot("/opt/y", "/opt/z");
            // Each line is "target<TAB>source", with an empty source for a delete; the move again
            // deletes its target first.
            assertEquals("/opt/x\t\n/opt/z\t\n/opt/y\t/opt/z\n", read(new File(windowsFolder, "PendingFileRenameOperations")));
            // The listener hears one event per call: the move comes as one rename, not as its
            // extra delete line.
            assertEquals(Arrays.asList("D /opt/app/old.txt", "R /opt/app/new.tmp /opt/app/app.jar", "D /opt/x", "R /opt/y /opt/z"), told);
            // a rewrite that fails (no space left) keeps the list and is reported, so is a list that cannot be read
            SystemUtil.useWininit = true;
            File ini = new File(windowsFolder, "wininit.ini"), temp = new File(windowsFolder, "wininit.ini.TEMP");
            // Writes to /dev/full fail for lack of space, so the rewrite through the .TEMP file
            // fails.
            Files.createSymbolicLink(temp.toPath(), new File("/dev/full").toPath());
            try { WindowsFileServicesWrapper.scheduleDelete("/opt/b"); fail(); } catch (Exception e) { assertTrue(e.toString(), e instanceof IOException); }
            // The failed rewrite must leave the earlier list unchanged.
            assertEquals(list, read(ini));
            temp.delete();
            ini.delete();
            // As a directory, wininit.ini cannot be read as a list, so the next call must throw.
            ini.mkdir();
            try { WindowsFileServicesWrapper.scheduleDelete("/opt/c"); fail(); } catch (Exception e) { assertTrue(e.toString(), e instanceof IOException); }
            assertTrue(ini.isDirectory());
            ini.delete();
        } finally {
            SystemUtil.useWininit = false;
            listeners.removeElement(l);
        }
    }

    @Test
    public void inUseCheck() throws Exception {
        File file = File.createTempFile("inuse", ".dat");
        // Nothing holds the file yet, so it must not be reported as locked.
        assertFalse(WindowsFileServicesWrapper.isLockedForOpen(file.getPath()));
        Process locker = lockInChild(file);
        try {
            assertTrue(WindowsFileServicesWrapper.isLockedForOpen(file.getPath()));
        } finally {
            locker.destroy();
        }
    }

    @Test
    public void inUseRuleStopsTheInstallerWhileTheFileIsLocked() throws Exception {
        File root = Files.createTempDirectory("inuserule").toFile();
        File file = new File(root, "app.lock");
        file.createNewFile();
        File def = InstallerFixture.copyExample(new File(root, "def"));
        // Inserts, before the element with idref "app", a rules vector holding a FileFolderPathChk
        // on the file with checkInUse set to true.
        InstallerFixture.edit(new File(def, "InstallScript.iap_xml"), "  <void idref=\"app\">",
            "  <void property=\"rules\"><object class=\"java.util.Vector\"><void method=\"add\">"
            + "<object class=\"com.zerog.ia.installer.rules.FileFolderPathChk\"><void property=\"path\"><string>" + file
            + "</string></void><void property=\"checkInUse\"><boolean>true</boolean></void></object></void></object></void>\n  <void idref=\"app\">");
        File installer = InstallerFixture.build(def, new File(root, "built"));
        File dir = new File(root, "app");
        Process locker = lockInChild(file);
        try {
            InstallerFixture.Run run = InstallerFixture.silent(installer, "-J-Djava.io.tmpdir=" + root, "-DUSER_INSTALL_DIR=" + dir);
            // While the file is locked the installer must exit with 7 and create no install
            // folder.
            assertEquals(run.output, 7, run.exitCode);
            assertFalse(dir.exists());
        } finally {
            locker.destroy();
            // Waiting for the child makes sure its lock is released before the second run.
            locker.waitFor();
        }
        InstallerFixture.Run run = InstallerFixture.silent(installer, "-J-Djava.io.tmpdir=" + root, "-DUSER_INSTALL_DIR=" + dir);
        assertEquals(run.output, 0, run.exitCode);
        assertTrue(new File(dir, "bin/hello.sh").isFile());
    }

    /** Another process (a JVM running main below) holding a lock on the file. */
    static Process lockInChild(File file) throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), Win32HelpersTest.class.getName(), file.getPath()).start();
        // readLine blocks until the child prints "locked", which it does only after the lock is
        // taken.
        assertEquals("locked", new BufferedReader(new InputStreamReader(p.getInputStream())).readLine());
        return p;
    }

    public static void main(String[] args) throws Exception {
        // The channel stays open, so the lock lasts until the process ends, either after the
        // 60-second sleep or when the test destroys it.
        new RandomAccessFile(args[0], "rw").getChannel().lock();
        System.out.println("locked");
        System.out.flush();
        Thread.sleep(60000);
    }

    private static Object getListeners() throws Exception {
        java.lang.reflect.Field f = WindowsFileServicesWrapper.class.getDeclaredField("listeners");
        f.setAccessible(true);
        return f.get(null);
    }

    private static String read(File f) throws Exception {
        // Line separators become "\n", so the expected text works on any platform.
        return InstallerFixture.read(f).replace(System.lineSeparator(), "\n");
    }
}
