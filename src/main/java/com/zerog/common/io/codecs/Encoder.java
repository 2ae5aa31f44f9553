/*
 * Contract for encoding one source file to a stream, with its encoded length and CRC-32.
 */
package com.zerog.common.io.codecs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public interface Encoder {
    void setSource(File source);

    long encodedDataLength();

    long encodedDataCrc32();

    void encode(OutputStream out) throws IOException;
}
