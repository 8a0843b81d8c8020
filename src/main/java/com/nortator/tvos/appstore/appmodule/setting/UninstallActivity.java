/*
 * Lists installed apps in a three-column grid and starts system uninstalls for them. doSelf loads
 * and sorts the apps, builds the adapter and registers PackageChangeReceiver; refreshList repeats
 * the sort and padding on the same list. Batch mode fills pendingPackages, which uninstallNext and
 * message 124 work through. onDestroy drops pending messages and unregisters the receiver
 * registered in doSelf.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.appmodule.myapp.model.AppInfo;
import com.nortator.tvos.appstore.appmodule.setting.adapter.UninstallAppAdapter;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.nortator.tvos.appstore.widget.recyclerview.VerticalCustomRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 卸载: the installed third-party apps, largest first, three to a row. A click hands the package
 * to the system's delete screen. The batch button switches to edit mode, where clicks mark apps;
 * pressing it again uninstalls the marked ones one after another (message 124 starts the next
 * once the current one is gone).
 */
public class UninstallActivity extends BaseActivity implements RecyclerItemListener<AppInfo> {

	Context context;
	/**
	 * The grid's backing list, passed through CommonUtils.padAppList after each sort.
	 */
	List<AppInfo> apps;
	/**
	 * Filled from apps before padding; the empty view follows this list, not apps.
	 */
	List<String> packageNames;
	/**
	 * Marked names awaiting uninstall, in list order; uninstallNext always starts index 0.
	 */
	List<String> pendingPackages = new ArrayList<String>();
	/**
	 * Package of the last started uninstall; null after uninstallNext finds nothing pending.
	 */
	String currentPackage;
	UninstallAppAdapter adapter;
	private VerticalCustomRecyclerView listView;
	private TextView batchButton;
	private View emptyView;
	private PackageChangeReceiver packageReceiver;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 124 advances the batch on the main thread; other codes are ignored.
			if (msg.what == 124) {
				uninstallNext();
			}
		}
	};

	@Override
	protected void loadXML() {
		setContentView(R.layout.activity_uninstall);
		context = this;
	}

	@Override
	protected void initSelfView() {
		listView = (VerticalCustomRecyclerView) findViewById(R.id.recyclerview_uninstall);
		batchButton = (TextView) findViewById(R.id.rel_batch_uninstall);
		emptyView = findViewById(R.id.tv_uninstall_empty);
		listView.setLayoutManager(new CustomGridLayoutManager(context, 3, 1));
	}

	@Override
	protected void initListener() {
		batchButton.setOnClickListener(this);
	}

	@Override
	protected void doSelf() {
		apps = CommonUtils.getInstalledApps(context, false);
		Collections.sort(apps, new UninstallOrderComparator(this));
		// Built after sorting and before padAppList, so it holds the sorted entries
		// getInstalledApps returned.
		packageNames = new ArrayList<String>();
		for (AppInfo app : apps) {
			packageNames.add(app.getAppName());
		}
		CommonUtils.padAppList(apps);
		adapter = new UninstallAppAdapter(context, apps);
		adapter.setItemListener(this);
		listView.setAdapter(adapter);
		emptyView.setVisibility(packageNames.isEmpty() ? View.VISIBLE : View.GONE);

		packageReceiver = new PackageChangeReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Package broadcasts carry a package: URI; a filter without this scheme would match none
		// of them.
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
	}

	/** 重新排序并刷新列表 */
	final void refreshList() {
		Collections.sort(apps, new UninstallOrderComparator(this));
		CommonUtils.padAppList(apps);
		adapter.setItems(apps);
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(packageNames.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** 卸载下一个已选应用 */
	final void uninstallNext() {
		// Reset first so it stays null when the queue is empty. Index 0 is read, not removed, so a
		// second call on an unchanged list starts the same package again.
		currentPackage = null;
		if (!pendingPackages.isEmpty()) {
			currentPackage = pendingPackages.get(0);
			InstallManager.startUninstall(context, currentPackage);
		}
	}

	@Override
	public void onClickEvent(View v) {
		if (v.getId() == R.id.rel_batch_uninstall) {
			if (!adapter.isEditMode()) {
				adapter.setEditMode(true);
				batchButton.setText(R.string.uninstall_batch_confirm);
			} else {
				adapter.setEditMode(false);
				batchButton.setText(R.string.uninstall_batch);
				pendingPackages.clear();
				for (AppInfo app : apps) {
					// Example: A and C marked, B not, gives [A, C]; apps with checked set or a
					// name already queued are skipped.
					if (app.isSelected() && !app.checked && !pendingPackages.contains(app.getAppName())) {
						pendingPackages.add(app.getAppName());
					}
					// Every app is unmarked, queued or not, so the next edit session starts empty.
					app.setSelected(false);
				}
				uninstallNext();
			}
			// Both branches switch edit mode, so the whole grid is redrawn.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(View view, AppInfo app) {
		if (adapter.isEditMode()) {
			app.setSelected(!app.isSelected());
			adapter.notifyDataSetChanged();
		} else {
			currentPackage = app.getAppName();
			InstallManager.startUninstall(context, currentPackage);
		}
	}

	@Override
	public void onItemSelected(View view, AppInfo app, int position) {
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		// Null when doSelf never registered the receiver, so unregistering is skipped.
		if (packageReceiver != null) {
			unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
		super.onDestroy();
	}
}
