package com.nortator.tvos.appstore.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The vertical, paged lists of the store (grids of apps, films, subjects). Same key and focus
 * handling as CustomRecyclerView.
 */
public class VerticalCustomRecyclerView extends CustomRecyclerView {

	public VerticalCustomRecyclerView(Context context) {
		super(context);
	}

	public VerticalCustomRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalCustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
