/*
 * Callback interface that reports bytes transferred so far, the total length, and whether the
 * transfer is done.
 */
package com.ixvirex.biaoqingdaquan.progress;

public interface ProgressListener {
    void progress(long currentBytes, long contentLength, boolean done);
}
