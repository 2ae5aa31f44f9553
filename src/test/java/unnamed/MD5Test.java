/*
 * Compares the MD5 class with known digests and with the JDK's MessageDigest run through
 * MD5.toHex. It covers the empty input, inputs longer than one block, update with a length limit,
 * taking a digest part way and then adding more data, and reset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.security.MessageDigest;

import org.junit.Test;

public class MD5Test {
    private static String jdkMd5(byte[] data) throws Exception {
        return MD5.toHex(MessageDigest.getInstance("MD5").digest(data));
    }

    @Test
    public void digestsStrings() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", new MD5().hexDigest());
        assertEquals("900150983cd24fb0d6963f7d28e17f72", new MD5("abc").hexDigest());
        assertEquals("9e107d9d372bb6826bd81d3542a419d6",
            new MD5("The quick brown fox jumps over the lazy dog").hexDigest());
    }

    @Test
    public void digestsBytesOverSeveralBlocksAndOnlyTheGivenLength() throws Exception {
        byte[] data = new byte[300];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte)(i * 7);
        }
        MD5 md5 = new MD5();
        // Only the first 200 of the 300 bytes are hashed; 200 bytes span three full 64-byte blocks
        // and 8 bytes more.
        md5.update(data, 200);
        byte[] first200 = new byte[200];
        System.arraycopy(data, 0, first200, 0, 200);
        assertEquals(jdkMd5(first200), md5.hexDigest());
    }

    @Test
    public void digestReadPartWayLetsMoreBytesFollow() throws Exception {
        MD5 md5 = new MD5();
        md5.update("abc");
        // Reading the digest does not close the hash, so further updates extend the same input.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5.hexDigest());
        String rest = "0123456789012345678901234567890123456789012345678901234567890123456789";
        md5.update(rest);
        // "abc" plus 70 characters is 73 bytes, crossing a block boundary; every character is
        // ASCII, so ISO-8859-1 gives one byte each.
        assertEquals(jdkMd5(("abc" + rest).getBytes("ISO-8859-1")), md5.hexDigest());
        md5.reset();
        md5.update("abc");
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5.hexDigest());
    }
}
