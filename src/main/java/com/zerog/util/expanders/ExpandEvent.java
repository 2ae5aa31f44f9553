package com.zerog.util.expanders;

/** Bytes were written by an expander; currentByteCount is the total written so far. */
public class ExpandEvent {
    /**
     * The expander that wrote the bytes.
     */
    public Object source;
    private long byteCount;

    public ExpandEvent(Object source, long byteCount) {
        this.source = source;
        this.byteCount = byteCount;
    }

    public long currentByteCount() {
        return byteCount;
    }
}
