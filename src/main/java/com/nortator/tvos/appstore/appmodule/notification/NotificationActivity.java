/*
 * Builds the app store's quick menu screen: a memory usage ring, tool tiles for accelerate, clean
 * and uninstall, two shortcut slots that adapt to usage, an all-categories tile, two category
 * tiles and three frequent-app tiles. initSelfView binds the views, starts the memory animation,
 * fills the shortcut slots from usage counters in AppPreferences and builds menuViews;
 * initListener then walks menuViews, so initSelfView must run first. onClickEvent logs each click
 * to both MobclickAgent and Statis, then opens an activity, launches a component in a helper
 * package, or offers to install that package when it is missing. onResume restarts the ring and
 * reloads frequentApps on a shared executor; doSelf registers a local install receiver that
 * onDestroy removes.
 */
package com.nortator.tvos.appstore.appmodule.notification;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.ChannelInfo;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.preferences.AppPreferences;
import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.application.util.ChannelUtil;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.DeviceUtil;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.application.util.MemoryCleaner;
import com.nortator.tvos.appstore.appmodule.category.AppCategoryActivity;
import com.nortator.tvos.appstore.appmodule.filetransfer.FileTransferActivity;
import com.nortator.tvos.appstore.appmodule.good.AllCategoryActivity;
import com.nortator.tvos.appstore.appmodule.myapp.model.AppInfo;
import com.nortator.tvos.appstore.appmodule.setting.AccelerateActivity;
import com.nortator.tvos.appstore.appmodule.setting.AppInstallingActivity;
import com.nortator.tvos.appstore.appmodule.setting.UninstallActivity;
import com.nortator.tvos.appstore.appmodule.setting.update.AppUpdateActivity;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.MessageDialog;
import com.nortator.tvos.appstore.widget.MetroView;
import com.nortator.tvos.appstore.widget.ProgressCircle;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements View.OnKeyListener only to receive key events from the menu tiles; onKey returns
 * false, so those events carry on to normal handling such as focus movement.
 */
public class NotificationActivity extends BaseActivity implements View.OnKeyListener {
	private MetroView accelerateView, cleanView, uninstallView;
	private MetroView topView1, topView2;
	private AsyncImageView topIcon1, topIcon2;
	private TextView topName1, topName2;
	private MetroView allCategoryView;
	private MetroView categoryView1, categoryView2;
	private AsyncImageView categoryIcon1, categoryIcon2;
	private TextView categoryName1, categoryName2;
	private MetroView appView1, appView2, appView3;
	AsyncImageView appIcon1, appIcon2, appIcon3;
	TextView appName1, appName2, appName3;
	private TextView memoryPercentView;

	/**
	 * Every clickable tile, in the order initSelfView adds them. It stays null until initSelfView
	 * has run.
	 */
	private ArrayList<MetroView> menuViews;

	ProgressCircle memoryCircle;
	/**
	 * memoryPercent is the value on screen; targetPercent is the usage read once in initSelfView
	 * and caps every later refresh.
	 */
	private int memoryPercent;
	private int targetPercent;
	/**
	 * Arc length in degrees derived from memoryPercent with integer division, e.g. 37% gives
	 * 37*360/100 = 133.
	 */
	int sweepAngle;
	protected int progress = 0;
	/**
	 * Set to true when refreshMemoryPercent starts an animation thread; while it stays true,
	 * further refresh calls do nothing.
	 */
	protected boolean isScanning;
	private MemoryCleaner memoryInfo;

	/* 快捷菜单编号 */
	private final int MENU_UPDATE = 0;
	/**
	 * Slot codes stored in topOneMenu and topTwoMenu and dispatched by openMenuItem;
	 * updateTopSlots picks among them from the usage counters.
	 */
	private final int MENU_DOWNLOAD = 1;
	private final int MENU_SLOT_2 = 2;
	private final int MENU_FILE_MANAGER = 3;
	private final int MENU_NETWORK = 4;
	private final int MENU_FILE_TRANSFER = 5;

	/**
	 * These defaults match the no-usage case in updateTopSlots: download manager first, network
	 * acceleration second.
	 */
	private int topOneMenu = MENU_DOWNLOAD;
	private int topTwoMenu = MENU_NETWORK;

	private boolean autoRefresh = true;
	/**
	 * Registered in doSelf and unregistered in onDestroy through the same LocalBroadcastManager.
	 */
	private AppInstallReceiver installReceiver;
	/**
	 * Frequent apps in display order; app tile k launches entry k-1. onResume replaces it with an
	 * empty list before it queues the loader task.
	 */
	List<AppInfo> frequentApps;

	@Override
	protected void doSelf() {
		// 注册广播接收者，用来接收安装通知
		installReceiver = new AppInstallReceiver(this);
		// Six actions: five install-success notices and one failure notice. LocalBroadcastManager
		// delivers only broadcasts sent through it inside this process, not system-wide ones.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.nortator.tvos.appstore.quite.accelerate_install_success_dl");
		filter.addAction("com.nortator.tvos.appstore.quite.clean_install_success_dl");
		filter.addAction("com.nortator.tvos.appstore.quite.nettest_install_success_dl");
		filter.addAction("com.nortator.tvos.appstore.quite.netspeedup_install_success_dl");
		filter.addAction("com.nortator.tvos.appstore.quite.filemgr_install_success_dl");
		filter.addAction("com.nortator.tvos.appstore.quite.install_failed_dl");
		LocalBroadcastManager.getInstance(this).registerReceiver(installReceiver, filter);
	}

	@Override
	protected void initListener() {
		// menuViews is created in initSelfView, so calling this first would throw
		// NullPointerException.
		for (int i = 0; i < menuViews.size(); i++) {
			menuViews.get(i).setOnKeyListener(this);
			menuViews.get(i).setOnClickListener(this);
		}
	}

	@Override
	protected void initSelfView() {
		accelerateView = (MetroView) findViewById(R.id.rl_accelerate);
		cleanView = (MetroView) findViewById(R.id.rl_clean);
		uninstallView = (MetroView) findViewById(R.id.rl_uninstall);

		topView1 = (MetroView) findViewById(R.id.rl_top_1);
		topView2 = (MetroView) findViewById(R.id.rl_top_2);
		topIcon1 = (AsyncImageView) findViewById(R.id.iv_top_1);
		topIcon2 = (AsyncImageView) findViewById(R.id.iv_top_2);
		topName1 = (TextView) findViewById(R.id.tv_top_1);
		topName2 = (TextView) findViewById(R.id.tv_top_2);

		allCategoryView = (MetroView) findViewById(R.id.rl_all_category);

		categoryView1 = (MetroView) findViewById(R.id.rl_category_1);
		categoryView2 = (MetroView) findViewById(R.id.rl_category_2);
		categoryIcon1 = (AsyncImageView) findViewById(R.id.iv_category_1);
		categoryName1 = (TextView) findViewById(R.id.tv_category_1);
		categoryIcon2 = (AsyncImageView) findViewById(R.id.iv_category_2);
		categoryName2 = (TextView) findViewById(R.id.tv_category_2);

		appView1 = (MetroView) findViewById(R.id.rl_app_1);
		appView2 = (MetroView) findViewById(R.id.rl_app_2);
		appView3 = (MetroView) findViewById(R.id.rl_app_3);
		appIcon1 = (AsyncImageView) findViewById(R.id.iv_app_1);
		appIcon2 = (AsyncImageView) findViewById(R.id.iv_app_2);
		appIcon3 = (AsyncImageView) findViewById(R.id.iv_app_3);
		appName1 = (TextView) findViewById(R.id.tv_app_1);
		appName2 = (TextView) findViewById(R.id.tv_app_2);
		appName3 = (TextView) findViewById(R.id.tv_app_3);

		memoryPercentView = (TextView) findViewById(R.id.tv_memory_percent);
		memoryCircle = (ProgressCircle) findViewById(R.id.view_circle);
		memoryCircle.setRingColor("#b2ffffff");
		memoryCircle.setProgressColor("#177900");
		memoryInfo = new MemoryCleaner(this);
		// This first reading sets both the shown value and targetPercent, which later refreshes
		// never exceed.
		memoryPercent = MemoryCleaner.getMemoryUsagePercent();
		// Integer math: 64% gives 64*360/100 = 23040/100 = 230 degrees.
		sweepAngle = memoryPercent * 360 / 100;
		targetPercent = memoryPercent;
		memoryCircle.setSweepAngle(sweepAngle);
		memoryPercentView.setText(memoryPercent + "%");

		// Starts the ring animation; the onResume call that follows is skipped while isScanning
		// remains true.
		refreshMemoryPercent();

		// 初始化快捷菜单
		updateTopSlots();

		categoryIcon1.setImageResource(R.drawable.film_player);
		categoryIcon2.setImageResource(R.drawable.tv_player);

		// 特定渠道下，第一个分类入口为系统工具，第二个分类入口为休闲益智

		boolean isPartnerChannel = !TextUtils.isEmpty(ChannelUtil.channel) &&
				ChannelUtil.channel.equals("HaiMeiDi2");

		// The isEmpty guard keeps equals off a null channel. onClickEvent repeats the same test,
		// so the tile labels and the category each tile opens stay in step.
		if (isPartnerChannel) {
			categoryName1.setText(getResources().getString(R.string.menu_utility_tools));
			categoryName2.setText(getResources().getString(R.string.menu_casual_game));
		} else {
			categoryName1.setText(getResources().getString(R.string.film_player));
			categoryName2.setText(getResources().getString(R.string.tv_player));
		}

		// Order here only sets the order in which listeners are attached; view ids, not list
		// positions, decide what a click does.
		menuViews = new ArrayList<>();
		menuViews.add(accelerateView);
		menuViews.add(cleanView);
		menuViews.add(topView1);
		menuViews.add(topView2);
		menuViews.add(uninstallView);
		menuViews.add(allCategoryView);
		menuViews.add(categoryView1);
		menuViews.add(categoryView2);
		menuViews.add(appView1);
		menuViews.add(appView2);
		menuViews.add(appView3);
	}

	@Override
	protected void loadXML() {
		// Only sets the layout; the findViewById calls in initSelfView depend on it having run
		// first.
		setContentView(R.layout.activity_layout_notification);
	}

	@Override
	public void onClickEvent(View view) {
		Intent intent;
		// Every branch records an analytics event. Statis is wrapped in a catch of Throwable, so a
		// failure there only prints a trace and the navigation still happens.
		switch (view.getId()) {
		case R.id.rl_accelerate:
			startActivity(new Intent(this, AccelerateActivity.class));
			MobclickAgent.onEvent(this, "u_menu_yjjs");
			try {
				Statis.onEvent("u_menu_yjjs");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;
		case R.id.rl_clean:
			MobclickAgent.onEvent(this, "u_menu_clean");
			try {
				Statis.onEvent("u_menu_clean");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// Launches the cleaner in the helper package only when it is installed at or above
			// tvmgrMinVersion. Otherwise it offers the install dialog when the network is up, or
			// shows a network error toast.
			if (CommonUtils.isPackageInstalled(this, AppConstants.tvmgrPackage) &&
					ChannelInfo.getVersionCode(this, AppConstants.tvmgrPackage) >= AppConstants.tvmgrMinVersion) {
				launchComponent("com.nortator.tvmgrserver.LetvCleanActivity");
			} else {
				if (DeviceUtil.isNetworkAvailable(this)) {
					showFeatureDialog("垃圾清理");
				} else {
					Toast.makeText(this, R.string.network_exception, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.rl_uninstall:
			MobclickAgent.onEvent(this, "u_menu_uninstall");
			try {
				Statis.onEvent("u_menu_uninstall");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			startActivity(new Intent(this, UninstallActivity.class));
			break;
		case R.id.rl_top_1:
			// Slots open whatever updateTopSlots last assigned. That only happens in initSelfView,
			// so counter changes show on the next creation of this screen.
			openMenuItem(topOneMenu);
			break;
		case R.id.rl_top_2:
			openMenuItem(topTwoMenu);
			break;
		case R.id.rl_all_category:
			MobclickAgent.onEvent(this, "u_menu_all");
			try {
				Statis.onEvent("u_menu_all");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			startActivity(new Intent(this, AllCategoryActivity.class));
			break;
		case R.id.rl_category_1:
			// The catgName and subCatgName extras select the category. Partner channels get the
			// system tools subcategory, matching the label set in initSelfView; other channels get
			// video on demand.
			intent = new Intent(this, AppCategoryActivity.class);
			Bundle bundle = new Bundle();

			boolean isPartnerChannel = !TextUtils.isEmpty(ChannelUtil.channel) &&
					ChannelUtil.channel.equals("HaiMeiDi2");
			
			if (isPartnerChannel) {
				MobclickAgent.onEvent(this, "u_menu_tools");
				try {
					Statis.onEvent("u_menu_tools");
				} catch (Throwable e) {
					e.printStackTrace();
				}
				bundle.putString("catgName", "应用");
				bundle.putString("subCatgName", "系统工具");
			} else {
				MobclickAgent.onEvent(this, "u_menu_video");
				try {
					Statis.onEvent("u_menu_video");
				} catch (Throwable e) {
					e.printStackTrace();
				}
				bundle.putString("catgName", "应用");
				bundle.putString("subCatgName", "影视点播");
			}

			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.rl_category_2:
			// Mirrors the first category tile: partner channels get casual games under the games
			// category, and other channels get live TV under apps.
			intent = new Intent(this, AppCategoryActivity.class);
			bundle = new Bundle();

			isPartnerChannel = !TextUtils.isEmpty(ChannelUtil.channel) &&
					ChannelUtil.channel.equals("HaiMeiDi2");
			
			if (isPartnerChannel) {
				MobclickAgent.onEvent(this, "u_menu_games");
				try {
					Statis.onEvent("u_menu_games");
				} catch (Throwable e) {
					e.printStackTrace();
				}
				bundle.putString("catgName", "游戏");
				bundle.putString("subCatgName", "休闲益智");
			} else {
				MobclickAgent.onEvent(this, "u_menu_zhibo");
				try {
					Statis.onEvent("u_menu_zhibo");
				} catch (Throwable e) {
					e.printStackTrace();
				}
				bundle.putString("catgName", "应用");
				bundle.putString("subCatgName", "电视直播");
			}

			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.rl_app_1:
			MobclickAgent.onEvent(this, "u_menu_oftenuse_1");
			try {
				Statis.onEvent("u_menu_oftenuse_1");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// The size check matters because onResume empties the list; a click before the loader
			// fills it does nothing.
			if (frequentApps != null && frequentApps.size() > 0) {
				String pkgName = frequentApps.get(0).getAppName();
				InstallManager.getInstance().launchApp(this, pkgName);
			}
			break;
		case R.id.rl_app_2:
			MobclickAgent.onEvent(this, "u_menu_oftenuse_2");
			try {
				Statis.onEvent("u_menu_oftenuse_2");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			if (frequentApps != null && frequentApps.size() > 1) {
				String pkgName = frequentApps.get(1).getAppName();
				InstallManager.getInstance().launchApp(this, pkgName);
			}
			break;
		case R.id.rl_app_3:
			MobclickAgent.onEvent(this, "u_menu_oftenuse_3");
			try {
				Statis.onEvent("u_menu_oftenuse_3");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			if (frequentApps != null && frequentApps.size() > 2) {
				String pkgName = frequentApps.get(2).getAppName();
				InstallManager.getInstance().launchApp(this, pkgName);
			}
			break;
		}
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Returning false leaves every key event unconsumed, so later handlers still see it.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK and MENU both close the screen; overridePendingTransition called right after finish
		// sets the exit animation. The event is still passed to super afterwards.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_MENU:
				finish();
				overridePendingTransition(R.animator.translation_top_show,
						R.animator.translation_top_hide);
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	Handler uiHandler = new NotificationHandler(this);

	/**
	 * 显示最常用的三个应用
	 * (AppInfo from CommonUtils carries the label in packageName and the package in appName.)
	 */
	void showFrequentApps(List<AppInfo> list) {
		// Needs at least three entries; with fewer, the tiles keep whatever they showed before. It
		// touches views, so it must run on the main thread.
		if (list.size() >= 3) {
			AppInfo first = list.get(0);
			appIcon1.setImageDrawable(first.getIcon());
			appName1.setText(first.getPackageName());
			appIcon2.setImageDrawable(list.get(1).getIcon());
			appName2.setText(list.get(1).getPackageName());
			appIcon3.setImageDrawable(list.get(2).getIcon());
			appName3.setText(list.get(2).getPackageName());
		}
	}

	/**
	 * 更新快捷菜单
	 */
	private void updateTopSlots() {
		// The six counters are sorted ascending only to find the largest and second-largest
		// values. Each value is then matched back to its counter by comparison, so on a tie the
		// counter tested first wins.
		AppPreferences.getInstance();
		int appUpdateCount = AppPreferences.getAppUpgradeCount();
		int downManagerCount = AppPreferences.getDownManagerCount();
		int feedbackCount = AppPreferences.getFeedbackCount();
		int fileManagerCount = AppPreferences.getFileManagerCount();
		int netSpeedCount = AppPreferences.getNetSpeedCount();
		int fileTransferCount = AppPreferences.getFileTransferCount();

		int[] list = {appUpdateCount, downManagerCount, feedbackCount, fileManagerCount,
				netSpeedCount, fileTransferCount};

		Arrays.sort(list);

		for (int i=0; i<list.length; i++) {
		    LogUtil.log("Arrays", " " + list[i]);
		}

		// Example: update 5, download 3 and the rest 0 sort to [0,0,0,0,3,5]. That gives max 5 and
		// secondary 3, so slot one becomes update and slot two download.
		int max = list[list.length-1];

		int secondary = list[list.length-2];

		//都没访问过
		if (max == 0) {
			topIcon1.setImageResource(R.drawable.my_downloadmgr);
			topName1.setText(getResources().getString(R.string.my_downloadmgr));
			topIcon2.setImageResource(R.drawable.my_networkup);
			topName2.setText(getResources().getString(R.string.my_networkup));
			topOneMenu = MENU_DOWNLOAD;
			topTwoMenu = MENU_NETWORK;
			return;
		}

		// Ties: with update 4 and download 4, max and secondary are both 4. Update is tested first
		// for slot one, and download then matches secondary for slot two.
		if (appUpdateCount == max) {
			topOneMenu = MENU_UPDATE;
			topIcon1.setImageResource(R.drawable.my_appupdate);
			topName1.setText(getResources().getString(R.string.my_appupdate));
			// When secondary is 0, or matches only the network counter or an untested one, control
			// leaves this branch and reaches the tail, which sets slot two to network
			// acceleration.
			if (secondary != 0) {
				if (downManagerCount == secondary) {
					topTwoMenu = MENU_DOWNLOAD;
					topIcon2.setImageResource(R.drawable.my_downloadmgr);
					topName2.setText(getResources().getString(R.string.my_downloadmgr));
					return;
				} else if (fileManagerCount == secondary) {
					topTwoMenu = MENU_FILE_MANAGER;
					topIcon2.setImageResource(R.drawable.my_filemgr);
					topName2.setText(getResources().getString(R.string.my_filemgr));
					return;
				} else if (netSpeedCount == secondary) {
					// 使用下方的网络加速设置
				} else if (fileTransferCount == secondary) {
					topTwoMenu = MENU_FILE_TRANSFER;
					topIcon2.setImageResource(R.drawable.my_filetransfer);
					topName2.setText(getResources().getString(R.string.my_filetransfer));
					return;
				}
			}

		} else if (downManagerCount == max) {
			topOneMenu = MENU_DOWNLOAD;
			topIcon1.setImageResource(R.drawable.my_downloadmgr);
			topName1.setText(getResources().getString(R.string.my_downloadmgr));
			if (secondary != 0) {
				if (appUpdateCount == secondary) {
					topTwoMenu = MENU_UPDATE;
					topIcon2.setImageResource(R.drawable.my_appupdate);
					topName2.setText(getResources().getString(R.string.my_appupdate));
					return;
				} else if (fileManagerCount == secondary) {
					topTwoMenu = MENU_FILE_MANAGER;
					topIcon2.setImageResource(R.drawable.my_filemgr);
					topName2.setText(getResources().getString(R.string.my_filemgr));
					return;
				} else if (netSpeedCount == secondary) {
					// 使用下方的网络加速设置
				} else if (fileTransferCount == secondary) {
					topTwoMenu = MENU_FILE_TRANSFER;
					topIcon2.setImageResource(R.drawable.my_filetransfer);
					topName2.setText(getResources().getString(R.string.my_filetransfer));
					return;
				}
			}
		} else if (fileManagerCount == max) {
			topOneMenu = MENU_FILE_MANAGER;
			topIcon1.setImageResource(R.drawable.my_filemgr);
			topName1.setText(getResources().getString(R.string.my_filemgr));
			if (secondary != 0) {
				if (appUpdateCount == secondary) {
					topTwoMenu = MENU_UPDATE;
					topIcon2.setImageResource(R.drawable.my_appupdate);
					topName2.setText(getResources().getString(R.string.my_appupdate));
					return;
				} else if (downManagerCount == secondary) {
					topTwoMenu = MENU_DOWNLOAD;
					topIcon2.setImageResource(R.drawable.my_downloadmgr);
					topName2.setText(getResources().getString(R.string.my_downloadmgr));
					return;
				} else if (netSpeedCount == secondary) {
					// 使用下方的网络加速设置
				} else if (fileTransferCount == secondary) {
					topTwoMenu = MENU_FILE_TRANSFER;
					topIcon2.setImageResource(R.drawable.my_filetransfer);
					topName2.setText(getResources().getString(R.string.my_filetransfer));
					return;
				}
			}
		} else if (netSpeedCount == max) {
			topOneMenu = MENU_NETWORK;
			topIcon1.setImageResource(R.drawable.my_networkup);
			topName1.setText(getResources().getString(R.string.my_networkup));
			// Network already fills slot one here, so the fallback for slot two is the download
			// manager instead. Both a secondary of 0 and an unmatched value end up there.
			if (secondary == 0) {
				topTwoMenu = MENU_DOWNLOAD;
				topIcon2.setImageResource(R.drawable.my_downloadmgr);
				topName2.setText(getResources().getString(R.string.my_downloadmgr));
				return;
			} else if (appUpdateCount == secondary) {
				topTwoMenu = MENU_UPDATE;
				topIcon2.setImageResource(R.drawable.my_appupdate);
				topName2.setText(getResources().getString(R.string.my_appupdate));
				return;
			} else if (downManagerCount == secondary) {
				topTwoMenu = MENU_DOWNLOAD;
				topIcon2.setImageResource(R.drawable.my_downloadmgr);
				topName2.setText(getResources().getString(R.string.my_downloadmgr));
				return;
			} else if (fileManagerCount == secondary) {
				topTwoMenu = MENU_FILE_MANAGER;
				topIcon2.setImageResource(R.drawable.my_filemgr);
				topName2.setText(getResources().getString(R.string.my_filemgr));
				return;
			} else if (fileTransferCount == secondary) {
				topTwoMenu = MENU_FILE_TRANSFER;
				topIcon2.setImageResource(R.drawable.my_filetransfer);
				topName2.setText(getResources().getString(R.string.my_filetransfer));
				return;
			} else {
				topTwoMenu = MENU_DOWNLOAD;
				topIcon2.setImageResource(R.drawable.my_downloadmgr);
				topName2.setText(getResources().getString(R.string.my_downloadmgr));
				return;
			}
		} else if (fileTransferCount == max) {
			// No network test is needed for slot two: an unmatched secondary falls through to the
			// network default at the tail.
			topOneMenu = MENU_FILE_TRANSFER;
			topIcon1.setImageResource(R.drawable.my_filetransfer);
			topName1.setText(getResources().getString(R.string.my_filetransfer));
			if (secondary != 0) {
				if (appUpdateCount == secondary) {
					topTwoMenu = MENU_UPDATE;
					topIcon2.setImageResource(R.drawable.my_appupdate);
					topName2.setText(getResources().getString(R.string.my_appupdate));
					return;
				} else if (downManagerCount == secondary) {
					topTwoMenu = MENU_DOWNLOAD;
					topIcon2.setImageResource(R.drawable.my_downloadmgr);
					topName2.setText(getResources().getString(R.string.my_downloadmgr));
					return;
				} else if (fileManagerCount == secondary) {
					topTwoMenu = MENU_FILE_MANAGER;
					topIcon2.setImageResource(R.drawable.my_filemgr);
					topName2.setText(getResources().getString(R.string.my_filemgr));
					return;
				}
			}
		} else {
			// Reached when max belongs to none of the five tested counters, such as the feedback
			// counter, which is sorted but not matched. Both slots then keep their earlier values.
			return;
		}
		// Shared tail for every branch that did not return: slot two becomes network acceleration.
		topTwoMenu = MENU_NETWORK;
		topIcon2.setImageResource(R.drawable.my_networkup);
		topName2.setText(getResources().getString(R.string.my_networkup));
	}

	/**
	 * Maps a slot code to its action; a code with no matching case does nothing.
	 */
	private void openMenuItem(int menu) {
		Intent intent = null;
		switch (menu) {
		case MENU_UPDATE:
			intent = new Intent(this, AppUpdateActivity.class);
			startActivity(intent);
			MobclickAgent.onEvent(this, "u_menu_update");
			try {
				Statis.onEvent("u_menu_update");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;
		case MENU_DOWNLOAD:
			intent = new Intent(this, AppInstallingActivity.class);
			startActivity(intent);
			MobclickAgent.onEvent(this, "u_menu_down");
			try {
				Statis.onEvent("u_menu_down");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;
		case MENU_FILE_MANAGER:
			MobclickAgent.onEvent(this, "u_menu_filemanage");
			try {
				Statis.onEvent("u_menu_filemanage");
			} catch (Throwable e) {
				e.printStackTrace();
			}

			// Same install check as the cleaner, but against the file manager package. It uses
			// that package's own minimum version and install target, and
			// ApkInstallFallbackCallback.
			if (CommonUtils.isPackageInstalled(this, AppConstants.fileMgrPackage) &&
					ChannelInfo.getVersionCode(this, AppConstants.fileMgrPackage) >= AppConstants.fileMgrMinVersion) {
				openFileManager();
			} else {
				if (DeviceUtil.isNetworkAvailable(this)) {
					dialog = new MessageDialog(this,
							new ApkInstallFallbackCallback(this, "文件管理"),
							R.style.dialogstyle);
					dialog.setInstallTarget(AppConstants.fileMgrInstallTarget);
					dialog.setCancelable(false);
					dialog.show();
				} else {
					Toast.makeText(this, R.string.network_exception, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case MENU_NETWORK:
			MobclickAgent.onEvent(this, "u_menu_network_jiasu");
			try {
				Statis.onEvent("u_menu_network_jiasu");
			} catch (Throwable e) {
				e.printStackTrace();
			}

			// Network acceleration lives in the same helper package as the cleaner and shares its
			// version check and install dialog.
			if (InstallManager.isPackageInstalled(this, AppConstants.tvmgrPackage) &&
					ChannelInfo.getVersionCode(this, AppConstants.tvmgrPackage) >= AppConstants.tvmgrMinVersion) {
				launchComponent("com.nortator.tvmgrserver.LetvNetworkUpActivity");
			} else {
				if (DeviceUtil.isNetworkAvailable(this)) {
					showFeatureDialog("网络加速");
				} else {
					Toast.makeText(this, R.string.network_exception, Toast.LENGTH_SHORT).show();
				}
			}

			break;
		case MENU_FILE_TRANSFER:
			MobclickAgent.onEvent(this, "u_menu_file");
			try {
				Statis.onEvent("u_menu_file");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			startActivity(new Intent(this, FileTransferActivity.class));
			break;
		}
	}

	/**
	 * Starts an activity by explicit class name inside the helper package. NEW_TASK runs it in its
	 * own task, and the type extra carries AppConstants.launchType. Both callers check that the
	 * package is installed first, because startActivity throws ActivityNotFoundException for a
	 * missing component.
	 */
	void launchComponent(String component) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setComponent(new ComponentName(AppConstants.tvmgrPackage, component));
		intent.putExtra("type", AppConstants.launchType);
		startActivity(intent);

	}

	private void refreshMemoryPercent() {
		// Runs only when no animation is in progress. The new reading is capped at targetPercent:
		// with a target of 60, a reading of 72 shows 60, while 45 shows 45 with a 162-degree arc
		// (45*360/100).
		if (!isScanning) {
			progress = 0;
			memoryCircle.reset();
			memoryPercent = MemoryCleaner.getMemoryUsagePercent();
			if (targetPercent < memoryPercent) {
				memoryPercent = targetPercent;
			}
			sweepAngle = memoryPercent * 360 / 100;
			// The flag is set before the thread starts, so a second call during the animation is
			// ignored.
			isScanning = true;
			new Thread(memoryAnimTask).start();
			memoryPercentView.setText(memoryPercent + "%");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the ring first. A fresh empty list then replaces frequentApps before
		// loadAppsTask is queued, so the app tiles do nothing until it fills again.
		refreshMemoryPercent();
		frequentApps = new ArrayList<>();
		CommonUtils.getExecutor().execute(loadAppsTask);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in doSelf, so the receiver does not outlive the activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(installReceiver);
	}

	/**
	 * Created once when the activity is constructed and resubmitted on every onResume.
	 */
	Runnable loadAppsTask = new AppListLoader(this);

	/**
	 * The same Runnable instance is handed to each new Thread that refreshMemoryPercent starts.
	 */
	Runnable memoryAnimTask = new ProgressTask(this);

	/**
	 * Holds the most recent install dialog; each showFeatureDialog call or file-manager fallback
	 * replaces it.
	 */
	MessageDialog dialog = null;

	/**
	 * Offers to install the helper package, and type names the feature passed to
	 * ApkInstallCallback. setCancelable(false) means BACK cannot dismiss the dialog.
	 */
	private void showFeatureDialog(String type) {
		dialog = new MessageDialog(this, new ApkInstallCallback(this, type),
				R.style.dialogstyle);
		dialog.setInstallTarget(AppConstants.tvmgrInstallTarget);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Like launchComponent, but targets the file manager package and activity from AppConstants
	 * and adds no type extra.
	 */
	final void openFileManager() {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setComponent(new ComponentName(AppConstants.fileMgrPackage, AppConstants.fileMgrActivity));
		startActivity(intent);
	}

}
