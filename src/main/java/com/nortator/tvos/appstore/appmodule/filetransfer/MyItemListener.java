/*
 * Callback that a file list row uses to report focus changes and clicks.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

import android.view.View;

public interface MyItemListener {
	void onItemSelected(View v, int position);

	public void onItemClick(View v, int position,boolean leftFocus);
}
