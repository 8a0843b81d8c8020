/*
 * Two-button dialog callback; NetworkRetryDialog calls one of the two depending on its button
 * label.
 */
package com.nortator.tvos.appstore.widget;

public abstract interface DialogClickListener {
	public abstract void onLeftClickListenEvent();

	public abstract void onRightClickListenEvent();
}
