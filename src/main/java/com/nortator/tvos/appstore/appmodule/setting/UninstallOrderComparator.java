/*
 * Orders apps by size, from largest to smallest.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import com.nortator.tvos.appstore.appmodule.myapp.model.AppInfo;

import java.util.Comparator;

/** app大小排序 */
final class UninstallOrderComparator implements Comparator {
	final UninstallActivity activity;

	UninstallOrderComparator(UninstallActivity uninstallActivity) {
		this.activity = uninstallActivity;
	}

	@Override
	public final int compare(final Object a, final Object b) {
		AppInfo a1 = (AppInfo) a;
		AppInfo b1 = (AppInfo) b;
		// Returns 1 when a is smaller, so with sizes 10 and 20 the app of size 20 sorts first;
		// equal sizes give 0.
		return a1.getSize() < b1.getSize() ? 1 : a1.getSize() == b1.getSize() ? 0 : -1;
	}
}
