package com.nortator.tvos.appstore.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid for remote-control lists. A key press moves the focus to the neighbouring cell by adapter
 * position, scrolling it in when it is not laid out yet, so the focus never jumps to whatever view
 * happens to lie in that direction. Along the scroll orientation the focus stays in the list at its
 * first and last row; across it, a move past the edge is left to the normal focus search.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

	private int scrollOrientation;

	public CustomGridLayoutManager(Context context, int spanCount, int orientation) {
		this(context, spanCount, orientation, false);
	}

	public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
		scrollOrientation = orientation;
	}

	/**
	 * Which axis keeps the focus at the list's ends (HORIZONTAL or VERTICAL).
	 */
	public void setScrollOrientation(int orientation) {
		scrollOrientation = orientation;
	}

	/**
	 * The adapter position a key press in direction moves to from position, or
	 * RecyclerView.NO_POSITION when it leaves the grid across the scroll orientation. A move past
	 * the first or last row along the scroll orientation returns position itself.
	 */
	int nextFocusPosition(int position, int direction) {
		int count = getItemCount();
		int span = getSpanCount();
		boolean vertical = getOrientation() == VERTICAL;
		int step;
		boolean alongRows; // true when the key moves within a row (a line of the scroll direction)
		switch (direction) {
			case View.FOCUS_LEFT:
				step = vertical ? -1 : -span;
				alongRows = vertical;
				break;
			case View.FOCUS_RIGHT:
				step = vertical ? 1 : span;
				alongRows = vertical;
				break;
			case View.FOCUS_UP:
				step = vertical ? -span : -1;
				alongRows = !vertical;
				break;
			case View.FOCUS_DOWN:
				step = vertical ? span : 1;
				alongRows = !vertical;
				break;
			default:
				return RecyclerView.NO_POSITION;
		}
		boolean keyAlongScroll = (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)
				? scrollOrientation == HORIZONTAL : scrollOrientation == VERTICAL;
		int next = position + step;
		if (alongRows) {
			// A step inside a row must stay in the same row.
			if (next < 0 || next >= count || next / span != position / span) {
				return keyAlongScroll ? position : RecyclerView.NO_POSITION;
			}
			return next;
		}
		if (next < 0) {
			return keyAlongScroll ? position : RecyclerView.NO_POSITION;
		}
		if (next >= count) {
			// The last line may be short: move to its last cell when it lies beyond this one.
			if ((count - 1) / span > position / span) {
				return count - 1;
			}
			return keyAlongScroll ? position : RecyclerView.NO_POSITION;
		}
		return next;
	}

	@Override
	public View onInterceptFocusSearch(View focused, int direction) {
		View item = findContainingItemView(focused);
		if (item == null) {
			return super.onInterceptFocusSearch(focused, direction);
		}
		// A move between focusable parts of one cell stays with the normal search.
		View inside = FocusFinder.getInstance().findNextFocus((ViewGroup) item.getParent(), focused, direction);
		if (inside != null && findContainingItemView(inside) == item) {
			return super.onInterceptFocusSearch(focused, direction);
		}
		int position = getPosition(item);
		int next = nextFocusPosition(position, direction);
		if (next == RecyclerView.NO_POSITION) {
			return super.onInterceptFocusSearch(focused, direction);
		}
		if (next == position) {
			return focused;
		}
		View target = findViewByPosition(next);
		if (target == null) {
			// Not laid out yet: bring it in and keep the focus until the next key press.
			scrollToPosition(next);
			return focused;
		}
		return target;
	}
}
