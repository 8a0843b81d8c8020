/*
 * Turns callbacks from the list's GestureDetector into HorizontalListView actions. Down and fling
 * are handed to the list, and scrolls add to nextScrollX and request layout. Taps and long presses
 * are resolved to a child index and reported to the item listeners with the adapter position.
 */
package com.nortator.tvos.appstore.widget;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

final class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {
	private HorizontalListViewGestureListener(HorizontalListView list) {
		super();
		this.list = list;
	}

	HorizontalListViewGestureListener(HorizontalListView list, byte coil) {
		this(list);
	}

	final HorizontalListView list;

	@Override
	public final boolean onDown(MotionEvent event) {
		return list.handleDown(event);
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return list.handleFling(velocityX);
	}

	@Override
	public final void onLongPress(MotionEvent event) {
		HorizontalListView.access$5700(list);
		// The result is a visible child index; a negative value means no child was hit, and
		// touchBlocked suppresses the callback.
		int position = HorizontalListView.access$4600(list, (int) event.getX(), (int) event.getY());
		if (position >= 0 && !list.touchBlocked) {
			View child = list.getChildAt(position);
			AdapterView.OnItemLongClickListener onItemLongClickListener = list.getOnItemLongClickListener();
			if (onItemLongClickListener != null) {
				// Adds firstItemPosition to turn the child index into an adapter position; for
				// example, child 2 with first item 10 gives item 12.
				int itemPosition = position + list.firstItemPosition;
				long itemId = list.adapter.getItemId(itemPosition);
				boolean handled = onItemLongClickListener.onItemLongClick(list, child, itemPosition, itemId);
				// Haptic feedback happens only when the listener reports that it handled the
				// press.
				if (handled) {
					list.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
				}
			}
		}
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		HorizontalListView.access$5500(list, true);
		HorizontalListView.access$5400(list, HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
		HorizontalListView.access$5700(list);
		// nextScrollX grows by distanceX truncated, while the helper gets the rounded value; for
		// example, 2.6 adds 2 here and passes 3.
		list.nextScrollX += (int) distanceX;
		int distance = Math.round(distanceX);
		HorizontalListView.access$5300(list, distance);
		list.requestLayout();
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		HorizontalListView.access$5700(list);
		AdapterView.OnItemClickListener itemClickListener = list.getOnItemClickListener();
		int position = HorizontalListView.access$4600(list, (int) event.getX(), (int) event.getY());
		if (position >= 0 && !list.touchBlocked) {
			View child = list.getChildAt(position);
			int itemPosition = position + list.firstItemPosition;
			if (itemClickListener != null) {
				long itemId = list.adapter.getItemId(itemPosition);
				itemClickListener.onItemClick(list, child, itemPosition, itemId);
				return true;
			}
		}
		// When there is no hit, no item listener, or touch is blocked, the whole-view click
		// listener fires instead if touch is not blocked, and false is returned.
		if (list.clickListener != null && !list.touchBlocked) {
			list.clickListener.onClick(list);
		}
		return false;
	}
}
