/*
 * Callback for a back press, which also inherits the left-click event from LeftClickListener.
 */
package com.nortator.tvos.appstore.widget;

public abstract interface BackPressListener extends LeftClickListener {
	public abstract void onBackPress();

	
}
