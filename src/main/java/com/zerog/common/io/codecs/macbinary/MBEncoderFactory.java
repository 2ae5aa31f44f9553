/*
 * Each createEncoder call returns a new MacBinaryEncoder, typed as the general Encoder.
 */
package com.zerog.common.io.codecs.macbinary;

import com.zerog.common.io.codecs.Encoder;

/** Hands out MacBinary encoders. */
public class MBEncoderFactory {
    public static Encoder createEncoder() {
        return new MacBinaryEncoder();
    }
}
