package com.zerog.util.expanders;

public class ExpandEvent {
    public long currentByteCount() {
        throw new UnsupportedOperationException("not yet");
    }
}
