/*
 * Shows an app store rank list for one category, chosen by the "category" intent extra, as a
 * four-column grid. Three rank tabs (soar, hot, new) sit beside the grid, and the hot tab also
 * shows a week/month/total sort row. Focusing a tab or sort option sets rankType and sortType.
 * loadData then either takes the list from dataCache by a category+rank+sort key or requests it
 * through RequestDao with an AppRankActivityCallback, and showData pads the list and binds a new
 * RankAdapter. Much of the flow runs through numbered messages posted to an AppRankHandler built
 * with this activity, and each tab, sort and item click also sends analytics events.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.ranklist.adapter.RankAdapter;
import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListAppModel;
import com.nortator.tvos.appstore.widget.BackButton;
import com.nortator.tvos.appstore.widget.SelectMetroView;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.VerticalCustomRecyclerView;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 排行榜页面
 */
public class AppRankActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnKeyListener, RecyclerItemListener {

	private static final String TAG = AppRankActivity.class.getSimpleName();

	/**
	 * Sort values sent as sortType; the soar and new tabs always use SORT_DEFAULT, and only the
	 * hot tab uses week, month or total.
	 */
	private static int SORT_DEFAULT = 1;
	private static int SORT_WEEK = 2;
	private static int SORT_MONTH = 3;
	private static int SORT_TOTAL = 4;

	/**
	 * Rank values sent as rankType; onFocusChange maps tabIndex 0, 1 and 2 to RANK_SOAR, RANK_HOT
	 * and RANK_NEW.
	 */
	private static int RANK_SOAR = 3;
	private static int RANK_HOT = 2;
	private static int RANK_NEW = 1;
	

	Context context;

	int category;
	// 返回按钮
	private BackButton backButton;
	// 飙升榜
	SelectMetroView soarRankView = null;
	// 最热榜
	private SelectMetroView hotRankView = null;
	// 最新榜
	private SelectMetroView newRankView = null;
	
	/** 数据显示  **/
	/** 数据列表   **/
	VerticalCustomRecyclerView recyclerView = null;
	/** 列表排序选项   **/
	private RelativeLayout sortLayout = null;
	private RelativeLayout weekSortLayout = null;
	private RelativeLayout monthSortLayout = null;
	private RelativeLayout totalSortLayout = null;
	private TextView weekSortText = null;
	private TextView monthSortText = null;
	private TextView totalSortText = null;
	private ImageView soarTipView = null;
	private ImageView weekCircle = null;
	private ImageView monthCircle = null;
	private ImageView totalCircle = null;
	/** 隐藏的,具备焦点的view  **/
	private View hideView;
	/**
	 * Count sent as the page size of every rank request made by loadData.
	 */
	private int pageSize = 300;
	
	/** 列表标签  0:飙升榜  1:最热榜  2:最新榜 **/
	int tabIndex = 0;
	/**
	 * Tab that last had focus. A tab gaining focus posts message 4003 only when it differs from
	 * this, so refocusing the same tab posts nothing. This includes the first focus on the soar
	 * tab, since both indexes start at 0.
	 */
	private int lastTabIndex = 0;
	/** 排序标签  0:周榜  1:月榜  2:总榜 **/
	private int sortIndex = 0;
	
	
	/** 排序参数  **/
	int sortType = SORT_DEFAULT;
	/** 榜单类型参数  **/
	int rankType = RANK_SOAR;
	
	/**
	 * True until the first non-empty list is shown; it is passed to RankAdapter and makes showData
	 * move focus to the soar tab once.
	 */
	boolean firstLoad = true;
	
	/** 当前显示榜单列表  **/
	List<RankListAppModel> dataList = null;
	/** 各个榜单数据缓存 **/
	HashMap<String, List<RankListAppModel>> dataCache = new HashMap<String, List<RankListAppModel>>();
	

	/**
	 * Grid position last reported by onItemSelected; loadData resets it to 0 and onResume
	 * refocuses it.
	 */
	int selectedPosition = 0;
	RankAdapter adapter;
	// Handler
	Handler handler = new AppRankHandler(this);
	
	
	@Override
	protected void loadXML() {
		setContentView(R.layout.activity_app_rank);
		context = this;
	}

	@Override
	protected void initSelfView() {
		backButton = (BackButton) findViewById(R.id.bb_backbutton);
		soarRankView = (SelectMetroView) findViewById(R.id.soarrankRL);
		hotRankView = (SelectMetroView) findViewById(R.id.hotrankRL);
		newRankView = (SelectMetroView) findViewById(R.id.newrankRL);
		
		sortLayout = (RelativeLayout) findViewById(R.id.rl_sort);
		weekSortLayout = (RelativeLayout) findViewById(R.id.rel_sort_by_week);
		monthSortLayout = (RelativeLayout) findViewById(R.id.rel_sort_by_month);
		totalSortLayout = (RelativeLayout) findViewById(R.id.rel_sort_by_total);
		weekSortText = (TextView) findViewById(R.id.tv_sort_by_week);
		monthSortText = (TextView) findViewById(R.id.tv_sort_by_month);
		totalSortText = (TextView) findViewById(R.id.tv_sort_by_total);
		soarTipView = (ImageView) findViewById(R.id.iv_soar_tip);
		weekCircle = (ImageView) findViewById(R.id.iv_circle_week);
		monthCircle = (ImageView) findViewById(R.id.iv_circle_month);
		totalCircle = (ImageView) findViewById(R.id.iv_circle_total);
		hideView = findViewById(R.id.hideView);
		
		recyclerView = (VerticalCustomRecyclerView) findViewById(R.id.recyclerview_data);
		
		// Width fits four columns, each an item width plus its gap, plus a fixed margin, matching
		// the four-span grid layout manager below.
		recyclerView.getLayoutParams().width = ((context.getResources().getDimensionPixelOffset(R.dimen.dp_227)) + context.getResources()
				.getDimensionPixelOffset(R.dimen.dp_20)) * 4 + context.getResources().getDimensionPixelOffset(R.dimen.dp_60);
		recyclerView.setHasFixedSize(true);
		CustomGridLayoutManager recycleLayoutManager = new CustomGridLayoutManager(context, 4, LinearLayoutManager.VERTICAL);
		recycleLayoutManager.setScrollOrientation(1);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setLayoutManager(recycleLayoutManager);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		soarRankView.setOnFocusChangeListener(this);
		hotRankView.setOnFocusChangeListener(this);
		newRankView.setOnFocusChangeListener(this);
		weekSortLayout.setOnFocusChangeListener(this);
		monthSortLayout.setOnFocusChangeListener(this);
		totalSortLayout.setOnFocusChangeListener(this);
		
		soarRankView.setOnKeyListener(this);
		hotRankView.setOnKeyListener(this);
		newRankView.setOnKeyListener(this);
	}

	@Override
	protected void doSelf() {
		// A missing extra gives 0, which matches no case: the title keeps its layout value and the
		// analytics map stays empty, yet the event is still sent and data still loads.
		category = getIntent().getIntExtra("category", 0);
		
		HashMap<String, String> map = new HashMap<String, String>();
		switch (category) {
		case 1:
			backButton.setTitle(getResources().getString(R.string.video_rank));
			map.put("from", "影音");
			break;
		case 2:
			backButton.setTitle(getResources().getString(R.string.app_rank));
			map.put("from", "应用");
			break;
		case 3:
			backButton.setTitle(getResources().getString(R.string.game_rank));
			map.put("from", "游戏");
			break;
		default:
			break;
		}
		MobclickAgent.onEvent(this, "u_into_ranklist", map);
		// The second analytics call is wrapped so any Throwable it raises is printed and does not
		// stop loadData below.
		try {
			Statis.onEvent("u_into_ranklist", map);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		loadData();

	}

	/**
	 * 根据当前列表参数请求数据
	 */
	final void loadData() {
		// A newly loaded list always starts with position 0 as the remembered selection.
		selectedPosition = 0;
		// The key joins category, rankType and sortType with '+'; e.g. category 2, RANK_HOT and
		// SORT_MONTH give "2+2+3". A hit reuses the cached list and posts 4001 instead of sending
		// a request.
		if(dataCache.containsKey(String.valueOf(category)+"+"+String.valueOf(rankType)+"+"+String.valueOf(sortType))){
			dataList = dataCache.get(String.valueOf(category)+"+"+String.valueOf(rankType)+"+"+String.valueOf(sortType));
			handler.sendEmptyMessage(4001);
		}
		else{
			// On a miss the request carries the current category, rankType, sortType and pageSize,
			// and its result goes to an AppRankActivityCallback built with this activity and the
			// type from AppRankActivityResponseType.
			RequestDao.getRankListRequest(this, category, rankType, sortType, pageSize, new AppRankActivityCallback(this, this,  new AppRankActivityResponseType(this).getType()));
		}
	}

	/**
	 * 显示当前榜单列表
	 */
	final void showData() {
		if (dataList != null && dataList.size() > 0) {
			// list is the same object as dataList, so the removals and padding below change
			// dataList itself.
			List<RankListAppModel> list = dataList;
			// 超过12条时去掉旧的占位数据，再用占位数据补齐每行4个
			if (list != null && list.size() > 12) {
				// Stepping index back after a removal re-checks the element that shifted into the
				// removed slot, so consecutive placeholders are all removed.
				for (int index = 0; index < list.size(); index++) {
					if (list.get(index).isFalseData) {
						list.remove(index);
						index--;
					}
				}
				// Example: 14 real entries leave 14 % 4 = 2, so 2 clones are added to reach 16; 16
				// entries need none. Only lists over 12 get here, so list.get(0) exists.
				if (list.size() % 4 != 0) {
					int missingCount = 4 - list.size() % 4;
					int addedCount = 0;
					for (int count = 0; count < missingCount; count++) {
						// Placeholders are clones of the first entry flagged isFalseData; removing
						// them first stops repeated calls on the same list from stacking padding.
						RankListAppModel model = (RankListAppModel) list.get(0).clone();
						model.isFalseData = true;
						list.add(model);
						addedCount++;
					}
				}
			}
			// A new adapter is built on every call, with tabIndex telling it which rank is shown.
			adapter = new RankAdapter(context, dataList, tabIndex, R.layout.rank_list_item, firstLoad);
			adapter.setItemListener(this);
			recyclerView.setAdapter(adapter);
			recyclerView.setVisibility(View.VISIBLE);
			// Only the first non-empty result moves focus to the soar tab; tabIndex and
			// lastTabIndex are both 0 then, so that focus posts no 4003.
			if (firstLoad) {
				soarRankView.requestFocus();
				firstLoad = false;
			}
		} else {
			// A null or empty list hides the grid and leaves the previous adapter in place.
			recyclerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		// 飙升榜
		case R.id.soarrankRL:
			// The soar and new tabs reset sortType to SORT_DEFAULT and hide the sort row; like the
			// hot tab they do not call loadData here but post 4003 on a tab change.
			if (hasFocus) {
				tabIndex = 0;
				rankType = RANK_SOAR;
				sortType = SORT_DEFAULT;
				sortLayout.setVisibility(View.INVISIBLE);
				soarTipView.setVisibility(View.VISIBLE);
				MobclickAgent.onEvent(this, "u_rank_soar");
				try {
					Statis.onEvent("u_rank_soar");
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (lastTabIndex != tabIndex) {
					handler.sendEmptyMessage(4003);
				}
				lastTabIndex = tabIndex;
			}
			break;
		// 最热榜
		case R.id.hotrankRL:
			if (hasFocus) {
				tabIndex = 1;
				rankType = RANK_HOT;
				// The hot tab keeps sortIndex, so updateSortTabs takes sortType from the option
				// chosen last (week at start); e.g. month stays month after visiting another tab.
				updateSortTabs();
				sortLayout.setVisibility(View.VISIBLE);
				soarTipView.setVisibility(View.GONE);
				MobclickAgent.onEvent(this, "u_rank_hot");
				try {
					Statis.onEvent("u_rank_hot");
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (lastTabIndex != tabIndex) {
					handler.sendEmptyMessage(4003);
				}
				lastTabIndex = tabIndex;
			}
			break;
		// 最新榜    
		case R.id.newrankRL:
			if (hasFocus) {
				tabIndex = 2;
				rankType = RANK_NEW;
				sortType = SORT_DEFAULT;
				sortLayout.setVisibility(View.INVISIBLE);
				soarTipView.setVisibility(View.GONE);
				MobclickAgent.onEvent(this, "u_rank_new");
				try {
					Statis.onEvent("u_rank_new");
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (lastTabIndex != tabIndex) {
					handler.sendEmptyMessage(4003);
				}
				lastTabIndex = tabIndex;
			}
			break;
		// 排序周榜
		case R.id.rel_sort_by_week:
			if (hasFocus) {
				// Sort options reload directly with no change check: focusing the option already
				// chosen calls loadData again, and a cache hit answers that without a request.
				sortIndex = 0;
				updateSortTabs();
				loadData();
			}
			break;	
		// 排序月榜
		case R.id.rel_sort_by_month:
			if (hasFocus) {
				sortIndex = 1;
				updateSortTabs();
				loadData();
			}
			break;	
		// 排序总榜
		case R.id.rel_sort_by_total:
			if (hasFocus) {
				sortIndex = 2;
				updateSortTabs();
				loadData();
			}
			break;	
		default:
			break;
		}
	}
	
	
	/**
	 * 更新排序标签状态
	 */
	private void updateSortTabs() {
		// Sets sortType from sortIndex and marks the matching option with its circle and white
		// text while greying the other two; an index outside 0..2 changes nothing.
		switch (sortIndex) {
		// 排序周榜
		case 0:
			sortType = SORT_WEEK;
			weekCircle.setVisibility(View.VISIBLE);
			monthCircle.setVisibility(View.GONE);
			totalCircle.setVisibility(View.GONE);
			weekSortText.setTextColor(Color.WHITE);
			monthSortText.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor));
			totalSortText.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor));
			MobclickAgent.onEvent(context, "u_ranklist_hot_week");
			try {
				Statis.onEvent("u_ranklist_hot_week");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;
		// 排序月榜
		case 1:
			sortType = SORT_MONTH;
			weekCircle.setVisibility(View.GONE);
			monthCircle.setVisibility(View.VISIBLE);
			totalCircle.setVisibility(View.GONE);
			weekSortText.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor));
			monthSortText.setTextColor(Color.WHITE);
			totalSortText.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor));
			MobclickAgent.onEvent(context, "u_ranklist_hot_month");
			try {
				Statis.onEvent("u_ranklist_hot_month");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;
		case 2:
			sortType = SORT_TOTAL;
			weekCircle.setVisibility(View.GONE);
			monthCircle.setVisibility(View.GONE);
			totalCircle.setVisibility(View.VISIBLE);
			weekSortText.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor));
			monthSortText.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor));
			totalSortText.setTextColor(Color.WHITE);
			MobclickAgent.onEvent(context, "u_ranklist_hot_total");
			try {
				Statis.onEvent("u_ranklist_hot_total");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 刷新时保持焦点
	 */
	public final void restoreFocus(){
		// Finds the chosen sort option from whichever circle is visible, since updateSortTabs
		// leaves only one shown. It does nothing while the sort row is hidden, which is the case
		// on the soar and new tabs.
		if(sortLayout.getVisibility() == View.VISIBLE){
			if(weekCircle.getVisibility() == View.VISIBLE){
				weekSortLayout.requestFocus();
			}else if(monthCircle.getVisibility() == View.VISIBLE){
				monthSortLayout.requestFocus();
			}else if(totalCircle.getVisibility() == View.VISIBLE){
				totalSortLayout.requestFocus();
			}
		}
	}

	/**
	 * 布局文件点击事件
	 * 
	 * @param v
	 *            view
	 */
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.bb_backbutton:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 释放内存
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dataList != null) {
			dataList.clear();
			dataList = null;
		}
		if (dataCache != null) {
			dataCache.clear();
			dataCache = null;
		}
		// Pending messages 4001 to 4005 are removed before the handler is dropped, so none of them
		// runs on this destroyed activity.
		if (handler != null) {
			handler.removeMessages(4004);
			handler.removeMessages(4002);
			
			handler.removeMessages(4003);
			
			handler.removeMessages(4005);
			handler.removeMessages(4001);
			
			handler = null;
		}
		System.gc();
	}

	@Override
	public void onItemClick(View view, Object data) {
		RankListAppModel model = (RankListAppModel)data;
		if(model != null){
			// 用隐藏view获得焦点，防止加载过程中item焦点移动
			hideView.setFocusable(true);
			hideView.setFocusableInTouchMode(true);
			hideView.requestFocus();
			
			MobclickAgent.onEvent(context, "u_rank_click_into_detail");
			try {
				Statis.onEvent("u_rank_click_into_detail");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(context, DetailActivity.class);
			// The detail screen gets the package name and a source tag.
			intent.putExtra("pkg", model.getPkg());
			intent.putExtra("from", "from_rank_list");
			startActivity(intent);
		}
	}

	@Override
	public void onItemSelected(View view, Object data, int position) {
		// Recorded so onResume can put focus back on the same item.
		selectedPosition = position;
		
		hideView.setFocusable(false);
		hideView.setFocusableInTouchMode(false);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down of DPAD right on one of the three tabs is handled. It posts 4005 and
		// returns true, so the default focus search does not also move focus; every other key
		// returns false.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_RIGHT: {
				switch (v.getId()) {
				case R.id.soarrankRL:
				case R.id.hotrankRL:
				case R.id.newrankRL:
					handler.sendEmptyMessage(4005);
					return true;
				default:
					break;
				}
				break;
			}
			default:
				break;
			}
		}
		return false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Message 4004 is posted 500 ms after pausing; onResume removes it, so a pause and resume
		// within that delay never delivers it.
		handler.sendEmptyMessageDelayed(4004, 500);

	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.removeMessages(4004);

		
		// On return the adapter shows its icons again, redraws and refocuses the item at
		// selectedPosition; nothing runs before the first list has been shown.
		if(adapter != null){
			adapter.setIconsHidden(false);
			adapter.notifyDataSetChanged();
			adapter.setFocusedPosition(selectedPosition);
		}
	}
	
}
