/*
 * Comparator for ScrollUpDownViewPager children that orders non-decor views by child index ahead
 * of decor views; each view must carry that pager's LayoutParams.
 */
package com.nortator.tvos.appstore.widget;

import android.view.View;

import java.util.Comparator;

/**
 * 装饰视图排在后面,其余按子视图索引排序
 */
final class VerticalItemOrder implements Comparator  {
	
	@Override
	public final int compare(Object view1, Object view2) {
		Object lp1 = ((View) view1).getLayoutParams();
		Object lp2 = ((View) view2).getLayoutParams();
		
		ScrollUpDownViewPager.LayoutParams Llp1 = (ScrollUpDownViewPager.LayoutParams) lp1;
		ScrollUpDownViewPager.LayoutParams Llp2 = (ScrollUpDownViewPager.LayoutParams) lp2;
		if (Llp1.isDecor != Llp2.isDecor) {
			// With mixed decor flags the decor view sorts later, whatever its index.
			return Llp1.isDecor ? 1 : -1;
		}
		// Example: indices 3 and 1 give 2, so 1 comes first.
		return Llp1.childIndex - Llp2.childIndex;
	}

}
