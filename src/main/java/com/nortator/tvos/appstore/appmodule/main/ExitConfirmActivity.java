/*
 * Shows four recommendation posters above two buttons: "now" finishes this activity and
 * MainActivity.instance, and "later" opens FilmHotListActivity and then finishes. doSelf requests
 * page data for the focus type "exit" and hands it to a HomeDataCallback built with this activity.
 * showBigRecommends copies up to four slots from appData into the per-slot fields and shows one
 * randomly chosen app image on each poster. A poster click goes through dispatchSlot, which picks
 * a branch by the slot's type string and then an open method that logs an analytics event and
 * starts the target screen. The focus and key listeners share focusedSlot, so that pressing Up
 * from a button goes back to the poster above it that last had focus.
 */
package com.nortator.tvos.appstore.appmodule.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.AppInstallChecker;
import com.nortator.tvos.appstore.application.util.AppLauncher;
import com.nortator.tvos.appstore.appmodule.app.NewArrivalActivity;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.detailtv.DetailFilmActivity;
import com.nortator.tvos.appstore.appmodule.good.AdActivity;
import com.nortator.tvos.appstore.appmodule.good.AllCategoryActivity;
import com.nortator.tvos.appstore.appmodule.good.model.FocusPosModel;
import com.nortator.tvos.appstore.appmodule.good.model.GoodAppModel;
import com.nortator.tvos.appstore.appmodule.good.model.GoodFocusAppDetailModel;
import com.nortator.tvos.appstore.appmodule.good.model.GoodFocusAppModel;
import com.nortator.tvos.appstore.appmodule.installnece.InstalledEssentialActivity;
import com.nortator.tvos.appstore.appmodule.lottery.LotteryCenterActivity;
import com.nortator.tvos.appstore.appmodule.search.SearchActivity;
import com.nortator.tvos.appstore.appmodule.setting.AccelerateActivity;
import com.nortator.tvos.appstore.appmodule.singleapp.SingleAppActivity;
import com.nortator.tvos.appstore.appmodule.subject.SubjectActivity;
import com.nortator.tvos.appstore.appmodule.subject.SubjectDetailActivity;
import com.nortator.tvos.appstore.appmodule.tag.TagAppActivity;
import com.nortator.tvos.appstore.appmodule.vedio.FilmCategoryActivity;
import com.nortator.tvos.appstore.appmodule.vedio.FilmHotListActivity;
import com.nortator.tvos.appstore.appmodule.vedio.FilmSubjectDetailActivity;
import com.nortator.tvos.appstore.appmodule.vedio.FilmSubjectListActivity;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.MetroView;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ExitConfirmActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnKeyListener {
	private final String TAG = ExitConfirmActivity.class.getSimpleName();
	/**
	 * Set to this in loadXML; until then it is null, and it is later passed to RequestDao, Intents
	 * and the analytics calls.
	 */
	private Context context;
	private AsyncImageView bgImage;
	private MetroView metroView1;
	AsyncImageView posterImage1;
	private MetroView metroView2;
	AsyncImageView posterImage2;
	private MetroView metroView3;
	AsyncImageView posterImage3;
	private MetroView metroView4;
	AsyncImageView posterImage4;
	private AsyncImageView qrCodeImage;
	private MetroView laterView;
	private MetroView nowView;
	private TextView laterTextView;
	private TextView nowTextView;
	/**
	 * Holds the same 5000 value that showBigRecommends writes as a literal when it sets the lower
	 * bound of each carouselTime field.
	 */
	private final long minCarouselTime = 5000L;
	// 大推荐位列表
	List<FocusPosModel> bigRecommends;
	// 大推荐位1对应的全部应用列表
	List<GoodFocusAppModel> focusApps1;
	// 大推荐位2对应的全部应用列表
	List<GoodFocusAppModel> focusApps2;
	// 大推荐位3对应的全部应用列表
	List<GoodFocusAppModel> focusApps3;
	// 大推荐位4对应的全部应用列表
	List<GoodFocusAppModel> focusApps4;
	// 当前推荐位1所轮播到的应用
	GoodFocusAppModel focusApp1;
	// 当前推荐位2所轮播到的应用
	GoodFocusAppModel focusApp2;
	// 当前推荐位3所轮播到的应用
	GoodFocusAppModel focusApp3;
	// 当前推荐位4所轮播到的应用
	GoodFocusAppModel focusApp4;
	// 本页面数据
	GoodAppModel appData;
	// 大推荐位1轮播标志
	boolean carouselFlag1;
	/**
	 * Set by showBigRecommends from the first recommendation slot and raised to at least 5000, so
	 * a server value of 3000 becomes 5000 while 8000 is kept.
	 */
	long carouselTime1;
	/**
	 * Chooses the branch in dispatchSlot for poster 1; it stays null when fewer slots arrive, and
	 * then a click on that poster does nothing.
	 */
	String focusType1;
	// 大推荐位2轮播标志
	boolean carouselFlag2;
	long carouselTime2;
	String focusType2;
	// 大推荐位3轮播标志
	boolean carouselFlag3;
	long carouselTime3;
	String focusType3;
	// 大推荐位4轮播标志
	boolean carouselFlag4;
	long carouselTime4;
	String focusType4;
	/**
	 * Last poster slot (1 to 4) whose focus changed; onKey reads it to choose where Up goes from
	 * the two buttons.
	 */
	private int focusedSlot = 1; // 当前焦点
	
	/**
	 * Only set here; when true, openApp launches an installed package instead of opening its
	 * detail page.
	 */
	private boolean installCheckEnabled = true;

	@Override
	protected void loadXML() {
		// The layout must be set before initSelfView, because initSelfView looks up every view by
		// id in this layout.
		setContentView(R.layout.activity_exit_confirm);
		context = this;
	}

	@Override
	protected void initSelfView() {
		bgImage = (AsyncImageView) findViewById(R.id.aiv_bg);

		metroView1 = (MetroView) findViewById(R.id.rel_metroview_1);
		metroView2 = (MetroView) findViewById(R.id.rel_metroview_2);
		metroView3 = (MetroView) findViewById(R.id.rel_metroview_3);
		metroView4 = (MetroView) findViewById(R.id.rel_metroview_4);

		posterImage1 = (AsyncImageView) findViewById(R.id.aiv_metroview_1);
		posterImage2 = (AsyncImageView) findViewById(R.id.aiv_metroview_2);
		posterImage3 = (AsyncImageView) findViewById(R.id.aiv_metroview_3);
		posterImage4 = (AsyncImageView) findViewById(R.id.aiv_metroview_4);

		qrCodeImage = (AsyncImageView) findViewById(R.id.aiv_code);
		laterView = (MetroView) findViewById(R.id.mv_later);
		nowView = (MetroView) findViewById(R.id.mv_now);
		laterTextView = (TextView) findViewById(R.id.tv_later);
		nowTextView = (TextView) findViewById(R.id.tv_now);
	}

	@Override
	protected void initListener() {
		// Down from the two left posters moves to "later" and down from the two right posters
		// moves to "now", which matches the Up handling in onKey.
		metroView1.setNextFocusDownId(R.id.mv_later);
		metroView2.setNextFocusDownId(R.id.mv_later);
		metroView3.setNextFocusDownId(R.id.mv_now);
		metroView4.setNextFocusDownId(R.id.mv_now);
		// Focus starts on the "now" button, so pressing OK at once finishes this activity and
		// MainActivity.instance.
		nowView.requestFocus();

		metroView1.setOnClickListener(this);
		metroView2.setOnClickListener(this);
		metroView3.setOnClickListener(this);
		metroView4.setOnClickListener(this);
		laterView.setOnClickListener(this);
		nowView.setOnClickListener(this);

		metroView1.setOnFocusChangeListener(this);
		metroView2.setOnFocusChangeListener(this);
		metroView3.setOnFocusChangeListener(this);
		metroView4.setOnFocusChangeListener(this);
		laterView.setOnFocusChangeListener(this);
		nowView.setOnFocusChangeListener(this);

		laterView.setOnKeyListener(this);
		nowView.setOnKeyListener(this);
	}

	@Override
	protected void doSelf() {
		// The same event name goes to two analytics sinks; the second call is wrapped so that any
		// Throwable it raises is only printed and the data request still runs.
		MobclickAgent.onEvent(this, "u_exit_show");
		try {
			Statis.onEvent("u_exit_show");
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// The data loads asynchronously, and the callback gets this activity, so the posters stay
		// on their default state until it returns.
		RequestDao.getHomeDataByFocusType(context, "exit", false, new HomeDataCallback(this, context, false, new FocusTypeProvider(this).getType()));
	}

	@Override
	public void onClickEvent(View v) {
		// Each poster passes its own stored type and a 1-based position, which dispatchSlot uses
		// to pick the matching focusApp field.
		switch (v.getId()) {
		case R.id.rel_metroview_1:
			dispatchSlot(focusType1, 1);
			break;
		case R.id.rel_metroview_2:
			dispatchSlot(focusType2, 2);
			break;
		case R.id.rel_metroview_3:
			dispatchSlot(focusType3, 3);
			break;
		case R.id.rel_metroview_4:
			dispatchSlot(focusType4, 4);
			break;
		case R.id.mv_later: {
			MobclickAgent.onEvent(context, "u_exit_wait_again");
			try {
				Statis.onEvent("u_exit_wait_again");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// The "later" button leads to the hot film list with a "from" extra and then closes
			// this screen, so Back from that list does not come back here.
			Intent intent2 = new Intent(context, FilmHotListActivity.class);
			intent2.putExtra("from", "from_exit_dialog");
			startActivity(intent2);
			finish();
			break;
		}
		case R.id.mv_now: {
			MobclickAgent.onEvent(context, "u_exit_now");
			try {
				Statis.onEvent("u_exit_now");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// Finishes this screen first and then the main activity if a static instance is still
			// held; a null instance just leaves the rest of the app as it is.
			finish();
			if (MainActivity.instance != null)
				MainActivity.instance.finish();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * A null type or any string other than the six handled here matches no branch, so the click
	 * has no effect, and so does a slot whose focusApp was never set because its list was empty.
	 */
	private void dispatchSlot(String type, int position) {
		if ("app".equals(type)) { // 打开普通应用
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "app");
			map.put("position", position + "");

			switch (position) {
			case 1:
				if (focusApp1 != null) {
					GoodFocusAppDetailModel detail = focusApp1.getDetail();
					openApp(detail, position);
				}
				break;
			case 2:
				if (focusApp2 != null) {
					GoodFocusAppDetailModel detail = focusApp2.getDetail();
					openApp(detail, position);
				}
				break;
			case 3:
				if (focusApp3 != null) {
					GoodFocusAppDetailModel detail = focusApp3.getDetail();
					openApp(detail, position);
				}
				break;
			case 4:
				if (focusApp4 != null) {
					GoodFocusAppDetailModel detail = focusApp4.getDetail();
					openApp(detail, position);
				}
				break;
			default:
				break;
			}
		} else if ("sub".equals(type)) { // 打开专题
			switch (position) {
			case 1:
				if (focusApp1 != null) {
					GoodFocusAppDetailModel detail = focusApp1.getDetail();
					openSubject(detail, position);
				}
				break;
			case 2:
				if (focusApp2 != null) {
					GoodFocusAppDetailModel detail = focusApp2.getDetail();
					openSubject(detail, position);
				}
				break;
			case 3:
				if (focusApp3 != null) {
					GoodFocusAppDetailModel detail = focusApp3.getDetail();
					openSubject(detail, position);
				}
				break;
			case 4:
				if (focusApp4 != null) {
					GoodFocusAppDetailModel detail = focusApp4.getDetail();
					openSubject(detail, position);
				}
				break;
			default:
				break;
			}
		} else if ("ad".equals(type)) { // 打开广告
			switch (position) {
			case 1:
				if (focusApp1 != null) {
					GoodFocusAppDetailModel detail = focusApp1.getDetail();
					openAd(detail, position);
				}
				break;
			case 2:
				if (focusApp2 != null) {
					GoodFocusAppDetailModel detail = focusApp2.getDetail();
					openAd(detail, position);
				}
				break;
			case 3:
				if (focusApp3 != null) {
					GoodFocusAppDetailModel detail = focusApp3.getDetail();
					openAd(detail, position);
				}
				break;
			case 4:
				if (focusApp4 != null) {
					GoodFocusAppDetailModel detail = focusApp4.getDetail();
					openAd(detail, position);
				}
				break;
			default:
				break;
			}
		} else if ("native".equals(type)) { // 打开其它类型
			// Unlike the other branches, this one resolves the slot into a single local first and
			// then checks both the app and its detail for null before reading nobjectID.
			GoodFocusAppModel focusApp = null;
			switch (position) {
			case 1:
				focusApp = focusApp1;
				break;
			case 2:
				focusApp = focusApp2;
				break;
			case 3:
				focusApp = focusApp3;
				break;
			case 4:
				focusApp = focusApp4;
				break;
			default:
				break;
			}
			if (null != focusApp) {
				GoodFocusAppDetailModel detail = focusApp.getDetail();
				if (detail != null) {
					String nobjectID = detail.getNobjectID();
					// 抽奖
					if (!TextUtils.isEmpty(nobjectID) && "1".equals(nobjectID)) {
						startActivity(new Intent(this, LotteryCenterActivity.class));
						// 专题
					} else if (!TextUtils.isEmpty(nobjectID) && "2".equals(nobjectID)) {
						startActivity(new Intent(this, SubjectActivity.class));
						// 新装必备
					} else if (!TextUtils.isEmpty(nobjectID) && "3".equals(nobjectID)) {
						startActivity(new Intent(this, InstalledEssentialActivity.class));
						// 系统加速
					} else if (!TextUtils.isEmpty(nobjectID) && "4".equals(nobjectID)) {
						startActivity(new Intent(this, AccelerateActivity.class));
						// 最新应用
					} else if (!TextUtils.isEmpty(nobjectID) && "5".equals(nobjectID)) {
						startActivity(new Intent(this, NewArrivalActivity.class));
						// 全部应用
					} else if (!TextUtils.isEmpty(nobjectID) && "6".equals(nobjectID)) {
						Intent intent = new Intent(this, AllCategoryActivity.class);
						intent.putExtra("from", "from_exit_dialog");
						startActivity(intent);
						// 应用标签
					} else if (!TextUtils.isEmpty(nobjectID) && "7".equals(nobjectID)) {
						Intent intent = new Intent(this, TagAppActivity.class);
						// Only this target gets the slot's title as an extra, alongside the usual
						// "from" marker.
						intent.putExtra("title", detail.getTitle());
						intent.putExtra("from", "from_exit_dialog");
						startActivity(intent);
						// 影视专题
					} else if (!TextUtils.isEmpty(nobjectID) && "8".equals(nobjectID)) {
						startActivity(new Intent(this, FilmSubjectListActivity.class));
						// 影视栏目
					} else if (!TextUtils.isEmpty(nobjectID) && "9".equals(nobjectID)) {
						Intent intent = new Intent(this, FilmCategoryActivity.class);
						intent.putExtra("from", "from_exit_dialog");
						startActivity(intent);
						// 热播剧榜
					} else if (!TextUtils.isEmpty(nobjectID) && "10".equals(nobjectID)) {
						Intent intent = new Intent(this, FilmHotListActivity.class);
						intent.putExtra("from", "from_exit_dialog");
						startActivity(intent);
						// 搜索
					} else if (!TextUtils.isEmpty(nobjectID) && "11".equals(nobjectID)) {
						Intent intent = new Intent(this, SearchActivity.class);
						intent.putExtra("from", "from_exit_dialog");
						startActivity(intent);
					}
				}
			}
		} else if ("media".equals(type)) { // 打开影视详情
			switch (position) {
			case 1:
				if (focusApp1 != null) {
					GoodFocusAppDetailModel detail = focusApp1.getDetail();
					openFilm(detail, position);
				}
				break;
			case 2:
				if (focusApp2 != null) {
					GoodFocusAppDetailModel detail = focusApp2.getDetail();
					openFilm(detail, position);
				}
				break;
			case 3:
				if (focusApp3 != null) {
					GoodFocusAppDetailModel detail = focusApp3.getDetail();
					openFilm(detail, position);
				}
				break;
			case 4:
				if (focusApp4 != null) {
					GoodFocusAppDetailModel detail = focusApp4.getDetail();
					openFilm(detail, position);
				}
				break;
			default:
				break;
			}
		} else if ("singleapp".equals(type)) { // 打开单个应用
			switch (position) {
			case 1:
				if (focusApp1 != null) {
					GoodFocusAppDetailModel detail = focusApp1.getDetail();
					openSingleApp(detail, position);
				}
				break;
			case 2:
				if (focusApp2 != null) {
					GoodFocusAppDetailModel detail = focusApp2.getDetail();
					openSingleApp(detail, position);
				}
				break;
			case 3:
				if (focusApp3 != null) {
					GoodFocusAppDetailModel detail = focusApp3.getDetail();
					openSingleApp(detail, position);
				}
				break;
			case 4:
				if (focusApp4 != null) {
					GoodFocusAppDetailModel detail = focusApp4.getDetail();
					openSingleApp(detail, position);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Sends the user either to the app itself or to its store detail page, depending on
	 * installCheckEnabled and whether the package is installed; the event name tells the two cases
	 * apart.
	 */
	private void openApp(GoodFocusAppDetailModel detail, int position) {
		if (detail != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "app");
			map.put("position", position + "");
			// Joins package and name with "--", so package "a.b" and name "Foo" give "a.b--Foo".
			map.put("appinfo", detail.getPkg() + "--" + detail.getAppName());
			if (installCheckEnabled) {
				if (AppInstallChecker.isAppInstalled(this, detail.getPkg())) {
					MobclickAgent.onEvent(context, "u_exit_click_start_app", map);
					try {
						Statis.onEvent("u_exit_click_start_app", map);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					AppLauncher.getInstance();
					// Starts the installed package directly; DetailActivity is not opened in this
					// case.
					AppLauncher.launchApp(this, detail.getPkg());
				} else { // 转到详情页
					MobclickAgent.onEvent(context, "u_exit_click_into_detail", map);
					try {
						Statis.onEvent("u_exit_click_into_detail", map);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					// The detail page gets the package, the background image and the "from" marker
					// for this screen.
					Intent intent = new Intent(context, DetailActivity.class);
					intent.putExtra("pkg", detail.getPkg());
					intent.putExtra("bgImg", detail.getBgImg());
					intent.putExtra("from", "from_exit_dialog");
					startActivity(intent);
				}
			} else { // 转到详情页
				MobclickAgent.onEvent(context, "u_exit_click_into_detail", map);
				try {
					Statis.onEvent("u_exit_click_into_detail", map);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(context, DetailActivity.class);
				intent.putExtra("pkg", detail.getPkg());
				intent.putExtra("bgImg", detail.getBgImg());
				intent.putExtra("from", "from_exit_dialog");
				startActivity(intent);
			}
		}
	}

	/**
	 * Only subjectType 1 (app subject) and 2 (film subject) start a screen; for any other value,
	 * intent stays null, so nothing starts and no event is logged.
	 */
	private void openSubject(GoodFocusAppDetailModel detail, int position) {
		if (detail != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "sub");
			map.put("position", position + "");
			Intent intent = null;
			switch (detail.getSubjectType()) {
			case 1:
				intent = new Intent(context, SubjectDetailActivity.class);
				break;
			case 2:
				intent = new Intent(context, FilmSubjectDetailActivity.class);
				break;
			default:
				break;
			}
			if (intent != null) {
				intent.putExtra("subjectId", detail.getSubjectId());
				intent.putExtra("from", "from_exit_dialog");
				startActivity(intent);
				// In this method the event is logged after startActivity, while the other open
				// methods log before they start.
				MobclickAgent.onEvent(context, "u_exit_click_focus", map);
				try {
					Statis.onEvent("u_exit_click_focus", map);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Opens AdActivity with the slot's ad URL and logs the same focus-click event as the other
	 * non-app types, with type "ad".
	 */
	private void openAd(GoodFocusAppDetailModel detail, int position) {
		if (detail != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "ad");
			map.put("position", position + "");
			MobclickAgent.onEvent(context, "u_exit_click_focus", map);
			try {
				Statis.onEvent("u_exit_click_focus", map);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(context, AdActivity.class);
			intent.putExtra("adUrl", detail.getAdUrl());
			intent.putExtra("from", "from_exit_dialog");
			startActivity(intent);
		}
	}

	private void openFilm(GoodFocusAppDetailModel detail, int position) {
		if (detail != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "media");
			map.put("position", position + "");
			MobclickAgent.onEvent(context, "u_exit_click_focus", map);
			try {
				Statis.onEvent("u_exit_click_focus", map);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(context, DetailFilmActivity.class);
			// Appending "" turns the media id into a String extra, so an id of 42 is sent as "42".
			intent.putExtra("filmId", detail.getMediaId() + "");
			intent.putExtra("filmvName", detail.getMediaName());
			intent.putExtra("from", "from_exit_dialog");
			startActivity(intent);
		}
	}

	/**
	 * Opens SingleAppActivity for the slot's package without checking whether it is installed,
	 * unlike openApp.
	 */
	private void openSingleApp(GoodFocusAppDetailModel detail, int position) {
		if (detail != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "singleapp");
			map.put("position", position + "");
			MobclickAgent.onEvent(context, "u_exit_click_focus", map);
			try {
				Statis.onEvent("u_exit_click_focus", map);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(context, SingleAppActivity.class);
			intent.putExtra("pkg", detail.getPkg());
			intent.putExtra("from", "from_exit_dialog");
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing the image drawables drops the bitmaps held by the posters, the background and
		// the code image.
		if (bgImage != null) {
			bgImage.setImageDrawable(null);
		}
		if (posterImage1 != null) {
			posterImage1.setImageDrawable(null);
		}
		if (posterImage2 != null) {
			posterImage2.setImageDrawable(null);
		}
		if (posterImage3 != null) {
			posterImage3.setImageDrawable(null);
		}
		if (posterImage4 != null) {
			posterImage4.setImageDrawable(null);
		}
		if (qrCodeImage != null) {
			qrCodeImage.setImageDrawable(null);
		}
		// The lists come from the loaded page data; they are emptied here so that no slot keeps
		// its app entries after destroy.
		if (bigRecommends != null) {
			bigRecommends.clear();
			bigRecommends = null;
		}
		if (focusApps1 != null) {
			focusApps1.clear();
		}
		if (focusApps2 != null) {
			focusApps2.clear();
		}
		if (focusApps3 != null) {
			focusApps3.clear();
		}
		if (focusApps4 != null) {
			focusApps4.clear();
		}
		// Removing message 10001 stops any pending carousel step, and setting handler to null
		// makes later startCarousel calls do nothing.
		if (handler != null) {
			handler.removeMessages(10001);
			handler = null;
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.rel_metroview_1:
			focusedSlot = 1;
			break;
		case R.id.rel_metroview_2:
			focusedSlot = 2;
			break;
		case R.id.rel_metroview_3:
			focusedSlot = 3;
			break;
		case R.id.rel_metroview_4:
			focusedSlot = 4;
			break;
		case R.id.mv_later:
			// The button text is enabled only while its button has focus, so the focused button's
			// text can be drawn differently.
			if (hasFocus) {
				laterTextView.setEnabled(true);
			} else {
				laterTextView.setEnabled(false);
			}
			break;
		case R.id.mv_now:
			if (hasFocus) {
				nowTextView.setEnabled(true);
			} else {
				nowTextView.setEnabled(false);
			}
			break;
		default:
			break;
		}
	}

	// 用大推荐位数据填充前四个推荐位，每个推荐位随机显示其中一个应用
	static void showBigRecommends(ExitConfirmActivity activity) {
		// Does nothing until appData is set; it reads at most four slots, so a list of six fills
		// posters 1 to 4, and a list of two leaves slots 3 and 4 with their old values.
		if (activity.appData != null) {
			activity.bigRecommends = activity.appData.getBigRecommend();
			if (activity.bigRecommends != null && activity.bigRecommends.size() > 0) {
				int count = activity.bigRecommends.size() > 4 ? 4 : activity.bigRecommends.size();
				for (int index = 0; index < count; index++) {
					FocusPosModel focusPos = activity.bigRecommends.get(index);
					switch (index) {
					case 0:
						activity.carouselFlag1 = focusPos.isCarouselFlag();
						activity.carouselTime1 = focusPos.getCarouselTime();
						// Values below 5000 are raised to 5000, so every slot ends up with a
						// carousel time of at least 5000.
						if (activity.carouselTime1 < 5000L) {
							activity.carouselTime1 = 5000L;
						}
						activity.focusType1 = focusPos.getType();
						activity.focusApps1 = focusPos.getFocuses();
						if (activity.focusApps1 != null && activity.focusApps1.size() > 0) {
							// Picks a uniformly random entry: for a list of 3, nextInt(3) gives 0,
							// 1 or 2, so each open of the screen may show a different app in the
							// slot.
							activity.focusApp1 = activity.focusApps1.get(new Random().nextInt(activity.focusApps1.size()));
							AsyncImageView poster = activity.posterImage1;
							GoodFocusAppModel focusApp = activity.focusApp1;
							if (poster != null && focusApp != null) {
								// The default drawable is shown while the image loads.
								poster.loadImage(focusApp.getImgUrl(), R.drawable.default_280_364);
							}
						}
						break;
					case 1:
						activity.carouselFlag2 = focusPos.isCarouselFlag();
						activity.carouselTime2 = focusPos.getCarouselTime();
						if (activity.carouselTime2 < 5000L) {
							activity.carouselTime2 = 5000L;
						}
						activity.focusType2 = focusPos.getType();
						activity.focusApps2 = focusPos.getFocuses();
						if (activity.focusApps2 != null && activity.focusApps2.size() > 0) {
							activity.focusApp2 = activity.focusApps2.get(new Random().nextInt(activity.focusApps2.size()));
							AsyncImageView poster = activity.posterImage2;
							GoodFocusAppModel focusApp = activity.focusApp2;
							if (poster != null && focusApp != null) {
								poster.loadImage(focusApp.getImgUrl(), R.drawable.default_280_364);
							}
						}
						break;
					case 2:
						activity.carouselFlag3 = focusPos.isCarouselFlag();
						activity.carouselTime3 = focusPos.getCarouselTime();
						if (activity.carouselTime3 < 5000L) {
							activity.carouselTime3 = 5000L;
						}
						activity.focusType3 = focusPos.getType();
						activity.focusApps3 = focusPos.getFocuses();
						if (activity.focusApps3 != null && activity.focusApps3.size() > 0) {
							activity.focusApp3 = activity.focusApps3.get(new Random().nextInt(activity.focusApps3.size()));
							AsyncImageView poster = activity.posterImage3;
							GoodFocusAppModel focusApp = activity.focusApp3;
							if (poster != null && focusApp != null) {
								poster.loadImage(focusApp.getImgUrl(), R.drawable.default_280_364);
							}
						}
						break;
					case 3:
						activity.carouselFlag4 = focusPos.isCarouselFlag();
						activity.carouselTime4 = focusPos.getCarouselTime();
						if (activity.carouselTime4 < 5000L) {
							activity.carouselTime4 = 5000L;
						}
						activity.focusType4 = focusPos.getType();
						activity.focusApps4 = focusPos.getFocuses();
						if (activity.focusApps4 != null && activity.focusApps4.size() > 0) {
							activity.focusApp4 = activity.focusApps4.get(new Random().nextInt(activity.focusApps4.size()));
							AsyncImageView poster = activity.posterImage4;
							GoodFocusAppModel focusApp = activity.focusApp4;
							if (poster != null && focusApp != null) {
								poster.loadImage(focusApp.getImgUrl(), R.drawable.default_280_364);
							}
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}

	// 启动推荐位轮播
	static void startCarousel(ExitConfirmActivity activity, int index) {
		if (activity.handler != null) {
			activity.handler.sendEmptyMessage(10001);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// This runs before the framework moves focus, so the next-up id set here is the one used
		// by the same key press.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP: { // 上
				switch (v.getId()) {
				case R.id.mv_later:
					// From "later", Up returns to poster 1 or 2, whichever had focus last; if the
					// last slot was 3 or 4, Up goes to poster 1.
					if (focusedSlot == 1) {
						laterView.setNextFocusUpId(R.id.rel_metroview_1);
					} else if (focusedSlot == 2) {
						laterView.setNextFocusUpId(R.id.rel_metroview_2);
					} else {
						laterView.setNextFocusUpId(R.id.rel_metroview_1);
					}
					break;
				case R.id.mv_now:
					// From "now", Up returns to poster 3 or 4 in the same way; if the last slot
					// was 1 or 2, Up goes to poster 3.
					if (focusedSlot == 3) {
						nowView.setNextFocusUpId(R.id.rel_metroview_3);
					} else if (focusedSlot == 4) {
						nowView.setNextFocusUpId(R.id.rel_metroview_4);
					} else {
						nowView.setNextFocusUpId(R.id.rel_metroview_3);
					}
					break;
				default:
					break;
				}
				break;
			}
			default:
				break;
			}
		}
		// Returns false so that the key is not consumed and the default focus move still happens.
		return false;
	}

	/**
	 * Created when the activity is constructed and bound to it; startCarousel posts message 10001
	 * here, and onDestroy removes that message and clears this field.
	 */
	Handler handler = new ExitHandler(this);

}
