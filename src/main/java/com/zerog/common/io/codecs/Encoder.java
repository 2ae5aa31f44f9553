package com.zerog.common.io.codecs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public interface Encoder {
    void setSource(File a0);

    long encodedDataLength();

    long encodedDataCrc32();

    void encode(OutputStream a0) throws IOException;
}
