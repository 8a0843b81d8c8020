package com.nortator.tvos.appstore.widget.recyclerview;

import android.content.Context;

/**
 * Single-line lists (one span unless given), with the focus rules of CustomGridLayoutManager.
 */
public class CustomLinearLayoutManager extends CustomGridLayoutManager {

	public CustomLinearLayoutManager(Context context, int spanCount) {
		super(context, spanCount, VERTICAL, false);
	}

	public CustomLinearLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}
}
