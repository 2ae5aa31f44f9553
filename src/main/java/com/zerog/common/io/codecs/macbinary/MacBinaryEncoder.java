package com.zerog.common.io.codecs.macbinary;

import com.zerog.common.io.codecs.Encoder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;

/**
 * Encodes a file as MacBinary III: a 128-byte header, then the data fork padded with zeros to a
 * multiple of 128 bytes. A file here has no resource fork, type, creator or Finder flags, so those
 * header fields are zero.
 */
public class MacBinaryEncoder implements Encoder {
    /** Seconds from the Mac epoch (1904-01-01 UTC) to the Java epoch (1970-01-01 UTC). */
    private static final long MAC_EPOCH_OFFSET = 2082844800L;

    private File source;

    public void setSource(File source) {
        this.source = source;
    }

    public long encodedDataLength() {
        return 128L + padded(source.length());
    }

    /** The CRC-32 of everything encode writes; 0 if the file cannot be read. */
    public long encodedDataCrc32() {
        CheckedOutputStream out = new CheckedOutputStream(OutputStream.nullOutputStream(), new CRC32());
        try {
            encode(out);
        } catch (IOException e) {
            return 0L;
        }
        return out.getChecksum().getValue();
    }

    public void encode(OutputStream out) throws IOException {
        long length = source.length();
        out.write(header(length));
        InputStream in = new BufferedInputStream(new FileInputStream(source));
        long copied = 0L;
        try {
            byte[] buffer = new byte[65536];
            int n;
            while (copied < length && (n = in.read(buffer, 0, (int) Math.min(buffer.length, length - copied))) != -1) {
                out.write(buffer, 0, n);
                copied += n;
            }
        } finally {
            in.close();
        }
        if (copied != length) {
            throw new IOException("incorrect length while encoding: " + source.getPath());
        }
        out.write(new byte[(int) (padded(length) - length)]);
    }

    private static long padded(long length) {
        return (length + 127L) / 128L * 128L;
    }

    private byte[] header(long dataLength) throws IOException {
        if (dataLength > 0x7fffffffL) {
            throw new IOException("too large for MacBinary: " + source.getPath());
        }
        byte[] h = new byte[128];
        String name = source.getName();
        if (name.length() > 63) {
            name = name.substring(0, 63);
        }
        byte[] nameBytes = name.getBytes("ISO-8859-1");
        h[1] = (byte) nameBytes.length;
        System.arraycopy(nameBytes, 0, h, 2, nameBytes.length);
        putInt(h, 83, dataLength);
        putInt(h, 87, 0L);
        long macTime = source.lastModified() / 1000L + MAC_EPOCH_OFFSET;
        putInt(h, 91, macTime);
        putInt(h, 95, macTime);
        h[102] = 'm';
        h[103] = 'B';
        h[104] = 'I';
        h[105] = 'N';
        h[122] = (byte) 130;
        h[123] = (byte) 129;
        int crc = crc16(h, 124);
        h[124] = (byte) (crc >> 8);
        h[125] = (byte) crc;
        return h;
    }

    private static void putInt(byte[] h, int at, long value) {
        h[at] = (byte) (value >> 24);
        h[at + 1] = (byte) (value >> 16);
        h[at + 2] = (byte) (value >> 8);
        h[at + 3] = (byte) value;
    }

    /** CRC-16/CCITT (polynomial 0x1021, start 0), as MacBinary II and III use for the header. */
    static int crc16(byte[] data, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xff) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xffff;
    }
}
