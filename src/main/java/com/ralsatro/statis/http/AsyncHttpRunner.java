/*
 * Runs requests off the caller's thread on one shared fixed pool sized to the processor count; the
 * holder class creates the instance on the first getInstance call.
 */
package com.ralsatro.statis.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * make multi-thread http executing credible
 * 
 */
public class AsyncHttpRunner {

	private ExecutorService mExecutorService;

	private static class SingletonHolder {
		static final AsyncHttpRunner INSTANCE = new AsyncHttpRunner();
	}

	public static AsyncHttpRunner getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private AsyncHttpRunner() {
		int coreNum = Runtime.getRuntime().availableProcessors();
		mExecutorService = Executors.newFixedThreadPool(coreNum);
	}

	public void run(AsyncHttpRequest request, AsyncHttpCallback callback) {
		AsyncHttpTask httpTask = new AsyncHttpTask(request, callback);
		// The Future from submit is dropped, so results reach the caller only through the
		// callback.
		mExecutorService.submit(httpTask);
	}

}
