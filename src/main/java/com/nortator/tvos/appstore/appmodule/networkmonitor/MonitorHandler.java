/*
 * Drives the network monitor screen on the thread that owns the activity. StatsRefreshTask sends
 * message 1000 once its first scan has filled appList; that builds the adapter and starts a loop
 * of 1001 messages, one per second. Each 1001 re-reads per-uid traffic, turns it into per-tick
 * diffs, sorts, trims and pushes the rows to the adapter, then refreshes the device-wide totals.
 * The loop continues only while an adapter exists, and onDestroy stops it by removing pending 1001
 * messages.
 */
package com.nortator.tvos.appstore.appmodule.networkmonitor;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.networkmonitor.model.AppNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MonitorHandler extends Handler {
	final NetworkMonitorActivity activity;

	MonitorHandler(NetworkMonitorActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		List activeApps;
		switch (msg.what) {
		// Message 1000 is the first display after the scan; the totals are measured from the
		// baseline StatsRefreshTask took before it started scanning.
		case 1000:
			activity.dataLayout.setVisibility(View.VISIBLE);
			if (activity.appList != null) {
				activity.totalLayout.setVisibility(View.VISIBLE);
				activity.uploadTotalView.setText(String.format(activity.getString(R.string.upload_total), new Object[] {
						NetworkMonitorActivity.formatBytes(TrafficStats.getTotalTxBytes() - activity.lastTxBytes) + "/s" }));
				activity.downloadTotalView.setText(String.format(activity.getString(R.string.download_total),
						new Object[] { NetworkMonitorActivity.formatBytes(TrafficStats.getTotalRxBytes() - activity.lastRxBytes) + "/s" }));
				activity.uploadTotalView.setVisibility(View.VISIBLE);
				activity.downloadTotalView.setVisibility(View.VISIBLE);
				activeApps = new ArrayList(activity.appList);
				// At most nine rows are shown; subList keeps the first nine of the copied list.
				if (activeApps.size() > 9) {
					activeApps = activeApps.subList(0, 9);
				}
				// When the only active entry is this app itself, the list is emptied so the empty
				// view shows instead of a lone self row.
				if ((activeApps.size() == 1) && (((AppNetworkInfo) activeApps.get(0)).getPackageName().equals(activity.getPackageName()))) {
					activeApps.clear();
				}
				activity.adapter = new NetworkInfoAdapter(activity, activeApps);
				activity.listView.setAdapter(activity.adapter);
				activity.listView.setEmptyView(activity.emptyView);
				// Starts the once-per-second refresh loop; without this first 1001 the list would
				// never update after the initial scan.
				activity.handler.sendEmptyMessageDelayed(1001, 1000L);
				break;
			} else {
				activity.listView.setEmptyView(activity.emptyView);
			}
			break;
		// Each tick stores the new cumulative counters and derives the diffs: a previous download
		// of 10,000 and a new reading of 12,048 give downloadDiff 2,048, shown as 2.00KB/s.
		case 1001:
			activeApps = new ArrayList();
			if (activity.appList != null) {
				for (AppNetworkInfo app : activity.appList) {
					long[] traffic = activity.readUidTraffic(app.getUid());
					long oldUpload = app.getUpload();
					long oldDownload = app.getDownload();
					app.setUpload(traffic[1]);
					app.setDownload(traffic[0]);
					app.setUploadDiff(traffic[1] - oldUpload);
					app.setDownloadDiff(traffic[0] - oldDownload);
					// Only apps whose cumulative counters are non-zero become rows; appList itself
					// keeps every entry so that later ticks can still compute diffs for them.
					if ((traffic[0] > 0L) || (traffic[1] > 0L)) {
						activeApps.add(app);
					}
				}
				if (activeApps != null) {
					System.setProperty("java.util.Arrays.useLegacyMergeSort",
							"true");
					Collections.sort(activeApps, new DownloadSpeedComparator(
							activity));
				}
			}

			// An adapter exists only after message 1000 has run, so a 1001 that arrives without
			// one does nothing and schedules no further tick.
			if (this.activity.adapter != null) {
				if (activeApps.size() > 9) {
					activeApps = activeApps.subList(0, 9);
				}
				if ((activeApps.size() == 1)
						&& (((AppNetworkInfo) activeApps.get(0))
								.getPackageName().equals(
										activity.getPackageName()))) {
					activeApps.clear();
				}
				activity.adapter.updateItems(activeApps);
				activity.uploadTotalView.setText(String.format(
						activity.getString(R.string.upload_total),
						new Object[] {
								NetworkMonitorActivity
										.formatBytes(TrafficStats
												.getTotalTxBytes()
												- activity.lastTxBytes)
										+ "/s" }));
				activity.downloadTotalView
						.setText(String.format(
								activity.getString(R.string.download_total),
								new Object[] {
										NetworkMonitorActivity
												.formatBytes(TrafficStats
														.getTotalRxBytes()
														- activity.lastRxBytes)
												+ "/s" }));
				// The baseline moves forward only after both totals are drawn, so each tick shows
				// the device-wide bytes since the previous tick.
				activity.lastTxBytes = TrafficStats.getTotalTxBytes();
				activity.lastRxBytes = TrafficStats.getTotalRxBytes();
				activity.uploadTotalView.setVisibility(View.VISIBLE);
				activity.downloadTotalView.setVisibility(View.VISIBLE);
				activity.handler.sendEmptyMessageDelayed(1001, 1000L);
			}
			break;
		}
	}
}
