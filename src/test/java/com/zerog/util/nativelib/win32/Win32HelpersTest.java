package com.zerog.util.nativelib.win32;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.FileOperationListener;
import unnamed.SystemUtil;

/** The Windows helpers on the iawin32 stand-in (target/iawin32.dll). */
public class Win32HelpersTest {
    private static File windowsFolder;

    @BeforeClass
    public static void loadLibrary() throws Exception {
        windowsFolder = Files.createTempDirectory("winfolder").toFile();
        System.setProperty("ia.windows.folder", windowsFolder.getPath());
        Class.forName(WindowsFileServicesWrapper.class.getName()); // loads iawin32
    }

    @Test
    public void fileFacts() throws Exception {
        String tmp = System.getProperty("java.io.tmpdir");
        assertEquals(tmp, Win32File.getShortPath(tmp));
        long free = Win32File.freeSpace(tmp);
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
        assertEquals(0, link.setDescription("App"));
        assertEquals(0, link.create());
        assertEquals(target.toPath(), Files.readSymbolicLink(new File(dir, "App.lnk").toPath()));
    }

    @Test
    @org.junit.Ignore("Win32FolderDialog reads its strings through LocalizationManager, a placeholder until h1 is merged")
    public void folderDialog() throws Exception {
        String dir = System.getProperty("java.io.tmpdir");
        assertEquals(dir, new Win32FolderDialog(dir).getDirectory());
    }

    @Test
    public void rebootOperations() throws Exception {
        final Vector told = new Vector();
        Vector listeners = (Vector) getListeners();
        FileOperationListener l = new FileOperationListener() {
            public void fileRenamed(String from, String to) { told.addElement("R " + from + " " + to); }
            public void fileDeleted(String path) { told.addElement("D " + path); }
        };
        listeners.addElement(l);
        try {
            SystemUtil.useWininit = true;
            WindowsFileServicesWrapper.scheduleDelete("/opt/app/old.txt");
            WindowsFileServicesWrapper.moveOnReboot("/opt/app/new.tmp", "/opt/app/app.jar");
            assertEquals("[rename]\nNUL=/opt/app/old.txt\nNUL=/opt/app/app.jar\n/opt/app/app.jar=/opt/app/new.tmp\n",
                read(new File(windowsFolder, "wininit.ini")));
            SystemUtil.useWininit = false;
            WindowsFileServicesWrapper.scheduleDelete("/opt/x");
            WindowsFileServicesWrapper.moveOnReboot("/opt/y", "/opt/z");
            assertEquals("/opt/x\t\n/opt/z\t\n/opt/y\t/opt/z\n", read(new File(windowsFolder, "PendingFileRenameOperations")));
            assertEquals(Arrays.asList("D /opt/app/old.txt", "R /opt/app/new.tmp /opt/app/app.jar", "D /opt/x", "R /opt/y /opt/z"), told);
        } finally {
            SystemUtil.useWininit = false;
            listeners.removeElement(l);
        }
    }

    @Test
    public void inUseCheck() throws Exception {
        File file = File.createTempFile("inuse", ".dat");
        assertFalse(WindowsFileServicesWrapper.isLockedForOpen(file.getPath()));
        Process locker = lockInChild(file);
        try {
            assertTrue(WindowsFileServicesWrapper.isLockedForOpen(file.getPath()));
        } finally {
            locker.destroy();
        }
    }

    @Test
    @org.junit.Ignore("FileFolderPathChk registers through ActionRegistry, a placeholder until h1/h4 are merged")
    public void inUseRule() throws Exception {
        File file = File.createTempFile("inuse", ".dat");
        com.zerog.ia.installer.rules.FileFolderPathChk rule = new com.zerog.ia.installer.rules.FileFolderPathChk();
        rule.setPath(file.getPath());
        rule.setCheckInUse(true);
        assertTrue(rule.checkSelf(new java.util.Hashtable()));
        Process locker = lockInChild(file);
        try {
            assertFalse(rule.checkSelf(new java.util.Hashtable()));
        } finally {
            locker.destroy();
        }
    }

    /** Another process (a JVM running main below) holding a lock on the file. */
    static Process lockInChild(File file) throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), Win32HelpersTest.class.getName(), file.getPath()).start();
        assertEquals("locked", new BufferedReader(new InputStreamReader(p.getInputStream())).readLine());
        return p;
    }

    public static void main(String[] args) throws Exception {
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
        return new String(Files.readAllBytes(f.toPath())).replace(System.lineSeparator(), "\n");
    }
}
