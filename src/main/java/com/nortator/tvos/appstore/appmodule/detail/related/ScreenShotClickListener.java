/*
 * Opens the screenshot browser at the clicked item, after logging the click with both analytics
 * services.
 */
package com.nortator.tvos.appstore.appmodule.detail.related;

import android.view.View;

import com.nortator.tvos.appstore.widget.PictureBrowserDialog;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

final class ScreenShotClickListener implements View.OnClickListener {
	final ScreenShotAdapter adapter;
	final int position;

	ScreenShotClickListener(ScreenShotAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		MobclickAgent.onEvent(adapter.context, "u_detail_screen");
		try {
			Statis.onEvent("u_detail_screen");
		} catch (Throwable th) {
			th.printStackTrace();
		}
		// The large URL list is used when present and the thumbnail list otherwise. Position is
		// the index the dialog starts at, so it points at the same screenshot only when both lists
		// share order.
		new PictureBrowserDialog(adapter.context, adapter.largeScreenshotUrls != null ? (String[]) adapter.largeScreenshotUrls.toArray(new String[adapter.largeScreenshotUrls.size()]) : (String[]) adapter.screenshotUrls.toArray(new String[adapter.screenshotUrls.size()]), position).show();
	}
}
