package com.zerog.ia.installer.context;

/** A resource that a file action installs from. */
public class FileActionResource {
    /** The length in bytes, -1 when unknown. */
    protected long length = -1L;

    /** The resource's length in bytes (-1 when unknown). */
    public long getLength() {
        return this.length;
    }
}
