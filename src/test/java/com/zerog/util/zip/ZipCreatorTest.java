/*
 * Checks ZipCreator end to end: one archive is built from raw streams, then copied with
 * addZipContents into a second archive that also takes ZipSource entries, and the result is read
 * back with java.util.zip.ZipFile. Along the way it checks that bytesWritten counts compressed
 * bytes, not input length. The second test shows that the boolean constructor argument decides
 * whether a repeated entry name throws ZipException or is dropped in favour of the first one.
 */
package com.zerog.util.zip;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ZipSource;

public class ZipCreatorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static InputStream text(String s) throws Exception {
        return new ByteArrayInputStream(s.getBytes("UTF-8"));
    }

    private static String read(ZipFile zip, String name) throws Exception {
        InputStream in = zip.getInputStream(zip.getEntry(name));
        String s = new String(in.readAllBytes(), "UTF-8");
        in.close();
        return s;
    }

    /**
     * Builds a ZipSource whose stream carries the given text, or null when data is null, as used
     * below for a directory entry that has no content.
     */
    private static ZipSource source(String name, final String data) {
        ZipSource source = new ZipSource() {
            public InputStream getInputStream() {
                return data == null ? null : new ByteArrayInputStream(data.getBytes());
            }
        };
        source.zipEntry = new ZipEntry(name);
        return source;
    }

    @Test
    public void writesStreamsZipsAndSourcesAndCountsBytes() throws Exception {
        File first = new File(tmp.getRoot(), "sub/first.zip");
        // The sub folder does not exist under the temporary root, so the creator has to make the
        // parent folder before writing; true makes duplicate names throw.
        ZipCreator zc = new ZipCreator(first, true);
        StringBuffer big = new StringBuffer();
        for (int i = 0; i < 2000; i++) {
            big.append("line ").append(i).append('\n');
        }
        ZipEntry stored = new ZipEntry("stored.txt");
        // A STORED entry is written without compression, so its size and CRC are set on the entry
        // before it is added.
        stored.setMethod(ZipEntry.STORED);
        stored.setSize(5);
        stored.setCrc(0x3610a686L);
        zc.addStream(text("hello"), stored);
        ZipEntry deflated = new ZipEntry("dir/big.txt");
        zc.addStream(text(big.toString()), deflated);
        // 2000 numbered lines of repetitive text deflate well, and the compressed size is read
        // back from the same ZipEntry object, so addStream fills it in.
        assertTrue(deflated.getCompressedSize() < big.length());
        // bytesWritten is 5 for the stored "hello" plus the deflated size of the big file, so it
        // counts bytes as written into the archive.
        assertEquals(5 + deflated.getCompressedSize(), zc.bytesWritten);
        assertTrue(zc.close());

        File second = new File(tmp.getRoot(), "second.zip");
        zc = new ZipCreator(second, true);
        ZipFile firstZip = new ZipFile(first);
        zc.addZipContents(firstZip);
        zc.addSource(source("source.txt", "from a source"));
        ZipSource empty = source("empty/", null);
        empty.zipEntry.setSize(0);
        zc.addSource(empty);
        // Read before close, so the count covers only the entry data added to this creator.
        long copied = zc.bytesWritten;
        assertTrue(zc.close());
        firstZip.close();

        ZipFile zip = new ZipFile(second);
        // Four entries: the two copied from the first archive, the source entry and the directory
        // entry.
        assertEquals(4, zip.size());
        assertEquals("hello", read(zip, "stored.txt"));
        assertEquals(big.toString(), read(zip, "dir/big.txt"));
        assertEquals("from a source", read(zip, "source.txt"));
        assertTrue(zip.getEntry("empty/").isDirectory());
        // The empty directory adds nothing, so the copy count is 5 stored bytes plus the two
        // deflated sizes.
        assertEquals(5 + zip.getEntry("dir/big.txt").getCompressedSize() + zip.getEntry("source.txt").getCompressedSize(), copied);
        zip.close();
    }

    @Test
    public void aDuplicateEntryThrowsOnlyWhenBuiltSo() throws Exception {
        ZipCreator strict = new ZipCreator(new File(tmp.getRoot(), "strict.zip"), true);
        strict.addStream(text("one"), new ZipEntry("a.txt"));
        try {
            // With true a second "a.txt" is rejected as it is added.
            strict.addStream(text("two"), new ZipEntry("a.txt"));
            fail("a duplicate entry was accepted");
        } catch (ZipException expected) {
        }
        strict.close();

        File lenientFile = new File(tmp.getRoot(), "lenient.zip");
        ZipCreator lenient = new ZipCreator(lenientFile, false);
        lenient.addStream(text("one"), new ZipEntry("a.txt"));
        // With false the repeat is skipped without an error, so the archive keeps "one" and has
        // just two entries.
        lenient.addStream(text("two"), new ZipEntry("a.txt"));
        lenient.addStream(text("three"), new ZipEntry("b.txt"));
        assertTrue(lenient.close());
        ZipFile zip = new ZipFile(lenientFile);
        assertEquals(2, zip.size());
        assertEquals("one", read(zip, "a.txt"));
        assertEquals("three", read(zip, "b.txt"));
        zip.close();
    }
}
