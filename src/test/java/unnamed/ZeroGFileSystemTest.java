/*
 * Exercises the file-system layer reached through ZeroGFileSystemFactory: copying a stream into a
 * file with progress reports, reading, renaming, and writing into folders that do not exist yet. A
 * failing listener stops a copy with an exception. The delete test uses one ZeroGDeleteProtection
 * set on both the file and the folder classes and shows how protected and post-processed paths
 * change the outcome of each delete call.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZeroGFileSystemTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Protection rules are static, so they are cleared after every test.
     */
    @After
    public void dropRules() {
        ZeroGDefaultFile.setProtectionRules(null);
        ZeroGDefaultFileSystemFolder.setProtectionRules(null);
    }

    /**
     * Makes missing parent folders before writing UTF-8 text.
     */
    private File write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    @Test
    public void copiesAStreamWithProgressThenRenames() throws Exception {
        byte[] data = new byte[300000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        String path = new File(tmp.getRoot(), "payload.bin").getAbsolutePath();
        ZeroGAbstractFile file = ZeroGFileSystemFactory.getInstance().createFile(path);
        final Vector reports = new Vector();
        file.addStatusListener(new ZeroGFileStatusListener() {
            public void statusChanged(ZeroGFileStatus status) {
                reports.addElement(Long.valueOf(status.bytesTransferred));
            }
        });
        ZeroGFileStatus status = file.writeStream(new ByteArrayInputStream(data));
        assertEquals(ZeroGFileStatus.SUCCESS, status.successLevel);
        assertArrayEquals(data, Files.readAllBytes(new File(path).toPath()));
        // the copy reads 204800-byte chunks and reports from the second one on
        assertEquals(1, reports.size());
        // 300000 = 204800 + 95200: two chunks, one report, and it carries the full count.
        assertEquals(Long.valueOf(300000L), reports.elementAt(0));

        InputStream in = file.openInputStream();
        in.read();
        // Masked to 0–255, since read returns an unsigned byte.
        assertEquals(data[1] & 0xff, in.read());
        in.close();

        String moved = new File(tmp.getRoot(), "moved.bin").getAbsolutePath();
        assertEquals(ZeroGFileStatus.SUCCESS, file.renameFile(moved).successLevel);
        assertFalse(new File(path).exists());
        assertEquals(data.length, new File(moved).length());
        try {
            // The source is gone after the first rename, so a second rename throws rather than
            // returning a failure status.
            file.renameFile(moved);
            fail("renamed a file that is gone");
        } catch (FileNotFoundException expected) {
        }

        String deep = new File(tmp.getRoot(), "a/b/c.txt").getAbsolutePath();
        // Folders a and b do not exist yet; opening the output stream creates them.
        OutputStream out = ZeroGFileSystemFactory.getInstance().createFile(deep).openOutputStream();
        out.write('x');
        out.close();
        assertEquals(1, new File(deep).length());

        ZeroGAbstractFile failing = ZeroGFileSystemFactory.getInstance().createFile(path);
        failing.addStatusListener(new ZeroGFileStatusListener() {
            public void statusChanged(ZeroGFileStatus status) {
                throw new IllegalStateException("listener failed");
            }
        });
        try {
            // The listener throws on the second chunk, and the copy reports that as
            // ZeroGFileOperationException.
            failing.writeStream(new ByteArrayInputStream(data));
            fail("a copy stopped part way was reported written");
        } catch (ZeroGFileOperationException expected) {
        }
    }

    @Test
    public void deletesButHonoursProtection() throws Exception {
        File dir = tmp.newFolder("app");
        File keep = write(new File(dir, "keep.txt"), "k");
        write(new File(dir, "x.txt"), "x");
        write(new File(dir, "sub/y.txt"), "y");
        // The same rule set goes to both classes so that file and folder deletes agree.
        ZeroGDeleteProtection rules = new ZeroGDeleteProtection();
        rules.addProtectedPath(keep.getPath());
        ZeroGDefaultFile.setProtectionRules(rules);
        ZeroGDefaultFileSystemFolder.setProtectionRules(rules);

        ZeroGAbstractFile file = ZeroGFileSystemFactory.getInstance().createFile(keep.getAbsolutePath());
        // A protected file comes back flagged deleteProtected and stays on disk.
        assertTrue(file.deleteFile().deleteProtected);
        assertTrue(keep.exists());

        ZeroGAbstractFolder folder = ZeroGFileSystemFactory.getInstance().createFolder(dir.getAbsolutePath());
        try {
            // Unprotected files and folders are removed first; the exception follows because
            // keep.txt remains.
            folder.deleteContents();
            fail("a folder holding a protected file was deleted");
        } catch (ZeroGFileOperationException expected) {
        }
        assertTrue(keep.exists());
        assertFalse(new File(dir, "x.txt").exists());
        assertFalse(new File(dir, "sub").exists());

        try {
            folder.deleteFolder();
            fail("a folder holding a file was deleted");
        } catch (ZeroGFileOperationException e) {
            // While keep.txt is only protected, the flag is false; once it is also a
            // post-processed path, it turns true.
            assertFalse(e.onlyProtectedContents);
        }
        rules.addPostProcessedPath(keep.getPath());
        try {
            folder.deleteFolder();
            fail("a folder holding a file was deleted");
        } catch (ZeroGFileOperationException e) {
            assertTrue(e.onlyProtectedContents);
        }

        rules.addProtectedPath(dir.getPath());
        // Protecting the folder itself gives a flagged status instead of an exception.
        assertTrue(folder.deleteFolder().deleteProtected);
        ZeroGDefaultFile.setProtectionRules(null);
        ZeroGDefaultFileSystemFolder.setProtectionRules(null);
        assertEquals(ZeroGFileStatus.SUCCESS, file.deleteFile().successLevel);
        // With the rules gone, the file is deleted first, which leaves the folder empty so it can
        // be deleted too.
        assertEquals(ZeroGFileStatus.SUCCESS, folder.deleteFolder().successLevel);
        assertFalse(dir.exists());
    }
}
