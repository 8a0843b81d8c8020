/*
 * Touch listener that feeds every event to the list's gestureDetector and returns whether the
 * detector consumed it.
 */
package com.nortator.tvos.appstore.widget;

import android.view.MotionEvent;
import android.view.View;

final class HorizontalListViewTouchListener implements View.OnTouchListener {

	HorizontalListViewTouchListener(HorizontalListView list) {
		this.list = list;
	}

	final HorizontalListView list;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return list.gestureDetector.onTouchEvent(event);
	}

}
