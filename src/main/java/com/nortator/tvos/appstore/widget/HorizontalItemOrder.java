/*
 * Comparator for ScrollRightLeftViewPager children; every view passed in must carry that pager's
 * LayoutParams, or the cast fails.
 */
package com.nortator.tvos.appstore.widget;

import android.view.View;

import java.util.Comparator;

/**
 * 装饰视图排在后面,其余按子视图索引排序
 */
final class HorizontalItemOrder implements Comparator {

	@Override
	public final int compare(Object view1, Object view2) {
		Object lp1 = ((View) view1).getLayoutParams();
		Object lp2 = ((View) view2).getLayoutParams();
		
		ScrollRightLeftViewPager.LayoutParams llp1 = (ScrollRightLeftViewPager.LayoutParams) lp1;
		ScrollRightLeftViewPager.LayoutParams llp2 = (ScrollRightLeftViewPager.LayoutParams) lp2;
		if (llp1.isDecor != llp2.isDecor) {
			// With mixed decor flags the decor view sorts later, whatever its index.
			return llp1.isDecor ? 1 : -1;
		}
		// Example: child indices 2 and 5 give -3, so 2 sorts first.
		return llp1.childIndex - llp2.childIndex;
	}
}
