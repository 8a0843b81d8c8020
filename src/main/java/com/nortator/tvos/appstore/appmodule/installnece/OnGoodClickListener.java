/*
 * Single-method callback that AllInstalledDialog invokes when its rel_goto_good layout is clicked.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

public interface OnGoodClickListener {
	void onGoodClick();
}
