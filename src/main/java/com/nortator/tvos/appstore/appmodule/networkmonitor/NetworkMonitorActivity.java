/*
 * Shows which apps with network access are transferring data, along with device-wide upload and
 * download rates. doSelf registers PackageChangeReceiver and starts StatsRefreshTask on a
 * background thread. That task fills appList and signals MonitorHandler, which then polls per-uid
 * counters from the kernel stats file every second. appList, the adapter and the
 * lastTxBytes/lastRxBytes baselines are shared package-private state that the task, the receiver
 * and the handler read and write.
 */
package com.nortator.tvos.appstore.appmodule.networkmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.appmodule.networkmonitor.model.AppNetworkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NetworkMonitorActivity extends BaseActivity {
	private static final String TAG = NetworkMonitorActivity.class
			.getSimpleName();
	RelativeLayout dataLayout = null;
	LinearLayout totalLayout = null;

	TextView uploadTotalView = null;
	TextView downloadTotalView = null;

	ListView listView = null;
	TextView emptyView = null;

	NetworkInfoAdapter adapter = null;
	/**
	 * Holds every tracked app, including idle ones; the handler filters it into displayed rows on
	 * each tick.
	 */
	List<AppNetworkInfo> appList = new ArrayList<AppNetworkInfo>();

	/**
	 * Each data line of this kernel file carries per-uid byte counters; readUidTraffic parses it.
	 */
	private String statsFilePath = "/proc/net/xt_qtaguid/stats";
	Context context;

	/**
	 * Device-wide byte counts at the last refresh; the handler subtracts them from the current
	 * totals to get per-second figures.
	 */
	long lastTxBytes = 0L;
	long lastRxBytes = 0L;

	/**
	 * Must run after loadXML, because findViewById finds these views only once the content view is
	 * set, and doSelf needs dataLayout to be non-null.
	 */
	protected void initSelfView() {
		dataLayout = (RelativeLayout) findViewById(R.id.rel_data);
		totalLayout = (LinearLayout) findViewById(R.id.lin_total);
		uploadTotalView = (TextView) findViewById(R.id.tv_upload_total);
		downloadTotalView = (TextView) findViewById(R.id.tv_download_total);
		listView = (ListView) findViewById(R.id.lv_data);
		emptyView = (TextView) findViewById(R.id.tv_empty);
	}

	protected void initListener() {

	}

	protected void loadXML() {
		this.setContentView(R.layout.activity_network_monitor);
		// The background task, the adapter and the receiver all use this context, so it has to be
		// set before doSelf starts the task.
		context = NetworkMonitorActivity.this;
	}

	protected void doSelf() {
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		packageFilter.addDataScheme("package");
		NetworkMonitorActivity.this.registerReceiver(packageReceiver,
				packageFilter);
		
		dataLayout.setVisibility(View.GONE);
		// The package scan runs off the main thread; the data area stays hidden until
		// MonitorHandler gets message 1000.
		new Thread(new StatsRefreshTask(NetworkMonitorActivity.this)).start();
	}

	public void onClickEvent(View v) {
	}

	Handler handler = new MonitorHandler(NetworkMonitorActivity.this);

	BroadcastReceiver packageReceiver = new PackageChangeReceiver(NetworkMonitorActivity.this);

	/**
	 * 当应用安装时,重新获取基本信息,并对信息进行绑定
	 */
	AppNetworkInfo buildAppInfo(String packageName) {
		AppNetworkInfo appInfo = null;
		// Returns null for an empty package name, for a package without a launch intent, or when
		// the package cannot be found; in that last case the exception is thrown before the object
		// is created.
		if (TextUtils.isEmpty(packageName)) {
			return null;
		}
		PackageManager pm = context.getPackageManager();

		if (pm.getLaunchIntentForPackage(packageName) == null) {
			return null;
		}

		try {
			ApplicationInfo ai = pm.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			appInfo = new AppNetworkInfo();
			appInfo.setAppIcon(pm.getApplicationIcon(ai));
			appInfo.setAppName(pm.getApplicationLabel(ai).toString());
			appInfo.setPackageName(packageName);

			appInfo.setUid(ai.uid);
			long[] uidTraffic = readUidTraffic(ai.uid);
			appInfo.setUpload(uidTraffic[1]);
			appInfo.setDownload(uidTraffic[0]);
			// Diffs start at zero, so a newly added app shows no speed until the next tick
			// compares its counters with the values stored here.
			appInfo.setUploadDiff(0L);
			appInfo.setDownloadDiff(0L);
			// 判断是否为系统应用
			if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
				appInfo.setUserApp(true);
			} else if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				appInfo.setUserApp(true);
			} else {
				appInfo.setUserApp(false);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appInfo;
	}

	/**
	 * Uses binary units with two decimals: 1536 gives "1.50KB", 3,221,225,472 gives "3.00GB", and
	 * anything under 1 MB, including values under 1 KB, is shown in KB, so 512 gives "0.50KB".
	 */
	public static String formatBytes(long count) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (count / (1024 * 1024 * 1024d) >= 1) {
			return df.format(count / (1024 * 1024 * 1024d)) + "GB";
		}

		if (count / (1024 * 1024d) >= 1) {
			return df.format(count / (1024 * 1024d)) + "MB";
		}
		return df.format(count / (1024d)) + "KB";

	}

	/**
	 * 从/proc/net/xt_qtaguid/stats文件中读取指定uid对应的流量信息
	 * 
	 * @param uid
	 *            : 指定的应用程序的Uid.
	 * @return: 返回该uid对应的下载,上传流量信息
	 */
	long[] readUidTraffic(int uid) {
		// Returns two sums for the uid: index 0 holds the values in column 5 of every matching
		// line, and index 1 holds the values in column 7. Callers store index 0 as download and
		// index 1 as upload.
		long[] uidTxRx = new long[2];
		long txTcpTotal = 0;
		long rxTcpTotal = 0;
		InputStreamReader in = null;
		BufferedReader reader = null;
		try {
			File statsFile = new File(statsFilePath);
			if (!statsFile.exists() || !statsFile.isFile()
					|| !statsFile.canRead()) {
				// A missing or unreadable file leaves both sums at zero.
				System.out.print("找不到指定文件");
			} else {
				in = new InputStreamReader(new FileInputStream(statsFilePath));
				reader = new BufferedReader(in);
				// The counter skips the first line, which is a header and not a data row.
				int i = 1;
				String line = null;
				while ((line = reader.readLine()) != null) {
					if (i > 1) {
						String[] uidStats = line.split(" ");
						if (uidStats != null) {
							// Column 3 holds the uid; one uid can appear on many lines, one per
							// interface or tag, so all of its lines are summed.
							if (uidStats[3].equals(String.valueOf(uid))) {
								txTcpTotal += Long.valueOf(uidStats[5]);
								rxTcpTotal += Long.valueOf(uidStats[7]);
							}
						}
					}
					i++;
				}
			}
		} catch (Exception e) {
			// Any parse failure, such as a line with fewer than eight fields or a value that is
			// not a number, stops the read, and the sums gathered up to that point are returned.
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		uidTxRx[0] = txTcpTotal;
		uidTxRx[1] = rxTcpTotal;
		return uidTxRx;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending 1001 messages ends the polling loop, and unregistering balances the
		// registration made in doSelf.
		handler.removeMessages(1001);
		unregisterReceiver(packageReceiver);
	}
}
