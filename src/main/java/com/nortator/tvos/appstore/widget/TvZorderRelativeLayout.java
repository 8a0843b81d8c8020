package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * 
 * 此控件用来解决tv 上的zorder 问题
 * 
 */
public class TvZorderRelativeLayout extends RelativeLayout {


	/** The index of the focused child */
	private int focusedIndex = 0;

	public TvZorderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setChildrenDrawingOrderEnabled(true);
	}



	/**
	 * Only a focused direct child gives a valid index, because a deeper focused view yields -1.
	 * Recording it before the key is handled and redrawing keeps the draw order current.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int index = indexOfChild(findFocus());
		if (index >= 0 && index < getChildCount()) {
			focusedIndex = index;
			postInvalidate();
		}
		return super.dispatchKeyEvent(event);

	}

	/**
	 * Swaps the focused child with the last slot so it draws on top. With 4 children and child 1
	 * focused, the order is 0, 3, 2, 1.
	 */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {

		int index = indexOfChild(getFocusedChild());
		if (index >= 0 && index < childCount) {
			focusedIndex = index;
		}

		if (i == childCount - 1) {
			// Last item (top) would be our focused item (z-order) we exchange
			// the index
			return focusedIndex;
		}

		if (i == focusedIndex) {
			// Inverting last item when drawing the focused item
			return childCount - 1;
		}

		return i;
	}
}
