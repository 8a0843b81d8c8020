package com.nortator.tvos.appstore.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

/**
 * RecyclerView for remote-control rows. The focused item is drawn last, so an item that grows on
 * focus is not covered by its neighbours, and arrow keys along the scroll axis are swallowed while
 * the list is still scrolling, so a fast key repeat can't push the focus out of the list before
 * the next items are laid out.
 */
public class CustomRecyclerView extends RecyclerView {

	public CustomRecyclerView(Context context) {
		this(context, null);
	}

	public CustomRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setChildrenDrawingOrderEnabled(true);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && getScrollState() != SCROLL_STATE_IDLE
				&& isScrollKey(event.getKeyCode())) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private boolean isScrollKey(int keyCode) {
		LayoutManager layout = getLayoutManager();
		if (layout == null) {
			return false;
		}
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				return layout.canScrollHorizontally();
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
				return layout.canScrollVertically();
			default:
				return false;
		}
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
		// The drawing order depends on the focused child.
		invalidate();
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		View focused = getFocusedChild();
		int focusedIndex = focused == null ? -1 : indexOfChild(focused);
		if (focusedIndex < 0) {
			return i;
		}
		// The focused child moves to the end; the ones after it move up by one.
		if (i == childCount - 1) {
			return focusedIndex;
		}
		return i < focusedIndex ? i : i + 1;
	}
}
