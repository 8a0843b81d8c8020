/*
 * Single callback for a left-button click, extended by BackPressListener.
 */
package com.nortator.tvos.appstore.widget;

public abstract interface LeftClickListener {
	public abstract void onLeftClickListenEvent();
}
