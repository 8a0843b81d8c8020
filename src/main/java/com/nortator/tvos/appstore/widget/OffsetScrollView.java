/*
 * A ScrollView that ignores arrow keys and adds offset pixels to any single vertical scroll step
 * larger than offset. It reports the direction through an optional StateListener. With
 * adjustPadding set, it trades top padding for a negative top margin when at the top, then
 * requests a layout pass.
 */
package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.nortator.tvos.appstore.StyleableAttrs;
import com.nortator.tvos.appstore.callback.StateListener;

/**
 * 
 * 滚动距离
 */
public class OffsetScrollView extends ScrollView {

	/** 偏移值 */
	private int offset;
	/** 是否调整布局 */
	private boolean adjustPadding;

	private StateListener scrollCallback;

	/**
	 * Passing null stops the callbacks.
	 */
	public void setStateListener(StateListener listener) {
		scrollCallback = listener;
	}

	public OffsetScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public OffsetScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		if (null != attrs) {
			TypedArray t = context.obtainStyledAttributes(attrs, StyleableAttrs.swipeAttrs);
			offset = t.getDimensionPixelOffset(0, 43);
			adjustPadding = t.getBoolean(1, false);
			t.recycle();
		}
	}

	/** 来屏蔽上下左右方向键 */
	@Override
	public boolean arrowScroll(int direction) {
		return false;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Example with offset 43: a step from 200 to 260 scrolls on to 303, and the nested change
		// of 43 is not larger, so it stops there. Callbacks run after scrollTo: onFinish on
		// downward moves and onStart on upward ones.
		if (offset < Math.abs(oldt - t)) {
			if (t > oldt) {
				scrollTo(0, t + offset);
				if (scrollCallback != null) {
					scrollCallback.onFinish();
				}
			} else {
				scrollTo(0, t - offset);
				if (scrollCallback != null) {
					scrollCallback.onStart();
				}
			}
		}

		if (adjustPadding) {
			// At the top, a top padding of offset and a topMargin of -offset move the view up
			// while keeping its content in place; elsewhere both return to 0. requestLayout
			// applies the margin change.
			if (t == 0) {
				setPadding(getPaddingLeft(), offset, getPaddingRight(), getPaddingBottom());
				if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
					((RelativeLayout.LayoutParams) getLayoutParams()).topMargin = -offset;
				} else if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
					((LinearLayout.LayoutParams) getLayoutParams()).topMargin = -offset;
				}
			} else {
				setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
				if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
					((RelativeLayout.LayoutParams) getLayoutParams()).topMargin = 0;
				} else if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
					((LinearLayout.LayoutParams) getLayoutParams()).topMargin = 0;
				}
			}
			requestLayout();
		}
	}

}
