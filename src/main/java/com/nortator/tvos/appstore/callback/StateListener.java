/*
 * Callback pair marking when an operation starts and when it finishes.
 */
package com.nortator.tvos.appstore.callback;

/**
 * 状态 启动+结束
 */
public interface StateListener {
	public void onStart();

	public void onFinish();
}
