/*
 * Orders AppNetworkInfo entries from the highest downloadDiff to the lowest. MonitorHandler uses
 * it on each refresh tick so the busiest downloaders come first before the list is cut to nine
 * rows.
 */
package com.nortator.tvos.appstore.appmodule.networkmonitor;

import com.nortator.tvos.appstore.appmodule.networkmonitor.model.AppNetworkInfo;

import java.util.Comparator;

final class DownloadSpeedComparator implements Comparator {
	final NetworkMonitorActivity activity;

	DownloadSpeedComparator(NetworkMonitorActivity activity) {
		this.activity = activity;
	}

	/**
	 * A larger diff sorts first: with diffs 5 and 10, compare(5, 10) returns 1 and compare(10, 5)
	 * returns -1, giving the order 10 then 5; equal diffs return 0.
	 */
	public final int compare(Object lhs, Object rhs) {
		AppNetworkInfo first = (AppNetworkInfo) lhs;
		AppNetworkInfo second = (AppNetworkInfo) rhs;
		if (first.getDownloadDiff() < second.getDownloadDiff()) {
			return 1;
		}
		return first.getDownloadDiff() != second.getDownloadDiff() ? -1 : 0;
	}
}
