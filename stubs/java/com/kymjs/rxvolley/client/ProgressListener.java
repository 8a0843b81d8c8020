// Stand-in for rxvolley's com.kymjs.rxvolley.client.ProgressListener (rxvolley is not served by
// any public repository). Only the member com.nortator.net.RequestHttpCallback implements.
package com.kymjs.rxvolley.client;

public interface ProgressListener {
    /** Bytes moved so far out of totalSize (-1 when the size is unknown). */
    void onProgress(long transferredBytes, long totalSize);
}
