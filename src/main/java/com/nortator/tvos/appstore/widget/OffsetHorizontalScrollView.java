/*
 * A HorizontalScrollView that ignores arrow-key scrolling. When a single scroll step moves more
 * than offset pixels, it pushes the position a further offset in the same direction. With
 * adjustPadding set, it also switches between left padding and a matching negative left margin,
 * depending on whether the view sits at the start.
 */
package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nortator.tvos.appstore.StyleableAttrs;
import com.nortator.tvos.appstore.callback.Marker;

/**
 * 可水平滚动
 */
public class OffsetHorizontalScrollView extends HorizontalScrollView {

	/** 控件距离左/上边偏移量 */
	private int offset;
	/** 是否调节控件距离 */
	private boolean adjustPadding;

	private Marker scrollListener;

	public OffsetHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public OffsetHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		if (null != attrs) {
			TypedArray t = context.obtainStyledAttributes(attrs, StyleableAttrs.swipeAttrs);
			// The default is 43 px. Without attributes, offset stays 0 and adjustPadding stays
			// false.
			offset = t.getDimensionPixelOffset(0, 43);
			adjustPadding = t.getBoolean(1, false);
			t.recycle();
		}
	}

	@Override
	public boolean arrowScroll(int direction) {// 来屏蔽上下左右方向键
		return false;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {// l是目前的横向位置，oldl是上一次的横向位置，可以比较这两个值来判断滚动的方向
		// Example with offset 43: a jump from 0 to 100 calls scrollTo(143). The resulting change
		// of exactly 43 is not greater than offset, so when unclamped the push happens only once.
		if (Math.abs(oldl - l) > offset) {
			if (l > oldl) {
				scrollTo(l + offset, 0);
				if (scrollListener != null) {

				}
			} else {
				scrollTo(l - offset, 0);
				if (scrollListener != null) {

				}
			}
		}

		if (adjustPadding) {
			// At position 0, a left padding of offset and a leftMargin of -offset shift the view
			// left while insetting its content by the same amount; elsewhere both go back to 0.
			if (l == 0) {
				setPadding(offset, getPaddingTop(), getPaddingRight(), getPaddingBottom());
				if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
					((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin = -offset;
				} else if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
					((LinearLayout.LayoutParams) getLayoutParams()).leftMargin = -offset;
				}
			} else {
				setPadding(0, getPaddingTop(), getPaddingRight(), getPaddingBottom());
				if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
					((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin = 0;
				} else if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
					((LinearLayout.LayoutParams) getLayoutParams()).leftMargin = 0;
				}
			}
		}
	}
}
