/*
 * Presents a ScrollUpDownViewPager to accessibility services as a ViewPager. It reports whether
 * the pager can scroll, adds forward and backward scroll actions to its node info, and performs
 * those actions by moving currentItem one step. canScrollForward and canScrollBackward, both based
 * on currentItem and the adapter count, gate the advertised actions as well as the performed ones,
 * so the two stay consistent.
 */
package com.nortator.tvos.appstore.widget;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * 无障碍支持,提供前后翻页动作
 */
final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {

	final ScrollUpDownViewPager pager;

	public PagerAccessibilityDelegate(ScrollUpDownViewPager pager) {
		this.pager = pager;
	}

	@Override
	public final boolean performAccessibilityAction(View view, int action,
			Bundle args) {
		// Actions the base delegate handles take precedence; only unhandled ones reach the switch.
		if (super.performAccessibilityAction(view, action, args))
			return true;
		switch (action) {
		case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
			if (canScrollForward()) {
				// The check above keeps currentItem + 1 within the last index.
				pager.setCurrentItem(pager.currentItem + 1);
				return true;
			}
		}
			return false;
		case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
			if (canScrollBackward()) {
				// The check above keeps currentItem - 1 at 0 or more.
				pager.setCurrentItem(pager.currentItem - 1);
				return true;
			}
		}
			return false;
		}
		return false;
	}

	@Override
	public final void onInitializeAccessibilityEvent(View view,
			AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(view, event);
		// Reporting the support ViewPager class name lets services treat this view like a standard
		// pager.
		event.setClassName(ViewPager.class.getName());
		final AccessibilityRecordCompat record = AccessibilityEventCompat
				.asRecord(event);
		// The pager counts as scrollable only with an adapter holding more than one item.
		record.setScrollable((pager.adapter != null)
				&& (pager.adapter.getCount() > 1) ? true : false);
		if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED
				&& pager.adapter != null) {
			record.setItemCount(pager.adapter.getCount());
			// A scroll event reports the current item as both its from index and its to index.
			record.setFromIndex(pager.currentItem);
			record.setToIndex(pager.currentItem);
		}
	}

	@Override
	public final void onInitializeAccessibilityNodeInfo(View view,
			AccessibilityNodeInfoCompat info) {
		super.onInitializeAccessibilityNodeInfo(view, info);
		// Kept the same as the event's class name so both views of the pager agree.
		info.setClassName(ViewPager.class.getName());
		info.setScrollable((pager.adapter != null)
				&& (pager.adapter.getCount() > 1) ? true : false);
		if (canScrollForward())
			info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
		if (canScrollBackward())
			info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
	}

	private boolean canScrollBackward() {
		if (pager.adapter == null)
			return false;
		// Example: with 5 items, currentItem 0 gives false and 1 through 4 give true.
		return (pager.currentItem > 0) && (pager.currentItem < pager.adapter.getCount());
	}

	private boolean canScrollForward() {
		if (pager.adapter == null)
			return false;
		// Example: with 5 items, 0 through 3 give true and 4 gives false; with 0 items this is
		// always false.
		return (pager.currentItem >= 0) && (pager.currentItem < pager.adapter.getCount() - 1);
	}
}
