/*
 * Closes the detail activity on either BackPressListener callback, the back press or the
 * left-click event, both behind the same null and isFinishing check.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import com.nortator.tvos.appstore.widget.BackPressListener;

/**
 * ClassName: DetailBackListener.java Description: 返回或左键时关闭详情页
 * 
 */
final class DetailBackListener implements BackPressListener {
	final DetailActivity activity;

	DetailBackListener(final DetailActivity _activity) {
		this.activity = _activity;
	}

	public final void onBackPress() {
		if ((this.activity != null) && (!this.activity.isFinishing()))
			this.activity.finish();
	}

	public final void onLeftClickListenEvent() {
		if ((this.activity != null) && (!this.activity.isFinishing()))
			this.activity.finish();
	}
}
