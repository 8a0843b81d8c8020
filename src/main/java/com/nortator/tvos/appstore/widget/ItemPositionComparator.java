/*
 * Sorts ItemInfo records by ascending position; any other type passed in fails the cast.
 */
package com.nortator.tvos.appstore.widget;

import java.util.Comparator;

/**
 * 按item索引排序
 */
final class ItemPositionComparator implements Comparator<Object>{

	@Override
	public final int compare(Object lhs, Object rhs) {
		Object li = (ItemInfo) lhs;
		Object ri = (ItemInfo) rhs;
		// Example: positions 4 and 1 give 3, placing 1 first.
		return ((ItemInfo) li).position - ((ItemInfo) ri).position;
	}
}
