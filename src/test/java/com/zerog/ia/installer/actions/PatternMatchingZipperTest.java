/*
 * Tests that PatternMatchingZipper.zipTo writes the files its patterns pick from a bill of
 * materials into a jar, and that it reports missing, duplicate or failing sources through the
 * shared BuildErrorReporter. setUp builds a small tree under a temporary root. zipper wires a
 * zipper to that tree with "*.txt" included and "skip*" excluded. The zipTo helper runs the build
 * and reads the jar back into a table. setUp resets the reporter because it is a singleton, and
 * tearDown undoes the design-time mode and the failoncheck property so that neither reaches
 * another test.
 */
package com.zerog.ia.installer.actions;

import static org.junit.Assert.*;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.PatternAtom;
import com.zerog.ia.installer.SimplePatternMatcher;
import com.zerog.ia.installer.util.BOMEntry;
import com.zerog.resources.ZGBuildOutputStream;

import java.beans.Beans;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.BuildErrorReporter;

/** The build side of PatternMatchingZipper: the payload archive that zipTo writes. */
public class PatternMatchingZipperTest {
    /**
     * Each test gets its own root, which is deleted afterwards; src, out and the lone readme.txt
     * all sit under it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File src;
    private File out;

    @Before
    public void setUp() throws Exception {
        Beans.setDesignTime(true);
        // Without this reset, errors from an earlier test would count in this test's error totals.
        BuildErrorReporter.getInstance().reset();
        src = tmp.newFolder("src");
        out = tmp.newFolder("out");
        // Against the zipper's patterns, a.txt, sub/c.TXT, empty.txt and big.txt are kept; b.log
        // fails the include and skip.txt matches the exclude.
        write(new File(src, "a.txt"), "alpha");
        write(new File(src, "b.log"), "not selected");
        write(new File(src, "skip.txt"), "excluded");
        write(new File(src, "sub/c.TXT"), "gamma, in a sub folder");
        write(new File(src, "empty.txt"), "");
        // new char[300000] is all '\0', so replacing it gives 300000 'x' characters, which makes a
        // large entry.
        write(new File(src, "big.txt"), new String(new char[300000]).replace('\0', 'x'));
        write(new File(tmp.getRoot(), "readme.txt"), "read me");
    }

    @After
    public void tearDown() {
        // The missing-source test sets this to "false"; clearing it keeps missing sources fatal in
        // later tests.
        System.clearProperty("designer.loc.failoncheck");
        Beans.setDesignTime(false);
    }

    private static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream o = new FileOutputStream(f);
        o.write(text.getBytes("UTF-8"));
        o.close();
        // The timestamp follows from the text length, so the files differ: "alpha" gives
        // 1700000000000 + 5 × 1999 = 1700000009995 ms.
        f.setLastModified(1700000000000L + text.length() * 1999L);
    }

    private PatternMatchingZipper zipper(Vector bom) {
        PatternMatchingZipper z = new PatternMatchingZipper();
        z.setInstaller(new Installer());
        z.setSourcePath(tmp.getRoot().getPath() + File.separator);
        z.setSourceName("src");
        // The jar lands under out as this path plus "_zg_ia_sf.jar"; the helper's file name must
        // stay in step with this value.
        z.setZipArchivePath("payload/docs");
        SimplePatternMatcher m = (SimplePatternMatcher) z.getPatternMatcher();
        m.getIncludePatterns().addElement(new PatternAtom("*.txt"));
        m.getExcludePatterns().addElement(new PatternAtom("skip*"));
        // Each BOMEntry pairs a source with a destination; the flag is true here for folder
        // sources and false for single files.
        z.entries = bom;
        return z;
    }

    /** Entry name to its entry, with the entry's data under name + "#data". */
    private Hashtable zipTo(PatternMatchingZipper z) throws Exception {
        z.zipTo(new ZGBuildOutputStream(out), new Hashtable());
        Hashtable result = new Hashtable();
        ZipInputStream zin = new ZipInputStream(new FileInputStream(new File(out, "payload/docs_zg_ia_sf.jar")));
        for (ZipEntry e; (e = zin.getNextEntry()) != null;) {
            result.put(e.getName(), e);
            // Each entry adds two keys, its name and name + "#data", so the table holds twice as
            // many keys as the jar has entries.
            result.put(e.getName() + "#data", zin.readAllBytes());
        }
        zin.close();
        return result;
    }

    private static Vector bom(BOMEntry a, BOMEntry b) {
        Vector v = new Vector();
        v.addElement(a);
        v.addElement(b);
        return v;
    }

    @Test
    public void zipToWritesTheSelectedFilesStoredUnderTheDestination() throws Exception {
        Hashtable zip = zipTo(zipper(bom(new BOMEntry(src.getPath(), "docs", true),
            new BOMEntry(new File(tmp.getRoot(), "readme.txt").getPath(), "top/readme.txt", false))));
        // 10 keys are 5 entries: the four selected src files plus readme.txt, with no directory
        // entries.
        assertEquals(10, zip.size());
        String[] names = { "docs/a.txt", "docs/sub/c.TXT", "docs/empty.txt", "docs/big.txt", "top/readme.txt" };
        File[] files = { new File(src, "a.txt"), new File(src, "sub/c.TXT"), new File(src, "empty.txt"),
            new File(src, "big.txt"), new File(tmp.getRoot(), "readme.txt") };
        for (int i = 0; i < names.length; i++) {
            ZipEntry e = (ZipEntry) zip.get(names[i]);
            assertNotNull(names[i], e);
            byte[] data = Files.readAllBytes(files[i].toPath());
            CRC32 crc = new CRC32();
            crc.update(data);
            assertEquals(ZipEntry.STORED, e.getMethod());
            assertEquals(crc.getValue(), e.getCrc());
            assertArrayEquals(data, (byte[]) zip.get(names[i] + "#data"));
            // The extra field must hold the hex modification time cut to whole seconds: a.txt's
            // 1700000009995 becomes 1700000009000 before toHexString.
            assertEquals(Long.toHexString(files[i].lastModified() / 1000L * 1000L), new String(e.getExtra(), "ISO-8859-1"));
        }
        assertEquals(0, BuildErrorReporter.getInstance().getErrors().size());
    }

    @Test
    public void missingSourcesAreReportedFatalOrNotAsPreferencesSay() throws Exception {
        // Both sources are absent, a folder entry first and a file entry second, so the errors are
        // expected in that order.
        Vector missing = bom(new BOMEntry(new File(tmp.getRoot(), "nofolder").getPath(), "docs", true),
            new BOMEntry(new File(tmp.getRoot(), "nofile.txt").getPath(), "x.txt", false));
        zipTo(zipper(missing));
        Vector errors = BuildErrorReporter.getInstance().getErrors();
        assertEquals(2, errors.size());
        assertTrue((String) errors.elementAt(0), ((String) errors.elementAt(0)).indexOf("Could not locate directory") >= 0);
        assertTrue((String) errors.elementAt(1), ((String) errors.elementAt(1)).indexOf("Could not locate file") >= 0);
        assertTrue(BuildErrorReporter.getInstance().hasFatalError());

        BuildErrorReporter.getInstance().reset();
        // With the property "false" the same two errors stay non-fatal; a fresh out folder keeps
        // this build apart from the first one.
        System.setProperty("designer.loc.failoncheck", "false");
        out = tmp.newFolder("out2");
        zipTo(zipper(missing));
        assertEquals(2, BuildErrorReporter.getInstance().getErrors().size());
        assertFalse(BuildErrorReporter.getInstance().hasFatalError());
    }

    @Test
    public void withMacBinaryEachFileIsWrittenInMacBinaryForm() throws Exception {
        // The empty destination puts the folder's files at the jar root, so entry names are bare,
        // such as "sub/c.TXT".
        PatternMatchingZipper z = zipper(bom(new BOMEntry(src.getPath(), "", true),
            new BOMEntry(new File(tmp.getRoot(), "readme.txt").getPath(), "readme.txt", false)));
        z.setMacBinary(true);
        Hashtable zip = zipTo(z);
        byte[] mb = (byte[]) zip.get("sub/c.TXT#data");
        byte[] data = "gamma, in a sub folder".getBytes("UTF-8");
        // The text is 22 bytes, so 128 header bytes plus 22 data bytes pad up to the next multiple
        // of 128, which is 256.
        assertEquals(256, mb.length);
        assertEquals(5, mb[1]);
        assertEquals("c.TXT", new String(mb, 2, 5, "ISO-8859-1"));
        // The data fork length is read as a big-endian 32-bit value from offsets 83 to 86.
        assertEquals(data.length, ((mb[83] & 0xff) << 24) | ((mb[84] & 0xff) << 16) | ((mb[85] & 0xff) << 8) | (mb[86] & 0xff));
        assertEquals("mBIN", new String(mb, 102, 4, "ISO-8859-1"));
        // The data fork starts right after the 128-byte header.
        for (int i = 0; i < data.length; i++) {
            assertEquals(data[i], mb[128 + i]);
        }
        for (int i = 128 + data.length; i < 256; i++) {
            assertEquals(0, mb[i]);
        }
        ZipEntry e = (ZipEntry) zip.get("sub/c.TXT");
        CRC32 crc = new CRC32();
        crc.update(mb);
        // The CRC covers the whole MacBinary form, not the raw file.
        assertEquals(crc.getValue(), e.getCrc());
        // The 7-byte readme.txt pads to 256 bytes in the same way.
        assertEquals(256, ((byte[]) zip.get("readme.txt#data")).length);

        // A duplicate entry fails the MacBinary copy and its plain copy alike, and is reported.
        z = zipper(bom(new BOMEntry(src.getPath(), "", true),
            new BOMEntry(new File(tmp.getRoot(), "readme.txt").getPath(), "a.txt", false)));
        z.setMacBinary(true);
        z.zipTo(new ZGBuildOutputStream(tmp.newFolder("out2")), new Hashtable());
        assertTrue(BuildErrorReporter.getInstance().getErrors().toString(), BuildErrorReporter.getInstance().getErrors().toString().indexOf("Duplicate entry found: a.txt") >= 0);
        assertTrue(BuildErrorReporter.getInstance().hasFatalError());
    }

    @Test
    public void aZipErrorOfTheWriterFailsTheBuild() throws Exception {
        // /proc/version says it is empty but holds text, as a file still being written would.
        Assume.assumeTrue(new File("/proc/version").length() == 0L && new File("/proc/version").canRead());
        File grown = new File(tmp.getRoot(), "grown.txt");
        // Through the link the BOM names an ordinary-looking file under the temp root whose bytes
        // come from /proc/version.
        Files.createSymbolicLink(grown.toPath(), new File("/proc/version").toPath());
        zipper(bom(new BOMEntry(grown.getPath(), "grown.txt", false), new BOMEntry(src.getPath(), "docs", true)))
            .zipTo(new ZGBuildOutputStream(out), new Hashtable());
        // The error list serves as the failure message, so a failing run shows what was reported.
        assertTrue(BuildErrorReporter.getInstance().getErrors().toString(), BuildErrorReporter.getInstance().hasFatalError());
    }
}
