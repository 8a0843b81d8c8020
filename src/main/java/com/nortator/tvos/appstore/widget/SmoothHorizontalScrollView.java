/*
 * A HorizontalScrollView that changes how far it scrolls to bring a focused child rectangle into
 * view, keeping a margin from styled attributes between that rectangle and the visible edges.
 */
package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.nortator.tvos.appstore.StyleableAttrs;

/**
 * 
 * 动态设置滚动边距，使滚动平衡
 * 
 */

public class SmoothHorizontalScrollView extends HorizontalScrollView {
	final String tag = "SmoothHorizontalScrollView";

	public SmoothHorizontalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmoothHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray typeArray = context.obtainStyledAttributes(attrs, StyleableAttrs.iconAttrs);

		scrollMargin = typeArray.getDimensionPixelOffset(0, 100);

		typeArray.recycle();
	}

	int scrollMargin;

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		if (getChildCount() == 0) {
			return 0;
		}
		int width = getWidth();
		int screenLeft = getScrollX();
		int screenRight = screenLeft + width;
		// The margin is dropped when the rect touches the left or right end of the content, so the
		// first and last children can sit flush with the edge.
		if (rect.left > 0) {
			screenLeft += scrollMargin;
		}
		if (rect.right < getChildAt(0).getWidth()) {
			screenRight -= scrollMargin;
		}

		int scrollXDelta = 0;
		// With width 1000, scrollX 0 and margin 100, the usable band is 100 to 900. A rect at 850
		// to 1050 yields 150, capped by the content's right edge minus 900.
		if (rect.right > screenRight && rect.left > screenLeft) {
			if (rect.width() > width) {
				scrollXDelta += (rect.left - screenLeft);
			} else {
				scrollXDelta += (rect.right - screenRight);
			}
			
			scrollXDelta = Math.min(scrollXDelta,
					getChildAt(0).getRight() - screenRight);
		} else if (rect.left < screenLeft && rect.right < screenRight) {

			if (rect.width() > width) {
				scrollXDelta -= (screenRight - rect.right);
			} else {
				scrollXDelta -= (screenLeft - rect.left);
			}
			scrollXDelta = Math.max(scrollXDelta, -getScrollX());
		} else {
			scrollXDelta = 0;
		}
		return scrollXDelta;
	}

}
