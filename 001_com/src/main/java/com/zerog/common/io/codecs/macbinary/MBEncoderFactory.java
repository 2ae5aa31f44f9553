package com.zerog.common.io.codecs.macbinary;

import com.zerog.common.io.codecs.Encoder;

public class MBEncoderFactory {
    public static Encoder createEncoder() {
        throw new UnsupportedOperationException("not yet");
    }
}
