/*
 * Callback that receives an ExpandEvent each time an expander writes bytes.
 */
package com.zerog.util.expanders;

public interface ExpandListener {
    void bytesWritten(ExpandEvent event);
}
