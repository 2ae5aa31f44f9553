package com.zerog.util.expanders;

import java.io.InputStream;

public class ExpandToDiskZip {
    public ExpandToDiskZip() {
    }

    public void addExpandListener(ExpandListener a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setFileModificationTimestampBehavior(int a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setFileModificationTimestamp(long a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setTargetCheck(Object a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void expand(InputStream a0, String a1, boolean a2, boolean a3, Object a4) {
        throw new UnsupportedOperationException("not yet");
    }
}
