/*
 * Activity that shows up to five pinned apps above a six-column grid of every installed app.
 * doSelf posts LoadAllAppsRunnable, which fills allApps and installedApps and sends message 123;
 * OftenUseHandler then attaches the grid adapter and calls refreshOftenUseApps, which matches the
 * comma-separated saved selection against allApps to fill the slot views and the firstApp to
 * fifthApp fields. Slot clicks and grid clicks launch apps through InstallManager, while the add
 * button opens ChooseAppDialog, whose dismissal refreshes the slots. A burst of menu-key presses,
 * timed by ClickTimerTask and checked by the handler as message 124, switches the stored service
 * setting.
 */
package com.nortator.tvos.appstore.appmodule.myapp;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.preferences.AppPreferences;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.appmodule.myapp.adapter.AllAppAdapter;
import com.nortator.tvos.appstore.appmodule.myapp.model.AppInfo;
import com.nortator.tvos.appstore.widget.RoundedImageView;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.nortator.tvos.appstore.widget.recyclerview.VerticalCustomRecyclerView;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的应用界面
 */
public class MyAppActivity extends BaseActivity implements View.OnFocusChangeListener, RecyclerItemListener {

	/** 常用应用区域1 */
	private RelativeLayout layoutApp1;
	/**
	 * The icon and name views of each slot are filled by refreshOftenUseApps; each name scrolls as
	 * a marquee while its slot has focus.
	 */
	private RoundedImageView iconApp1;
	private TextView nameApp1;
	
	/** 常用应用区域2 */
	private RelativeLayout layoutApp2;
	private RoundedImageView iconApp2;
	private TextView nameApp2;
	
	/** 常用应用区域3 */
	private RelativeLayout layoutApp3;
	private RoundedImageView iconApp3;
	private TextView nameApp3;
	
	/** 常用应用区域4*/
	private RelativeLayout layoutApp4;
	private RoundedImageView iconApp4;
	private TextView nameApp4;
	
	/** 常用应用区域5 */
	private RelativeLayout layoutApp5;
	private RoundedImageView iconApp5;
	private TextView nameApp5;
	
	/** 添加常用应用按钮*/
	private RelativeLayout addAppButton;
	
	/** 所有的应用列表 */
	VerticalCustomRecyclerView allAppsView;
	/**
	 * Built by OftenUseHandler on message 123 over installedApps, including any placeholder clones
	 * added for padding.
	 */
	AllAppAdapter allAppsAdapter;
	
	/** 选择应用提示框*/
	private ChooseAppDialog chooseDialog;

	/** 所有应用列表*/
	List<AppInfo> allApps = new ArrayList<>();
	/** 已安装应用列表*/
	List<AppInfo> installedApps = new ArrayList<>();
	/** 常用应用列表*/
	private List<AppInfo> oftenUseApps;
	/** 上次选择的常用应用包名列表*/
	private List<String> pinnedPackages;
	/** 常用应用 */
	private AppInfo firstApp;
	/**
	 * The slot fields are assigned in refreshOftenUseApps and read by launchOftenUseApp to choose
	 * the app for a tapped slot.
	 */
	private AppInfo secondApp;
	private AppInfo thirdApp;
	private AppInfo fourthApp;
	private AppInfo fifthApp;
	
	/**
	 * Set to this activity in loadXML; it is null until then.
	 */
	Context context;
	
	/**
	 * Menu presses counted inside the current window; OftenUseHandler resets it to 0 each time a
	 * window expires.
	 */
	int clickCount = 0;
	/**
	 * Number of quick menu presses OftenUseHandler requires before it switches the service
	 * setting.
	 */
	int clickThreshold = 3;
	/**
	 * Time of the previous menu press in ms; starting at 0 makes the first press restart the count
	 * at 1.
	 */
	private long lastKeyTime = 0;
	/**
	 * Milliseconds allowed between two menu presses for them to count as one burst, and also the
	 * delay before the timer fires.
	 */
	private long clickWindow = 500;
	private TimerTask timerTask;
	/**
	 * Recreated on every menu press; package-visible so that OftenUseHandler can cancel it.
	 */
	Timer timer;

	/**
	 * Logs the page view to both analytics clients, catching Throwable around the second so its
	 * failure cannot stop loading, then queues LoadAllAppsRunnable on the handler's looper, where
	 * the installed-app scan runs.
	 */
	@Override
	protected void doSelf() {
		// 友盟统计
		MobclickAgent.onEvent(context, "u_myapp_show");
		try {
			Statis.onEvent("u_myapp_show");
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		// 加载所有应用列表
		handler.post(refreshTask);
	}

	@Override
	protected void initListener() {
		layoutApp1.setOnClickListener(this);
		layoutApp2.setOnClickListener(this);
		layoutApp3.setOnClickListener(this);
		layoutApp4.setOnClickListener(this);
		layoutApp5.setOnClickListener(this);
		addAppButton.setOnClickListener(this);

		layoutApp1.setOnFocusChangeListener(this);
		layoutApp2.setOnFocusChangeListener(this);
		layoutApp3.setOnFocusChangeListener(this);
		layoutApp4.setOnFocusChangeListener(this);
		layoutApp5.setOnFocusChangeListener(this);
	}

	/**
	 * Sizes the grid for six columns, with width = (dp_167 + dp_20) * 6 + dp_70 pixels, matching
	 * both the six spans of the layout manager and the rows of six that OftenUseHandler pads to.
	 * It passes context to the layout manager, so loadXML must have run first.
	 */
	@Override
	protected void initSelfView() {
		layoutApp1 = (RelativeLayout) findViewById(R.id.rl_often_use_app1);
		iconApp1 = (RoundedImageView) findViewById(R.id.iv_often_use_appicon1);
		nameApp1 = (TextView) findViewById(R.id.tv_often_use_appname1);
		
		layoutApp2 = (RelativeLayout) findViewById(R.id.rl_often_use_app2);
		iconApp2 = (RoundedImageView) findViewById(R.id.iv_often_use_appicon2);
		nameApp2 = (TextView) findViewById(R.id.tv_often_use_appname2);
		
		layoutApp3 = (RelativeLayout) findViewById(R.id.rl_often_use_app3);
		iconApp3 = (RoundedImageView) findViewById(R.id.iv_often_use_appicon3);
		nameApp3 = (TextView) findViewById(R.id.tv_often_use_appname3);
		
		layoutApp4 = (RelativeLayout) findViewById(R.id.rl_often_use_app4);
		iconApp4 = (RoundedImageView) findViewById(R.id.iv_often_use_appicon4);
		nameApp4 = (TextView) findViewById(R.id.tv_often_use_appname4);
		
		layoutApp5 = (RelativeLayout) findViewById(R.id.rl_often_use_app5);
		iconApp5 = (RoundedImageView) findViewById(R.id.iv_often_use_appicon5);
		nameApp5 = (TextView) findViewById(R.id.tv_often_use_appname5);
		
		addAppButton = (RelativeLayout) findViewById(R.id.rl_often_use_add);
		allAppsView = (VerticalCustomRecyclerView) findViewById(R.id.recyclerview_allapp);
		allAppsView.getLayoutParams().width = (getResources().getDimensionPixelOffset(R.dimen.dp_167)
				+ getResources().getDimensionPixelOffset(R.dimen.dp_20)) * 6
				+ getResources().getDimensionPixelOffset(R.dimen.dp_70);
		allAppsView.setHasFixedSize(true);
		CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(context, 6, 1);
		allAppsView.setItemAnimator(new DefaultItemAnimator());
		allAppsView.setLayoutManager(gridLayoutManager);
	}

	@Override
	protected void loadXML() {
		setContentView(R.layout.activity_my_app);
		context = this;
	}

	/**
	 * Slots 1 to 5 map to launchOftenUseApp positions. The add button logs analytics, then opens a
	 * new ChooseAppDialog over allApps each time; the dismiss listener is what refreshes the slots
	 * afterwards.
	 */
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.rl_often_use_app1:
			launchOftenUseApp(1);
			break;
		case R.id.rl_often_use_app2:
			launchOftenUseApp(2);
			break;
		case R.id.rl_often_use_app3:
			launchOftenUseApp(3);
			break;
		case R.id.rl_often_use_app4:
			launchOftenUseApp(4);
			break;
		case R.id.rl_often_use_app5:
			launchOftenUseApp(5);
			break;

		case R.id.rl_often_use_add:
			// 友盟统计
			MobclickAgent.onEvent(context, "u_myapp_add_app");
			try {
				Statis.onEvent("u_myapp_add_app");
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
			
			// Any exception from building or showing the dialog is printed and swallowed, and the
			// screen stays as it was.
			try {
				chooseDialog = new ChooseAppDialog(context, R.style.PushDialog, allApps);
				chooseDialog.show();
				chooseDialog.setOnDismissListener(new DismissListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// An open dialog is dismissed so that it is not left attached after the activity is
		// destroyed.
		if (chooseDialog != null && chooseDialog.isShowing()) {
			chooseDialog.dismiss();
		}
		if (oftenUseApps != null) {
			oftenUseApps.clear();
			oftenUseApps = null;
		}
		// clear() empties the list object itself, which ChooseAppDialog also holds, and not only
		// this field.
		if (allApps != null) {
			allApps.clear();
			allApps = null;
		}
		if (installedApps != null) {
			installedApps.clear();
			installedApps = null;
		}
		// Cancelling the timer stops a pending ClickTimerTask; a task already running relies on
		// the null check described below.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Pending refresh and menu messages are removed before handler is nulled; ClickTimerTask
		// checks for null because a task already running on its Timer can still reach it.
		if (handler != null) {
			handler.removeCallbacks(refreshTask);
			handler.removeMessages(123);
			handler.removeMessages(124);
			handler = null;
		}
	}

	/**
	 * A focused slot scrolls its name as a marquee, and an unfocused one truncates it with an
	 * ellipsis at the end; any other view id is ignored.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.rl_often_use_app1:
			if (hasFocus) {
				nameApp1.setEllipsize(TruncateAt.MARQUEE);
			} else {
				nameApp1.setEllipsize(TruncateAt.END);
			}
			break;

		case R.id.rl_often_use_app2:
			if (hasFocus) {
				nameApp2.setEllipsize(TruncateAt.MARQUEE);
			} else {
				nameApp2.setEllipsize(TruncateAt.END);
			}
			break;

		case R.id.rl_often_use_app3:
			if (hasFocus) {
				nameApp3.setEllipsize(TruncateAt.MARQUEE);
			} else {
				nameApp3.setEllipsize(TruncateAt.END);
			}
			break;

		case R.id.rl_often_use_app4:
			if (hasFocus) {
				nameApp4.setEllipsize(TruncateAt.MARQUEE);
			} else {
				nameApp4.setEllipsize(TruncateAt.END);
			}
			break;

		case R.id.rl_often_use_app5:
			if (hasFocus) {
				nameApp5.setEllipsize(TruncateAt.MARQUEE);
			} else {
				nameApp5.setEllipsize(TruncateAt.END);
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 刷新常用应用列表，并显示
	 */
	final void refreshOftenUseApps() {
		// Called after the grid is built and again after each dialog dismissal. Slots follow
		// allApps order, not the saved order: a saved "b,a" with allApps [a, b, c] shows a in slot
		// 1 and b in slot 2.
		oftenUseApps = new ArrayList<>();
		pinnedPackages = new ArrayList<>();
		AppPreferences.getInstance();
		String oftenUse = AppPreferences.getOftenUseApp();
		if (!TextUtils.isEmpty(oftenUse)) {
			pinnedPackages.addAll(Arrays.asList(oftenUse.split(",")));
			// Matching uses getAppName, the same value ChooseAppDialog saves; saved entries absent
			// from allApps are skipped, and an empty or missing saved value hides all five slots.
			if (allApps != null && allApps.size() > 0) {
				for (int i = 0, len = allApps.size(); i < len; i++) {
					if (pinnedPackages.contains(allApps.get(i).getAppName())) {
						oftenUseApps.add(allApps.get(i));
					}
				}
			}
		}
		if (oftenUseApps != null && oftenUseApps.size() > 0) {
			// subList keeps only the first five matches, so six matches fill the slots with
			// matches 0 to 4.
			if (oftenUseApps.size() > 5) {
				oftenUseApps = oftenUseApps.subList(0, 5);
			}

			// Each case fills slots 1 to n with an icon and the getPackageName text, and sets the
			// remaining slots to GONE.
			switch (oftenUseApps.size()) {
			case 1:
				firstApp = oftenUseApps.get(0);
				layoutApp1.setVisibility(View.VISIBLE);
				iconApp1.setImageDrawable(oftenUseApps.get(0).getIcon());
				nameApp1.setText(oftenUseApps.get(0).getPackageName());
				layoutApp2.setVisibility(View.GONE);
				layoutApp3.setVisibility(View.GONE);
				layoutApp4.setVisibility(View.GONE);
				layoutApp5.setVisibility(View.GONE);
				break;

			case 2:
				firstApp = oftenUseApps.get(0);
				secondApp = oftenUseApps.get(1);
				layoutApp1.setVisibility(View.VISIBLE);
				iconApp1.setImageDrawable(oftenUseApps.get(0).getIcon());
				nameApp1.setText(oftenUseApps.get(0).getPackageName());
				layoutApp2.setVisibility(View.VISIBLE);
				iconApp2.setImageDrawable(oftenUseApps.get(1).getIcon());
				nameApp2.setText(oftenUseApps.get(1).getPackageName());
				layoutApp3.setVisibility(View.GONE);
				layoutApp4.setVisibility(View.GONE);
				layoutApp5.setVisibility(View.GONE);
				break;

			case 3:
				firstApp = oftenUseApps.get(0);
				secondApp = oftenUseApps.get(1);
				thirdApp = oftenUseApps.get(2);
				layoutApp1.setVisibility(View.VISIBLE);
				iconApp1.setImageDrawable(oftenUseApps.get(0).getIcon());
				nameApp1.setText(oftenUseApps.get(0).getPackageName());
				layoutApp2.setVisibility(View.VISIBLE);
				iconApp2.setImageDrawable(oftenUseApps.get(1).getIcon());
				nameApp2.setText(oftenUseApps.get(1).getPackageName());
				layoutApp3.setVisibility(View.VISIBLE);
				iconApp3.setImageDrawable(oftenUseApps.get(2).getIcon());
				nameApp3.setText(oftenUseApps.get(2).getPackageName());
				layoutApp4.setVisibility(View.GONE);
				layoutApp5.setVisibility(View.GONE);
				break;

			case 4:
				firstApp = oftenUseApps.get(0);
				secondApp = oftenUseApps.get(1);
				thirdApp = oftenUseApps.get(2);
				fourthApp = oftenUseApps.get(3);
				layoutApp1.setVisibility(View.VISIBLE);
				iconApp1.setImageDrawable(oftenUseApps.get(0).getIcon());
				nameApp1.setText(oftenUseApps.get(0).getPackageName());
				layoutApp2.setVisibility(View.VISIBLE);
				iconApp2.setImageDrawable(oftenUseApps.get(1).getIcon());
				nameApp2.setText(oftenUseApps.get(1).getPackageName());
				layoutApp3.setVisibility(View.VISIBLE);
				iconApp3.setImageDrawable(oftenUseApps.get(2).getIcon());
				nameApp3.setText(oftenUseApps.get(2).getPackageName());
				layoutApp4.setVisibility(View.VISIBLE);
				iconApp4.setImageDrawable(oftenUseApps.get(3).getIcon());
				nameApp4.setText(oftenUseApps.get(3).getPackageName());
				layoutApp5.setVisibility(View.GONE);
				break;

			case 5:
				firstApp = oftenUseApps.get(0);
				secondApp = oftenUseApps.get(1);
				thirdApp = oftenUseApps.get(2);
				fourthApp = oftenUseApps.get(3);
				fifthApp = oftenUseApps.get(4);
				layoutApp1.setVisibility(View.VISIBLE);
				iconApp1.setImageDrawable(oftenUseApps.get(0).getIcon());
				nameApp1.setText(oftenUseApps.get(0).getPackageName());
				layoutApp2.setVisibility(View.VISIBLE);
				iconApp2.setImageDrawable(oftenUseApps.get(1).getIcon());
				nameApp2.setText(oftenUseApps.get(1).getPackageName());
				layoutApp3.setVisibility(View.VISIBLE);
				iconApp3.setImageDrawable(oftenUseApps.get(2).getIcon());
				nameApp3.setText(oftenUseApps.get(2).getPackageName());
				layoutApp4.setVisibility(View.VISIBLE);
				iconApp4.setImageDrawable(oftenUseApps.get(3).getIcon());
				nameApp4.setText(oftenUseApps.get(3).getPackageName());
				layoutApp5.setVisibility(View.VISIBLE);
				iconApp5.setImageDrawable(oftenUseApps.get(4).getIcon());
				nameApp5.setText(oftenUseApps.get(4).getPackageName());
				break;

			default:
				break;
			}
		} else {
			layoutApp1.setVisibility(View.GONE);
			layoutApp2.setVisibility(View.GONE);
			layoutApp3.setVisibility(View.GONE);
			layoutApp4.setVisibility(View.GONE);
			layoutApp5.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 启动常用应用
	 * @param position 脚标， 从1开始, 1-5
	 */
	private void launchOftenUseApp(int position) {
		// 友盟统计
		Map<String, String> map = new HashMap<String, String>();
		// Each case logs the slot's event with an "app" entry formed as name--package, for example
		// "x--y". An empty slot field still logs the event, with an empty map, but launches
		// nothing; a position outside 1 to 5 does neither.
		AppInfo appInfo = null;
		switch (position) {
		case 1:
			appInfo = firstApp;
			if (firstApp != null) {
				map.put("app", firstApp.getAppName() + "--" + firstApp.getPackageName());
			}
			MobclickAgent.onEvent(context, "u_myapp_oftenuse_1", map);
			try {
				Statis.onEvent("u_myapp_oftenuse_1", map);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
			break;

		case 2:
			appInfo = secondApp;
			if (secondApp != null) {
				map.put("app", secondApp.getAppName() + "--" + secondApp.getPackageName());
			}
			MobclickAgent.onEvent(context, "u_myapp_oftenuse_2", map);
			try {
				Statis.onEvent("u_myapp_oftenuse_2", map);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
			break;

		case 3:
			appInfo = thirdApp;
			if (thirdApp != null) {
				map.put("app", thirdApp.getAppName() + "--" + thirdApp.getPackageName());
			}
			MobclickAgent.onEvent(context, "u_myapp_oftenuse_3", map);
			try {
				Statis.onEvent("u_myapp_oftenuse_3", map);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
			break;

		case 4:
			appInfo = fourthApp;
			if (fourthApp != null) {
				map.put("app", fourthApp.getAppName() + "--" + fourthApp.getPackageName());
			}
			MobclickAgent.onEvent(context, "u_myapp_oftenuse_4", map);
			try {
				Statis.onEvent("u_myapp_oftenuse_4", map);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
			break;
			
		case 5:
			appInfo = fifthApp;
			if (fifthApp != null) {
				map.put("app", fifthApp.getAppName() + "--" + fifthApp.getPackageName());
			}
			MobclickAgent.onEvent(context, "u_myapp_oftenuse_5", map);
			try {
				Statis.onEvent("u_myapp_oftenuse_5", map);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
			break;

		default:
			break;
		}
		// Launching passes getAppName to InstallManager.launchApp, the same value that is kept in
		// the saved selection.
		if (appInfo != null) {
			InstallManager.getInstance();
			InstallManager.launchApp(context, appInfo.getAppName());
		}
	}

	/**
	 * Receives grid clicks as the item listener set in OftenUseHandler; a null object is ignored,
	 * otherwise the click is logged and the app is launched by its getAppName value.
	 */
	@Override
	public void onItemClick(View view, Object object) {
		AppInfo appInfo = (AppInfo) object;
		if (appInfo != null) {
			// 友盟统计
			Map<String, String> map = new HashMap<String, String>();
			map.put("app", appInfo.getAppName() + "--" + appInfo.getPackageName());
			MobclickAgent.onEvent(context, "u_myapp_click_allapp", map);
			try {
				Statis.onEvent("u_myapp_click_allapp", map);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
			
			InstallManager.getInstance();
			InstallManager.launchApp(context, appInfo.getAppName());
		}
	}

	@Override
	public void onItemSelected(View view, Object object, int position) {
	}
	
	/**
	 * Counts menu-key bursts: a press within clickWindow ms of the previous one adds to
	 * clickCount, while a slower one restarts the count at 1. Every press cancels and replaces the
	 * timer, so message 124 arrives clickWindow ms after the last press. Presses at 0, 300 and 700
	 * ms give counts 1, 2 and 3 and fire at 1200 ms; presses at 0 and 600 ms leave the count at 1.
	 * Menu presses are consumed, and other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_MENU) {
			long nowTime = System.currentTimeMillis();
			if (nowTime - lastKeyTime <= clickWindow) {
				// 在500毫秒之间点击就加1
				clickCount += 1;
			} else {
				clickCount = 1;
			}
			if (timerTask != null) {
				timerTask.cancel();
			}
			if (timer != null) {
				timer.cancel();
			}
			timerTask = new ClickTimerTask(this);
			timer = new Timer();
			timer.schedule(timerTask, clickWindow);
			lastKeyTime = nowTime;
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Created with the activity and set to null in onDestroy; ClickTimerTask and
	 * LoadAllAppsRunnable reach it through this field.
	 */
	Handler handler = new OftenUseHandler(this);

	/**
	 * Posted in doSelf, and removed in onDestroy if it has not run yet.
	 */
	private Runnable refreshTask = new LoadAllAppsRunnable(this);

}
