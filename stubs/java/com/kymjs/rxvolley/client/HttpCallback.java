// Stand-in for rxvolley's com.kymjs.rxvolley.client.HttpCallback (rxvolley is not served by any
// public repository). Only the members com.nortator.net.RequestHttpCallback calls or overrides.
// com.nortator.net.NetManager drives it on the main thread in this order: onPreStart, then
// onSuccess(url, body) or onFailure(url, errorNo, msg), then onFinish.
package com.kymjs.rxvolley.client;

public abstract class HttpCallback {

    /** Before the request goes out. */
    public void onPreStart() {
    }

    /** The body of a successful reply. */
    public void onSuccess(String t) {
    }

    /** The body of a successful reply, with the URL it came from. */
    public void onSuccess(String url, String t) {
        onSuccess(t);
    }

    /** The request failed: errorNo is the HTTP status, or -1 when no reply arrived. */
    public void onFailure(int errorNo, String strMsg) {
    }

    /** The request failed, with the URL it went to. */
    public void onFailure(String url, int errorNo, String strMsg) {
        onFailure(errorNo, strMsg);
    }

    /** After onSuccess or onFailure. */
    public void onFinish() {
    }
}
