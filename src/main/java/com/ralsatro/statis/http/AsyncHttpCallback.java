package com.ralsatro.statis.http;

/**
 * Receives the outcome of one AsyncHttpTask, on the pool thread that ran it.
 */
public interface AsyncHttpCallback {

	void onRequestCompleted(AsyncHttpResponse resp);

}
