/*
 * Single callback signalling that an operation has finished.
 */
package com.nortator.tvos.appstore.callback;

public interface CompleteListener {
	public void onComplete();
}
