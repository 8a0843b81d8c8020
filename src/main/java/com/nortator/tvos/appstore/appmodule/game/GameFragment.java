/*
 * Fills the game tab of a TV store home screen: an auto-scrolling banner, four right-hand tiles
 * and three lower tiles, all driven by one GoodAppModel. onShow calls loadHomeData, which posts
 * message 6001 if appModel is already held and otherwise requests the "game" focus data through
 * GameDataCallback. applyGameData spreads the model's lists over the eight slots and posts one
 * message per filled slot. Each image tile's apply method draws the current focus and, with
 * carousel on, advances it and reposts its own message, so messageHandler paces the seven image
 * tiles. Clicks reach openFocusTarget by slot number 1 to 8, and onDestroy tears everything down.
 */
package com.nortator.tvos.appstore.appmodule.game;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseFragment;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.app.NewArrivalActivity;
import com.nortator.tvos.appstore.appmodule.category.AppCategoryActivity;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.good.AdActivity;
import com.nortator.tvos.appstore.appmodule.good.model.FocusPosModel;
import com.nortator.tvos.appstore.appmodule.good.model.GoodAppModel;
import com.nortator.tvos.appstore.appmodule.good.model.GoodFocusAppDetailModel;
import com.nortator.tvos.appstore.appmodule.good.model.GoodFocusAppModel;
import com.nortator.tvos.appstore.appmodule.installnece.InstallNecessaryAssortActivity;
import com.nortator.tvos.appstore.appmodule.lottery.LotteryCenterActivity;
import com.nortator.tvos.appstore.appmodule.setting.AccelerateActivity;
import com.nortator.tvos.appstore.appmodule.subject.SubjectActivity;
import com.nortator.tvos.appstore.appmodule.subject.SubjectDetailActivity;
import com.nortator.tvos.appstore.appmodule.tag.TagAppActivity;
import com.nortator.tvos.appstore.callback.PageChangeListener;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.AutoScrollViewPager;
import com.nortator.tvos.appstore.widget.CirclePageIndicator;
import com.nortator.tvos.appstore.widget.PageIndicator;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页游戏分类页面
 */
public class GameFragment extends BaseFragment implements View.OnKeyListener {

	/**
	 * banner图
	 */
	RelativeLayout bigBannerLayout;
	/**
	 * Pager for the banner pages; buildBannerViews gives it a new GamePagerAdapter and starts its
	 * auto scroll at bannerCarouselTime, so the banner is timed by the pager rather than by
	 * messageHandler.
	 */
	private AutoScrollViewPager bannerPager;
	/**
	 * Dots under the banner; tied to bannerPager in buildBannerViews and moved to the shown page
	 * by showBannerPage, even when no banner pages have been built.
	 */
	private PageIndicator bannerIndicator;
	/**
	 * Shows the app name of the banner page in view, or empty text when that page's focus has no
	 * detail or no name.
	 */
	private TextView appNameText;
	/**
	 * Banner page index passed to showBannerPage by applyBannerView; starting at 0 means the first
	 * draw shows the first page and its name.
	 */
	int bannerCurrentIndex = 0;

	/**
	 * 右侧第一、二张图
	 */
	RelativeLayout right1Layout;
	/**
	 * Image of the first right tile; drawn by applyRight1View, faded out on each carousel step,
	 * cleared by releaseImages and nulled in onDestroy.
	 */
	AsyncImageView right1Image;
	RelativeLayout right2Layout;
	AsyncImageView right2Image;

	/**
	 * 右侧第三张图
	 */
	private RelativeLayout right3Layout;
	AsyncImageView right3Image;

    /**
     * 右侧第四张图
     */
    private RelativeLayout right4Layout;
    AsyncImageView right4Image;

	/**
	 * 热门游戏3张图
	 */
	RelativeLayout hot1Layout;
	AsyncImageView hot1Image;

	RelativeLayout hot2Layout;
	AsyncImageView hot2Image;

	RelativeLayout hot3Layout;
	AsyncImageView hot3Image;

	/**
	 * Banner carousel switch as read from the model; the banner's timing itself comes from
	 * bannerCarouselTime handed to the pager.
	 */
	private boolean bannerCarouselFlag;
	/**
	 * Banner interval in ms, raised to at least minCarouselInterval when loaded and passed to
	 * bannerPager.setInterval.
	 */
	private long bannerCarouselTime;
	/**
	 * Banner focus type; openFocusTarget chooses app, sub, ad or native handling from it when slot
	 * 1 is clicked.
	 */
	String bannerType;
	/**
	 * Each image tile keeps four values copied from its FocusPosModel: whether it rotates, its
	 * interval in ms (never below minCarouselInterval once loaded), the focus type that
	 * openFocusTarget switches on, and its rotation index.
	 */
	boolean right1CarouselFlag;
	long right1CarouselTime;
	String right1Type;
	/**
	 * Position of right1Focus in right1UninstalledFocuses for app type, or in right1Focuses for
	 * other types; applyRight1View moves it forward and wraps it to 0 past the last item.
	 */
	int right1CarouselIndex;

	boolean right2CarouselFlag;
	long right2CarouselTime;
	String right2Type;
	int right2CarouselIndex;

	boolean right3CarouselFlag;
	long right3CarouselTime;
	String right3Type;
	int right3CarouselIndex;

    boolean right4CarouselFlag;
    long right4CarouselTime;
    String right4Type;
    int right4CarouselIndex;
	/**
	 * The three lower tiles keep the same four values as the right tiles, set by applyHotModel and
	 * advanced by applyHot1View to applyHot3View.
	 */
	boolean hot1CarouselFlag;
	long hot1CarouselTime;
	String hot1Type;
	int hot1CarouselIndex;

	boolean hot2CarouselFlag;
	long hot2CarouselTime;
	String hot2Type;
	int hot2CarouselIndex;

	boolean hot3CarouselFlag;
	long hot3CarouselTime;
	String hot3Type;
	int hot3CarouselIndex;

	/**
	 * banner轮播
	 */
	List<GoodFocusAppModel> bannerFocuses;
	/**
	 * For app-type slots the first maxSlots focuses are split by whether their package is
	 * installed; uninstalled ones are shown and rotated, and an installed one stands in only when
	 * none are uninstalled.
	 */
	private List<GoodFocusAppModel> bannerInstalledFocuses;
	private List<GoodFocusAppModel> bannerUninstalledFocuses;
	/**
	 * Focus that a click on slot 1 opens; showBannerPage replaces it with the tag of whichever
	 * page is shown, so the click follows the visible page.
	 */
	private GoodFocusAppModel bannerFocus;
	/**
	 * Created anew each time buildBannerViews runs with a non-empty list.
	 */
	private GamePagerAdapter bannerAdapter;
	/**
	 * One page view per banner focus, indexed like the focus list; an entry stays null if the
	 * fragment had no activity while it was built.
	 */
	View[] bannerViews;

	List<GoodFocusAppModel> right1Focuses;
	List<GoodFocusAppModel> right1InstalledFocuses;
	List<GoodFocusAppModel> right1UninstalledFocuses;
	/**
	 * Focus the first right tile draws and that a click on slot 2 opens; chosen at load time and
	 * moved on by each carousel step.
	 */
	GoodFocusAppModel right1Focus;

	List<GoodFocusAppModel> right2Focuses;
	List<GoodFocusAppModel> right2InstalledFocuses;
	List<GoodFocusAppModel> right2UninstalledFocuses;
	GoodFocusAppModel right2Focus;

	List<GoodFocusAppModel> right3Focuses;
	List<GoodFocusAppModel> right3InstalledFocuses;
	List<GoodFocusAppModel> right3UninstalledFocuses;
	GoodFocusAppModel right3Focus;

    List<GoodFocusAppModel> right4Focuses;
    List<GoodFocusAppModel> right4InstalledFocuses;
    List<GoodFocusAppModel> right4UninstalledFocuses;
    GoodFocusAppModel right4Focus;

	List<GoodFocusAppModel> hot1Focuses;
	private List<GoodFocusAppModel> hot1InstalledFocuses;
	List<GoodFocusAppModel> hot1UninstalledFocuses;
	GoodFocusAppModel hot1Focus;

	List<GoodFocusAppModel> hot2Focuses;
	private List<GoodFocusAppModel> hot2InstalledFocuses;
	List<GoodFocusAppModel> hot2UninstalledFocuses;
	GoodFocusAppModel hot2Focus;

	List<GoodFocusAppModel> hot3Focuses;
	private List<GoodFocusAppModel> hot3InstalledFocuses;
	List<GoodFocusAppModel> hot3UninstalledFocuses;
	GoodFocusAppModel hot3Focus;

	/**
	 * Last loaded game data; while it is set, loadHomeData reuses it instead of requesting again.
	 * onDestroy drops it.
	 */
	GoodAppModel appModel;

	/**
	 * Host activity seen as its page-change callback, set in onAttach.
	 */
	PageChangeListener hostCallback;

	/**
	 * Position lists taken from appModel: function feeds up to four right tiles, bigRecommend up
	 * to one banner, recommend up to three lower tiles; entries beyond those counts are ignored.
	 */
	List<FocusPosModel> functionPositions;
	List<FocusPosModel> bigRecommendPositions;
	List<FocusPosModel> recommendPositions;

	int tabIndex;
	/**
	 * Registered with LocalBroadcastManager in doSelf and unregistered in onDestroy; null means
	 * not registered or already unregistered.
	 */
	private GameSkipReceiver skipDownReceiver;
	private GameRightSkipReceiver skipRightReceiver;

	/**
	 * Cap on how many focuses of an app-type slot are checked for install state. With seven
	 * focuses only the first five are split, so such a slot rotates among at most five items,
	 * while other types rotate over the whole list.
	 */
	private final int maxSlots = 5;

    /**
     * Lower bound in ms for every carousel interval: a model value of 3000 or 0 becomes 5000,
     * while 8000 is kept as it is.
     */
    private final long minCarouselInterval = 5000L;

	/**
	 * Shared handler for codes 6001 to 6010: applyGameData posts one code per filled slot, and the
	 * image-tile apply methods repost their own code with a delay to step their carousel.
	 * onDestroy removes all ten codes and then sets this field to null.
	 */
	Handler messageHandler = new GameMessageHandler(this);
    /**
     * Listener attached to bannerPager once its adapter is set in buildBannerViews.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new GamePageChangeListener(this);

	/**
	 * 改变图片时的淡出效果
	 *
	 * @param image 需要淡出效果的ImageView
	 */
	private void fadeOut(ImageView image) {
		// Alpha goes from 1 to 0 over 500 ms; fill-after keeps the image invisible at the end
		// instead of snapping back to full opacity, so the old picture does not flash before the
		// next one fades in.
		AlphaAnimation hidenAnima = new AlphaAnimation(1.0F, 0.0F);
		hidenAnima.setDuration(500L);
		hidenAnima.setFillAfter(true);
		image.startAnimation(hidenAnima);
		// The listener is given the same image so the end of this fade acts on the tile that
		// faded.
		hidenAnima.setAnimationListener(new GameImageAnimationListener(this, image));
	}

	/**
	 * 把已加载的数据分配到各个位置
	 */
	void applyGameData() {
		// Nothing happens until appModel is set. The three lists are read one after another and
		// independently, so a missing function list still lets the banner and the lower tiles
		// load.
		if (appModel != null) {
			functionPositions = appModel.getFunction();
			if (functionPositions != null && functionPositions.size() > 0) {
				int count = functionPositions.size();
				// Only four right tiles exist; with six function positions, entries 4 and 5 are
				// skipped.
				if (count > 4) {
					count = 4;
				}
				for (int position = 0; position < count; position++) {
					FocusPosModel focusPosModel = functionPositions.get(position);
					// Position picks the tile: 0 is right1 with message 6002, 1 is right2 with
					// 6003, 2 is right3 with 6004, 3 is right4 with 6005. Every case runs the same
					// steps on its own fields.
					switch (position) {
						case 0:
							right1CarouselFlag = focusPosModel.isCarouselFlag();
							right1CarouselTime = focusPosModel.getCarouselTime();
							// Clamped once here so applyRight1View can use the interval directly
							// for its delay.
							if (right1CarouselTime < minCarouselInterval) {
								right1CarouselTime = minCarouselInterval;
							}
							right1Type = focusPosModel.getType();
							right1Focuses = focusPosModel.getFocuses();
							// App focuses are reordered by install state; every other type keeps
							// the order the server sent.
							if ("app".equals(right1Type)) {
								// Fresh lists on each load, so a reload does not mix in focuses
								// from the previous model.
								right1InstalledFocuses = new ArrayList<GoodFocusAppModel>();
								right1UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
								// A null focus list counts as empty, so the loop is skipped
								// instead of failing.
								int length = right1Focuses == null ? 0 : right1Focuses.size();
								if (length > maxSlots) {
									length = maxSlots;
								}
								for (int i = 0; i < length; i++) {
									// A null focus or a focus without detail is passed on as a
									// null package name; the nested checks only avoid
									// dereferencing null.
									if (CommonUtils.isPackageInstalled(getActivity(), right1Focuses.get(i) == null ? null : (right1Focuses.get(i).getDetail() == null ? null : right1Focuses.get(i).getDetail().getPkg()))) {
										right1InstalledFocuses.add(right1Focuses.get(i));
									} else {
										right1UninstalledFocuses.add(right1Focuses.get(i));
									}
								}
								// The loop covered at least one focus, so one of the two lists is
								// non-empty and get(0) is safe. Example: A installed, B and C not
								// installed gives uninstalled [B, C] and right1Focus = B; if all
								// three are installed, right1Focus = A.
								if (right1Focuses != null && right1Focuses.size() > 0) {
									if (right1UninstalledFocuses.size() == 0) {
										right1Focus = right1InstalledFocuses.get(0);
									} else {
										right1Focus = right1UninstalledFocuses.get(0);
									}
									// Posted only when there is something to show; an empty or
									// null list leaves right1Focus as it was and posts nothing.
									messageHandler.sendEmptyMessage(6002);
								}
							} else {
								// Non-app types such as sub, ad and native start at the first
								// focus in server order, with no install check.
								if (right1Focuses != null && right1Focuses.size() > 0) {
									right1Focus = right1Focuses.get(0);
									messageHandler.sendEmptyMessage(6002);
								}
							}
							break;
						case 1:
							// Same steps as case 0, for the second right tile, its fields and
							// message 6003.
							right2CarouselFlag = focusPosModel.isCarouselFlag();
							right2CarouselTime = focusPosModel.getCarouselTime();
							if (right2CarouselTime < minCarouselInterval) {
								right2CarouselTime = minCarouselInterval;
							}
							right2Type = focusPosModel.getType();
							right2Focuses = focusPosModel.getFocuses();
							if ("app".equals(right2Type)) {
								right2InstalledFocuses = new ArrayList<GoodFocusAppModel>();
								right2UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
								int length = right2Focuses == null ? 0 : right2Focuses.size();
								if (length > maxSlots) {
									length = maxSlots;
								}
								for (int i = 0; i < length; i++) {
									if (CommonUtils.isPackageInstalled(getActivity(), right2Focuses.get(i) == null ? null : (right2Focuses.get(i).getDetail() == null ? null : right2Focuses.get(i).getDetail().getPkg()))) {
										right2InstalledFocuses.add(right2Focuses.get(i));
									} else {
										right2UninstalledFocuses.add(right2Focuses.get(i));
									}
								}
								if (right2Focuses != null && right2Focuses.size() > 0) {
									if (right2UninstalledFocuses.size() == 0) {
										right2Focus = right2InstalledFocuses.get(0);
									} else {
										right2Focus = right2UninstalledFocuses.get(0);
									}
									messageHandler.sendEmptyMessage(6003);
								}
							} else {
								if (right2Focuses != null && right2Focuses.size() > 0) {
									right2Focus = right2Focuses.get(0);
									messageHandler.sendEmptyMessage(6003);
								}
							}
							break;
						case 2:
							// Same steps again for the third right tile, posting 6004 when it has
							// focuses.
							right3CarouselFlag = focusPosModel.isCarouselFlag();
							right3CarouselTime = focusPosModel.getCarouselTime();
							if (right3CarouselTime < minCarouselInterval) {
								right3CarouselTime = minCarouselInterval;
							}
							right3Type = focusPosModel.getType();
							right3Focuses = focusPosModel.getFocuses();
							if ("app".equals(right3Type)) {
								right3InstalledFocuses = new ArrayList<GoodFocusAppModel>();
								right3UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
								int length = right3Focuses == null ? 0 : right3Focuses.size();
								if (length > maxSlots) {
									length = maxSlots;
								}
								for (int i = 0; i < length; i++) {
									if (CommonUtils.isPackageInstalled(getActivity(), right3Focuses.get(i) == null ? null : (right3Focuses.get(i).getDetail() == null ? null : right3Focuses.get(i).getDetail().getPkg()))) {
										right3InstalledFocuses.add(right3Focuses.get(i));
									} else {
										right3UninstalledFocuses.add(right3Focuses.get(i));
									}
								}
								if (right3Focuses != null && right3Focuses.size() > 0) {
									if (right3UninstalledFocuses.size() == 0) {
										right3Focus = right3InstalledFocuses.get(0);
									} else {
										right3Focus = right3UninstalledFocuses.get(0);
									}
									messageHandler.sendEmptyMessage(6004);
								}
							} else {
								if (right3Focuses != null && right3Focuses.size() > 0) {
									right3Focus = right3Focuses.get(0);
									messageHandler.sendEmptyMessage(6004);
								}
							}
							break;
						case 3:
							// Fourth right tile, posting 6005; this is the last function position
							// read.
							right4CarouselFlag = focusPosModel.isCarouselFlag();
							right4CarouselTime = focusPosModel.getCarouselTime();
							if (right4CarouselTime < minCarouselInterval) {
								right4CarouselTime = minCarouselInterval;
							}
							right4Type = focusPosModel.getType();
							right4Focuses = focusPosModel.getFocuses();
							if ("app".equals(right4Type)) {
								right4InstalledFocuses = new ArrayList<GoodFocusAppModel>();
								right4UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
								int length = right4Focuses == null ? 0 : right4Focuses.size();
								if (length > maxSlots) {
									length = maxSlots;
								}
								for (int i = 0; i < length; i++) {
									if (CommonUtils.isPackageInstalled(getActivity(), right4Focuses.get(i) == null ? null : (right4Focuses.get(i).getDetail() == null ? null : right4Focuses.get(i).getDetail().getPkg()))) {
										right4InstalledFocuses.add(right4Focuses.get(i));
									} else {
										right4UninstalledFocuses.add(right4Focuses.get(i));
									}
								}
								if (right4Focuses != null && right4Focuses.size() > 0) {
									if (right4UninstalledFocuses.size() == 0) {
										right4Focus = right4InstalledFocuses.get(0);
									} else {
										right4Focus = right4UninstalledFocuses.get(0);
									}
									messageHandler.sendEmptyMessage(6005);
								}
							} else {
								if (right4Focuses != null && right4Focuses.size() > 0) {
									right4Focus = right4Focuses.get(0);
									messageHandler.sendEmptyMessage(6005);
								}
							}
							break;
					}
				}
			}
			// Only the first bigRecommend position is used, and applyBannerModel handles position
			// 0 alone.
			bigRecommendPositions = appModel.getBigRecommend();
			if (bigRecommendPositions != null && bigRecommendPositions.size() > 0) {
				int count = bigRecommendPositions.size();
				if (count > 1) {
					count = 1;
				}
				for (int position = 0; position < count; position++) {
					applyBannerModel(bigRecommendPositions.get(position), position);
				}
			}
			// The first three recommend positions go to the lower tiles in order through
			// applyHotModel.
			recommendPositions = appModel.getRecommend();
			if (recommendPositions != null && recommendPositions.size() > 0) {
				int count = recommendPositions.size();
				if (count > 3) {
					count = 3;
				}
				for (int position = 0; position < count; position++) {
					applyHotModel(recommendPositions.get(position), position);
				}
			}
		}
	}

	/**
	 * 图片淡入效果
	 *
	 * @param image 需要淡入效果的ImageView
	 */
	void fadeIn(ImageView image) {
		// Reverse of fadeOut: alpha 0 to 1 over 500 ms, kept at full opacity when done.
		AlphaAnimation showAnima = new AlphaAnimation(0.0F, 1.0F);
		showAnima.setDuration(500L);
		showAnima.setFillAfter(true);
		image.startAnimation(showAnima);
	}

	/**
	 * Loads a bigRecommend position into the banner fields with the same clamp, install split and
	 * first pick as the right tiles. Only position 0 exists, so other positions are ignored.
	 */
	private void applyBannerModel(FocusPosModel focusPosModel, int position) {
		switch (position) {
			case 0:
				bannerCarouselFlag = focusPosModel.isCarouselFlag();
				bannerCarouselTime = focusPosModel.getCarouselTime();
				if (bannerCarouselTime < minCarouselInterval) {
					bannerCarouselTime = minCarouselInterval;
				}
				bannerType = focusPosModel.getType();
				bannerFocuses = focusPosModel.getFocuses();
				if ("app".equals(bannerType)) {
					bannerInstalledFocuses = new ArrayList<GoodFocusAppModel>();
					bannerUninstalledFocuses = new ArrayList<GoodFocusAppModel>();
					int length = bannerFocuses == null ? 0 : bannerFocuses.size();
					if (length > maxSlots) {
						length = maxSlots;
					}
					// Same install split as the tiles: only the first maxSlots banner focuses are
					// checked.
					for (int i = 0; i < length; i++) {
						if (CommonUtils.isPackageInstalled(getActivity(), bannerFocuses.get(i) == null ? null : (bannerFocuses.get(i).getDetail() == null ? null : bannerFocuses.get(i).getDetail().getPkg()))) {
							bannerInstalledFocuses.add(bannerFocuses.get(i));
						} else {
							bannerUninstalledFocuses.add(bannerFocuses.get(i));
						}
					}
					if (bannerFocuses != null && bannerFocuses.size() > 0) {
						if (bannerUninstalledFocuses.size() == 0) {
							bannerFocus = bannerInstalledFocuses.get(0);
						} else {
							bannerFocus = bannerUninstalledFocuses.get(0);
						}
						// 6006 is posted once per load; later banner movement comes from the
						// pager's auto scroll, not from reposting this code.
						messageHandler.sendEmptyMessage(6006);
					}
				} else {
					if (bannerFocuses != null && bannerFocuses.size() > 0) {
						bannerFocus = bannerFocuses.get(0);
						messageHandler.sendEmptyMessage(6006);
					}
				}
				break;
		}
	}

	/**
	 * Creates one page view per focus, wraps them in a new GamePagerAdapter and starts the pager's
	 * auto scroll. An empty or null list leaves the pager untouched; otherwise each call replaces
	 * bannerViews and the adapter, rebuilding the banner from scratch.
	 */
	private void buildBannerViews(List<GoodFocusAppModel> focuses) {
		if (focuses != null && focuses.size() > 0) {
			bannerViews = new View[focuses.size()];
			for (int i = 0; i < focuses.size(); i++) {
				// Without an attached activity no page view can be built, and that entry of
				// bannerViews stays null.
				if (getActivity() != null) {
					GameCarouselItemView itemView = new GameCarouselItemView(getActivity(), focuses.get(i));
					bannerViews[i] = itemView.getItemView();
				}
			}
			bannerAdapter = new GamePagerAdapter(this);
			bannerPager.setAdapter(bannerAdapter);
			// An offscreen limit equal to the page count keeps every banner page alive on both
			// sides, so scrolling does not rebuild pages.
			bannerPager.setOffscreenPageLimit(bannerAdapter.getCount());
			// Interval is the clamped bannerCarouselTime, so the banner moves no faster than once
			// per 5000 ms.
			bannerPager.setInterval(bannerCarouselTime);
			bannerPager.setDirection(1);
			bannerPager.setDurationFactor(1.2);
			bannerPager.setSmoothScroll(true);
			bannerPager.startAutoScroll();
			bannerIndicator.setViewPager(bannerPager);
			bannerPager.setOnPageChangeListener(pageChangeListener);
		}
	}

	/**
	 * Syncs slot 1 with the page at index: bannerFocus becomes that page's tagged focus, the label
	 * shows its app name and the indicator moves. An index at or past the page count, or a call
	 * before pages exist, changes only the indicator.
	 */
	void showBannerPage(int index) {
		if (bannerViews != null && index < bannerViews.length) {
			// The page view's tag holds its GoodFocusAppModel; reading it here keeps the click
			// target and the label on the same page.
			bannerFocus = (GoodFocusAppModel) bannerViews[index].getTag();
			if (bannerFocus.getDetail() != null && !TextUtils.isEmpty(bannerFocus.getDetail().getAppName())) {
				appNameText.setText(bannerFocus.getDetail().getAppName());
			} else {
				appNameText.setText("");
			}
		}
		bannerIndicator.setCurrentPage(index);
	}

	/**
	 * Draws right1Focus on the first right tile, then, if rotation applies, moves right1Focus on,
	 * starts the fade-out and schedules message 6002 again after right1CarouselTime. Rotation
	 * needs carousel on and at least two candidates: uninstalled focuses for app type, all focuses
	 * otherwise.
	 */
	void applyRight1View() {
		if (right1Focuses != null && right1Focuses.size() > 0) {
			// A missing focus or an empty image URL falls back to the default_330_255 drawable,
			// which is also the placeholder while the URL loads.
			if (right1Focus != null && !TextUtils.isEmpty(right1Focus.getImgUrl())) {
				right1Image.showImageWithPlaceholder(right1Focus.getImgUrl(), R.drawable.default_330_255);
			} else {
				right1Image.setImageResource(R.drawable.default_330_255);
			}
		} else {
			right1Image.setImageResource(R.drawable.default_330_255);
		}
		// 开启轮播时切到下一个焦点，淡出后再刷新
		if ("app".equals(right1Type)) {
			// With only installed app focuses, or just one uninstalled focus, the tile stays on
			// its first item.
			if (right1CarouselFlag && right1UninstalledFocuses.size() > 1) {
				// The index is advanced after the current image has been requested. right1Focus
				// then names the next item, whose image GameImageAnimationListener shows when the
				// 500 ms fade-out ends, so a click (openFocusTarget reads this field) opens the item
				// the tile shows.
				right1CarouselIndex++;
				// Wrap example with three candidates: index 0 becomes 1, then 2, then 3, which
				// resets to 0.
				if (right1CarouselIndex >= right1UninstalledFocuses.size()) {
					right1CarouselIndex = 0;
				}
				right1Focus = right1UninstalledFocuses.get(right1CarouselIndex);
				fadeOut(right1Image);
				// Removing before reposting keeps at most one delayed 6002 from this method
				// pending; otherwise repeated calls would stack timers and step the tile faster
				// than its interval.
				messageHandler.removeMessages(6002);
				messageHandler.sendEmptyMessageDelayed(6002, right1CarouselTime);
			}
		} else if (right1CarouselFlag && right1Focuses.size() > 1) {
			right1CarouselIndex++;
			if (right1CarouselIndex >= right1Focuses.size()) {
				right1CarouselIndex = 0;
			}
			right1Focus = right1Focuses.get(right1CarouselIndex);
			fadeOut(right1Image);
			messageHandler.removeMessages(6002);
			messageHandler.sendEmptyMessageDelayed(6002, right1CarouselTime);
		}
	}

	/**
	 * Loads a recommend position into hot1, hot2 or hot3 for position 0, 1 or 2, with the same
	 * clamp, install split and first pick as the right tiles, posting 6007, 6008 or 6009 when the
	 * slot has focuses. Other positions are ignored.
	 */
	final void applyHotModel(FocusPosModel focusPosModel, int position) {
		switch (position) {
			case 0:
				// First lower tile; its first focus is chosen here and 6007 starts its drawing.
				hot1CarouselFlag = focusPosModel.isCarouselFlag();
				hot1CarouselTime = focusPosModel.getCarouselTime();
				if (hot1CarouselTime < minCarouselInterval) {
					hot1CarouselTime = minCarouselInterval;
				}
				hot1Type = focusPosModel.getType();
				hot1Focuses = focusPosModel.getFocuses();
				if ("app".equals(hot1Type)) {
					hot1InstalledFocuses = new ArrayList<GoodFocusAppModel>();
					hot1UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
					int length = hot1Focuses == null ? 0 : hot1Focuses.size();
					if (length > maxSlots) {
						length = maxSlots;
					}
					for (int i = 0; i < length; i++) {
						if (CommonUtils.isPackageInstalled(getActivity(), hot1Focuses.get(i) == null ? null : (hot1Focuses.get(i).getDetail() == null ? null : hot1Focuses.get(i).getDetail().getPkg()))) {
							hot1InstalledFocuses.add(hot1Focuses.get(i));
						} else {
							hot1UninstalledFocuses.add(hot1Focuses.get(i));
						}
					}
					if (hot1Focuses != null && hot1Focuses.size() > 0) {
						if (hot1UninstalledFocuses.size() == 0) {
							hot1Focus = hot1InstalledFocuses.get(0);
						} else {
							hot1Focus = hot1UninstalledFocuses.get(0);
						}
						messageHandler.sendEmptyMessage(6007);
					}
				} else {
					if (hot1Focuses != null && hot1Focuses.size() > 0) {
						hot1Focus = hot1Focuses.get(0);
						messageHandler.sendEmptyMessage(6007);
					}
				}
				break;
			case 1:
				// Second lower tile, same steps with 6008.
				hot2CarouselFlag = focusPosModel.isCarouselFlag();
				hot2CarouselTime = focusPosModel.getCarouselTime();
				if (hot2CarouselTime < minCarouselInterval) {
					hot2CarouselTime = minCarouselInterval;
				}
				hot2Type = focusPosModel.getType();
				hot2Focuses = focusPosModel.getFocuses();
				if ("app".equals(hot2Type)) {
					hot2InstalledFocuses = new ArrayList<GoodFocusAppModel>();
					hot2UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
					int length = hot2Focuses == null ? 0 : hot2Focuses.size();
					if (length > maxSlots) {
						length = maxSlots;
					}
					for (int i = 0; i < length; i++) {
						if (CommonUtils.isPackageInstalled(getActivity(), hot2Focuses.get(i) == null ? null : (hot2Focuses.get(i).getDetail() == null ? null : hot2Focuses.get(i).getDetail().getPkg()))) {
							hot2InstalledFocuses.add(hot2Focuses.get(i));
						} else {
							hot2UninstalledFocuses.add(hot2Focuses.get(i));
						}
					}
					if (hot2Focuses != null && hot2Focuses.size() > 0) {
						if (hot2UninstalledFocuses.size() == 0) {
							hot2Focus = hot2InstalledFocuses.get(0);
						} else {
							hot2Focus = hot2UninstalledFocuses.get(0);
						}
						messageHandler.sendEmptyMessage(6008);
					}
				} else {
					if (hot2Focuses != null && hot2Focuses.size() > 0) {
						hot2Focus = hot2Focuses.get(0);
						messageHandler.sendEmptyMessage(6008);
					}
				}
				break;
			case 2:
				// Third lower tile, same steps with 6009.
				hot3CarouselFlag = focusPosModel.isCarouselFlag();
				hot3CarouselTime = focusPosModel.getCarouselTime();
				if (hot3CarouselTime < minCarouselInterval) {
					hot3CarouselTime = minCarouselInterval;
				}
				hot3Type = focusPosModel.getType();
				hot3Focuses = focusPosModel.getFocuses();
				if ("app".equals(hot3Type)) {
					hot3InstalledFocuses = new ArrayList<GoodFocusAppModel>();
					hot3UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
					int length = hot3Focuses == null ? 0 : hot3Focuses.size();
					if (length > maxSlots) {
						length = maxSlots;
					}
					for (int i = 0; i < length; i++) {
						if (CommonUtils.isPackageInstalled(getActivity(), hot3Focuses.get(i) == null ? null : (hot3Focuses.get(i).getDetail() == null ? null : hot3Focuses.get(i).getDetail().getPkg()))) {
							hot3InstalledFocuses.add(hot3Focuses.get(i));
						} else {
							hot3UninstalledFocuses.add(hot3Focuses.get(i));
						}
					}
					if (hot3Focuses != null && hot3Focuses.size() > 0) {
						if (hot3UninstalledFocuses.size() == 0) {
							hot3Focus = hot3InstalledFocuses.get(0);
						} else {
							hot3Focus = hot3UninstalledFocuses.get(0);
						}
						messageHandler.sendEmptyMessage(6009);
					}
				} else {
					if (hot3Focuses != null && hot3Focuses.size() > 0) {
						hot3Focus = hot3Focuses.get(0);
						messageHandler.sendEmptyMessage(6009);
					}
				}
				break;
		}
	}

	/**
	 * Same draw-then-advance cycle as applyRight1View for the second right tile, timed by message
	 * 6003 and right2CarouselTime.
	 */
	void applyRight2View() {
		if (right2Focuses != null && right2Focuses.size() > 0) {
			if (right2Focus != null && !TextUtils.isEmpty(right2Focus.getImgUrl())) {
				right2Image.showImageWithPlaceholder(right2Focus.getImgUrl(), R.drawable.default_330_255);
			} else {
				right2Image.setImageResource(R.drawable.default_330_255);
			}
		} else {
			right2Image.setImageResource(R.drawable.default_330_255);
		}
		if ("app".equals(right2Type)) {
			// App type rotates only among uninstalled focuses; two or more are needed to move.
			if (right2CarouselFlag && right2UninstalledFocuses.size() > 1) {
				right2CarouselIndex++;
				if (right2CarouselIndex >= right2UninstalledFocuses.size()) {
					right2CarouselIndex = 0;
				}
				right2Focus = right2UninstalledFocuses.get(right2CarouselIndex);
				fadeOut(right2Image);
				messageHandler.removeMessages(6003);
				messageHandler.sendEmptyMessageDelayed(6003, right2CarouselTime);
			}
		} else if (right2CarouselFlag && right2Focuses.size() > 1) {
			right2CarouselIndex++;
			if (right2CarouselIndex >= right2Focuses.size()) {
				right2CarouselIndex = 0;
			}
			right2Focus = right2Focuses.get(right2CarouselIndex);
			fadeOut(right2Image);
			messageHandler.removeMessages(6003);
			messageHandler.sendEmptyMessageDelayed(6003, right2CarouselTime);
		}
	}

	/**
	 * Same cycle for the third right tile, timed by message 6004 and right3CarouselTime.
	 */
	void applyRight3View() {
		if (right3Focuses != null && right3Focuses.size() > 0) {
			if (right3Focus != null && !TextUtils.isEmpty(right3Focus.getImgUrl())) {
				right3Image.showImageWithPlaceholder(right3Focus.getImgUrl(), R.drawable.default_330_255);
			} else {
				right3Image.setImageResource(R.drawable.default_330_255);
			}
		} else {
			right3Image.setImageResource(R.drawable.default_330_255);
		}
		if ("app".equals(right3Type)) {
			if (right3CarouselFlag && right3UninstalledFocuses.size() > 1) {
				right3CarouselIndex++;
				if (right3CarouselIndex >= right3UninstalledFocuses.size()) {
					right3CarouselIndex = 0;
				}
				right3Focus = right3UninstalledFocuses.get(right3CarouselIndex);
				fadeOut(right3Image);
				messageHandler.removeMessages(6004);
				messageHandler.sendEmptyMessageDelayed(6004, right3CarouselTime);
			}
		} else if (right3CarouselFlag && right3Focuses.size() > 1) {
			right3CarouselIndex++;
			if (right3CarouselIndex >= right3Focuses.size()) {
				right3CarouselIndex = 0;
			}
			right3Focus = right3Focuses.get(right3CarouselIndex);
			fadeOut(right3Image);
			messageHandler.removeMessages(6004);
			messageHandler.sendEmptyMessageDelayed(6004, right3CarouselTime);
		}
	}

	/**
	 * Cached data skips the request: message 6001 is posted at once. Otherwise RequestDao is asked
	 * for the "game" focus type, and GameDataCallback gets the fragment, the activity and the
	 * response Type built by GameResponseTypeToken.
	 */
	final void loadHomeData() {
		if (appModel != null) {
			messageHandler.sendEmptyMessage(6001);
		} else {
			RequestDao.getHomeDataByFocusType(getActivity(), "game", new GameDataCallback(this, getActivity(), new GameResponseTypeToken(this).getType()));
		}
	}

	/**
	 * Same cycle for the fourth right tile, timed by message 6005 and right4CarouselTime.
	 */
	void applyRight4View() {
		if (right4Focuses != null && right4Focuses.size() > 0) {
			if (right4Focus != null && !TextUtils.isEmpty(right4Focus.getImgUrl())) {
				right4Image.showImageWithPlaceholder(right4Focus.getImgUrl(), R.drawable.default_330_255);
			} else {
				right4Image.setImageResource(R.drawable.default_330_255);
			}
		} else {
			right4Image.setImageResource(R.drawable.default_330_255);
		}
		if ("app".equals(right4Type)) {
			if (right4CarouselFlag && right4UninstalledFocuses.size() > 1) {
				right4CarouselIndex++;
				if (right4CarouselIndex >= right4UninstalledFocuses.size()) {
					right4CarouselIndex = 0;
				}
				right4Focus = right4UninstalledFocuses.get(right4CarouselIndex);
				fadeOut(right4Image);
				messageHandler.removeMessages(6005);
				messageHandler.sendEmptyMessageDelayed(6005, right4CarouselTime);
			}
		} else if (right4CarouselFlag && right4Focuses.size() > 1) {
			right4CarouselIndex++;
			if (right4CarouselIndex >= right4Focuses.size()) {
				right4CarouselIndex = 0;
			}
			right4Focus = right4Focuses.get(right4CarouselIndex);
			fadeOut(right4Image);
			messageHandler.removeMessages(6005);
			messageHandler.sendEmptyMessageDelayed(6005, right4CarouselTime);
		}
	}

	/**
	 * Rebuilds the banner pages when there are focuses, then shows page bannerCurrentIndex so
	 * label, bannerFocus and indicator agree. Unlike the image tiles, the banner is timed by the
	 * pager's auto scroll, not by reposted messages.
	 */
	void applyBannerView() {
		if (bannerFocuses != null && bannerFocuses.size() > 0) {
			"app".equals(bannerType);
			buildBannerViews(bannerFocuses);
		}
		// Runs even without focuses; with no pages built, showBannerPage only moves the indicator.
		showBannerPage(bannerCurrentIndex);
	}

	/**
	 * Same cycle for the first lower tile, with the default_500_250 drawable, message 6007 and
	 * hot1CarouselTime.
	 */
	void applyHot1View() {
		if (hot1Focuses != null && hot1Focuses.size() > 0) {
			if (hot1Focus != null && !TextUtils.isEmpty(hot1Focus.getImgUrl())) {
				hot1Image.showImageWithPlaceholder(hot1Focus.getImgUrl(), R.drawable.default_500_250);
			} else {
				hot1Image.setImageResource(R.drawable.default_500_250);
			}
		} else {
			hot1Image.setImageResource(R.drawable.default_500_250);
		}
		if ("app".equals(hot1Type)) {
			if (hot1CarouselFlag && hot1UninstalledFocuses.size() > 1) {
				hot1CarouselIndex++;
				if (hot1CarouselIndex >= hot1UninstalledFocuses.size()) {
					hot1CarouselIndex = 0;
				}
				hot1Focus = hot1UninstalledFocuses.get(hot1CarouselIndex);
				fadeOut(hot1Image);
				messageHandler.removeMessages(6007);
				messageHandler.sendEmptyMessageDelayed(6007, hot1CarouselTime);
			}
		} else if (hot1CarouselFlag && hot1Focuses.size() > 1) {
			hot1CarouselIndex++;
			if (hot1CarouselIndex >= hot1Focuses.size()) {
				hot1CarouselIndex = 0;
			}
			hot1Focus = hot1Focuses.get(hot1CarouselIndex);
			fadeOut(hot1Image);
			messageHandler.removeMessages(6007);
			messageHandler.sendEmptyMessageDelayed(6007, hot1CarouselTime);
		}
	}

	/**
	 * Same cycle for the second lower tile, with message 6008 and hot2CarouselTime.
	 */
	void applyHot2View() {
		if (hot2Focuses != null && hot2Focuses.size() > 0) {
			if (hot2Focus != null && !TextUtils.isEmpty(hot2Focus.getImgUrl())) {
				hot2Image.showImageWithPlaceholder(hot2Focus.getImgUrl(), R.drawable.default_500_250);
			} else {
				hot2Image.setImageResource(R.drawable.default_500_250);
			}
		} else {
			hot2Image.setImageResource(R.drawable.default_500_250);
		}
		if ("app".equals(hot2Type)) {
			if (hot2CarouselFlag && hot2UninstalledFocuses.size() > 1) {
				hot2CarouselIndex++;
				if (hot2CarouselIndex >= hot2UninstalledFocuses.size()) {
					hot2CarouselIndex = 0;
				}
				hot2Focus = hot2UninstalledFocuses.get(hot2CarouselIndex);
				fadeOut(hot2Image);
				messageHandler.removeMessages(6008);
				messageHandler.sendEmptyMessageDelayed(6008, hot2CarouselTime);
			}
		} else if (hot2CarouselFlag && hot2Focuses.size() > 1) {
			hot2CarouselIndex++;
			if (hot2CarouselIndex >= hot2Focuses.size()) {
				hot2CarouselIndex = 0;
			}
			hot2Focus = hot2Focuses.get(hot2CarouselIndex);
			fadeOut(hot2Image);
			messageHandler.removeMessages(6008);
			messageHandler.sendEmptyMessageDelayed(6008, hot2CarouselTime);
		}
	}

	/**
	 * Same cycle for the third lower tile, with message 6009 and hot3CarouselTime.
	 */
	void applyHot3View() {
		if (hot3Focuses != null && hot3Focuses.size() > 0) {
			if (hot3Focus != null && !TextUtils.isEmpty(hot3Focus.getImgUrl())) {
				hot3Image.showImageWithPlaceholder(hot3Focus.getImgUrl(), R.drawable.default_500_250);
			} else {
				hot3Image.setImageResource(R.drawable.default_500_250);
			}
		} else {
			hot3Image.setImageResource(R.drawable.default_500_250);
		}
		if ("app".equals(hot3Type)) {
			if (hot3CarouselFlag && hot3UninstalledFocuses.size() > 1) {
				hot3CarouselIndex++;
				if (hot3CarouselIndex >= hot3UninstalledFocuses.size()) {
					hot3CarouselIndex = 0;
				}
				hot3Focus = hot3UninstalledFocuses.get(hot3CarouselIndex);
				fadeOut(hot3Image);
				messageHandler.removeMessages(6009);
				messageHandler.sendEmptyMessageDelayed(6009, hot3CarouselTime);
			}
		} else if (hot3CarouselFlag && hot3Focuses.size() > 1) {
			hot3CarouselIndex++;
			if (hot3CarouselIndex >= hot3Focuses.size()) {
				hot3CarouselIndex = 0;
			}
			hot3Focus = hot3Focuses.get(hot3CarouselIndex);
			fadeOut(hot3Image);
			messageHandler.removeMessages(6009);
			messageHandler.sendEmptyMessageDelayed(6009, hot3CarouselTime);
		}
	}

	/**
	 * 清空所有图片
	 */
	void releaseImages() {
		// Clears the seven tile images but not the banner pages; each view is null-checked because
		// onDestroy sets these fields to null.
		if (right1Image != null) {
			right1Image.setImageDrawable(null);
		}
		if (right2Image != null) {
			right2Image.setImageDrawable(null);
		}
		if (right3Image != null) {
			right3Image.setImageDrawable(null);
		}
		if (right4Image != null) {
			right4Image.setImageDrawable(null);
		}
		if (hot1Image != null) {
			hot1Image.setImageDrawable(null);
		}
		if (hot2Image != null) {
			hot2Image.setImageDrawable(null);
		}
		if (hot3Image != null) {
			hot3Image.setImageDrawable(null);
		}
	}

	/**
	 * Opens what a clicked slot points to. position is the slot from onClickEvent: 1 banner, 2 to
	 * 5 right tiles, 6 to 8 lower tiles; targetType is that slot's type. app opens DetailActivity
	 * with the package, sub opens SubjectDetailActivity with the subject id, ad opens AdActivity
	 * with the ad URL, native picks a screen by nobjectID. Unknown types or positions, or an unset
	 * focus, do nothing.
	 */
	private void openFocusTarget(String targetType, int position) {
		if ("app".equals(targetType)) {
			// Event parameters record type and slot; a click on the third right tile with an app
			// focus gives type=app, position=4.
			HashMap<String, String> maps = new HashMap<String, String>();
			maps.put("type", "app");
			maps.put("position", position + "");
			switch (position) {
				case 1:
					if (bannerFocus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_u_1", maps);
						// Statis errors are caught so a failing analytics call cannot keep the
						// screen from opening.
						try {
							Statis.onEvent("u_games_tj_u_1", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						// The click is logged even when the focus has no detail; only the
						// navigation is skipped.
						if (bannerFocus.getDetail() != null) {
							Intent it = new Intent(getActivity(), DetailActivity.class);
							it.putExtra("pkg", bannerFocus.getDetail().getPkg());
							it.putExtra("from", "from_games_tj_u_1");
							startActivity(it);
						}
					}
					break;
				case 2:
					if (right1Focus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_u_2", maps);
						try {
							Statis.onEvent("u_games_tj_u_2", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (right1Focus.getDetail() != null) {
							Intent it = new Intent(getActivity(), DetailActivity.class);
							it.putExtra("pkg", right1Focus.getDetail().getPkg());
							it.putExtra("from", "from_games_tj_u_2");
							startActivity(it);
						}
					}
					break;
				case 3:
					if (right2Focus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_u_3", maps);
						try {
							Statis.onEvent("u_games_tj_u_3", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (right2Focus.getDetail() != null) {
							Intent it = new Intent(getActivity(), DetailActivity.class);
							it.putExtra("pkg", right2Focus.getDetail().getPkg());
							it.putExtra("from", "from_games_tj_u_3");
							startActivity(it);
						}
					}
					break;
				case 4:
					if (right3Focus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_u_4", maps);
						try {
							Statis.onEvent("u_games_tj_u_4", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (right3Focus.getDetail() != null) {
							Intent it = new Intent(getActivity(), DetailActivity.class);
							it.putExtra("pkg", right3Focus.getDetail().getPkg());
							it.putExtra("from", "from_games_tj_u_4");
							startActivity(it);
						}
					}
					break;

                case 5:
                    if (right4Focus != null) {
                        MobclickAgent.onEvent(getActivity(), "u_games_tj_d_5", maps);
                        try {
                            Statis.onEvent("u_games_tj_d_5", maps);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (right4Focus.getDetail() != null) {
                            Intent it = new Intent(getActivity(), DetailActivity.class);
                            it.putExtra("pkg", right4Focus.getDetail().getPkg());
                            it.putExtra("from", "from_games_tj_u_5");
                            startActivity(it);
                        }
                    }
                    break;

				case 6:
					if (hot1Focus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_d_1", maps);
						try {
							Statis.onEvent("u_games_tj_d_1", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (hot1Focus.getDetail() != null) {
							Intent it = new Intent(getActivity(), DetailActivity.class);
							it.putExtra("pkg", hot1Focus.getDetail().getPkg());
							it.putExtra("from", "from_games_tj_d_1");
							startActivity(it);
						}
					}
					break;
				case 7:
					if (hot2Focus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_d_2", maps);
						try {
							Statis.onEvent("u_games_tj_d_2", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (hot2Focus.getDetail() != null) {
							Intent it = new Intent(getActivity(), DetailActivity.class);
							it.putExtra("pkg", hot2Focus.getDetail().getPkg());
							it.putExtra("from", "from_games_tj_d_2");
							startActivity(it);
						}
					}
					break;
				case 8:
					if (hot3Focus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_d_3", maps);
						try {
							Statis.onEvent("u_games_tj_d_3", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (hot3Focus.getDetail() != null) {
							Intent it = new Intent(getActivity(), DetailActivity.class);
							it.putExtra("pkg", hot3Focus.getDetail().getPkg());
							it.putExtra("from", "from_games_tj_d_3");
							startActivity(it);
						}
					}
					break;
			}
		} else if ("sub".equals(targetType)) {
			HashMap<String, String> maps = new HashMap<String, String>();
			maps.put("type", "sub");
			maps.put("position", position + "");
			switch (position) {
				case 1:
					if (bannerFocus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_u_1", maps);
						try {
							Statis.onEvent("u_games_tj_u_1", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (bannerFocus.getDetail() != null) {
							Intent it = new Intent(getActivity(), SubjectDetailActivity.class);
							it.putExtra("subjectId", bannerFocus.getDetail().getSubjectId());
							it.putExtra("from", "from_games_tj_u_1");
							startActivity(it);
						}
					}
					break;
				case 2:
					if (right1Focus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_u_2", maps);
						try {
							Statis.onEvent("u_games_tj_u_2", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (right1Focus.getDetail() != null) {
							Intent it = new Intent(getActivity(), SubjectDetailActivity.class);
							it.putExtra("subjectId", right1Focus.getDetail().getSubjectId());
							it.putExtra("from", "from_games_tj_u_2");
							startActivity(it);
						}
					}
					break;
				case 3:
					if (right2Focus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_u_3", maps);
						try {
							Statis.onEvent("u_games_tj_u_3", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (right2Focus.getDetail() != null) {
							Intent it = new Intent(getActivity(), SubjectDetailActivity.class);
							it.putExtra("subjectId", right2Focus.getDetail().getSubjectId());
							it.putExtra("from", "from_games_tj_u_3");
							startActivity(it);
						}
					}
					break;
				case 4:
					if (right3Focus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_u_4", maps);
						try {
							Statis.onEvent("u_games_tj_u_4", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (right3Focus.getDetail() != null) {
							Intent it = new Intent(getActivity(), SubjectDetailActivity.class);
							it.putExtra("subjectId", right3Focus.getDetail().getSubjectId());
							it.putExtra("from", "from_games_tj_u_4");
							startActivity(it);
						}
					}
					break;

                case 5:
                    if (right4Focus != null) {
                        MobclickAgent.onEvent(getActivity(), "u_games_tj_d_5", maps);
                        try {
                            Statis.onEvent("u_games_tj_d_5", maps);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (right4Focus.getDetail() != null) {
                            Intent it = new Intent(getActivity(), SubjectDetailActivity.class);
                            it.putExtra("subjectId", right4Focus.getDetail().getSubjectId());
                            it.putExtra("from", "from_games_tj_u_5");
                            startActivity(it);
                        }
                    }
                    break;

				case 6:
					if (hot1Focus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_d_1", maps);
						try {
							Statis.onEvent("u_games_tj_d_1", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (hot1Focus.getDetail() != null) {
							Intent it = new Intent(getActivity(), SubjectDetailActivity.class);
							it.putExtra("subjectId", hot1Focus.getDetail().getSubjectId());
							it.putExtra("from", "from_games_tj_d_1");
							startActivity(it);
						}
					}
					break;
				case 7:
					if (hot2Focus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_d_2", maps);
						try {
							Statis.onEvent("u_games_tj_d_2", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (hot2Focus.getDetail() != null) {
							Intent it = new Intent(getActivity(), SubjectDetailActivity.class);
							it.putExtra("subjectId", hot2Focus.getDetail().getSubjectId());
							it.putExtra("from", "from_games_tj_d_2");
							startActivity(it);
						}
					}
					break;
				case 8:
					if (hot3Focus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_d_3", maps);
						try {
							Statis.onEvent("u_games_tj_d_3", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (hot3Focus.getDetail() != null) {
							Intent it = new Intent(getActivity(), SubjectDetailActivity.class);
							it.putExtra("subjectId", hot3Focus.getDetail().getSubjectId());
							it.putExtra("from", "from_games_tj_d_3");
							startActivity(it);
						}
					}
					break;
			}
		} else if ("ad".equals(targetType)) {
			HashMap<String, String> maps = new HashMap<String, String>();
			maps.put("type", "ad");
			maps.put("position", position + "");
			switch (position) {
				case 1:
					if (bannerFocus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_u_1", maps);
						try {
							Statis.onEvent("u_games_tj_u_1", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (bannerFocus.getDetail() != null) {
							Intent it = new Intent(getActivity(), AdActivity.class);
							it.putExtra("adUrl", bannerFocus.getDetail().getAdUrl());
							startActivity(it);
						}
					}
					break;
				case 2:
					if (right1Focus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_u_2", maps);
						try {
							Statis.onEvent("u_games_tj_u_2", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (right1Focus.getDetail() != null) {
							Intent it = new Intent(getActivity(), AdActivity.class);
							it.putExtra("adUrl", right1Focus.getDetail().getAdUrl());
							startActivity(it);
						}
					}
					break;
				case 3:
					if (right2Focus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_u_3", maps);
						try {
							Statis.onEvent("u_games_tj_u_3", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (right2Focus.getDetail() != null) {
							Intent it = new Intent(getActivity(), AdActivity.class);
							it.putExtra("adUrl", right2Focus.getDetail().getAdUrl());
							startActivity(it);
						}
					}
					break;
				case 4:
					if (right3Focus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_u_4", maps);
						try {
							Statis.onEvent("u_games_tj_u_4", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (right3Focus.getDetail() != null) {
							Intent it = new Intent(getActivity(), AdActivity.class);
							it.putExtra("adUrl", right3Focus.getDetail().getAdUrl());
							startActivity(it);
						}
					}
					break;

                case 5:
                    if (right4Focus != null) {
                        MobclickAgent.onEvent(getActivity(), "u_games_tj_d_5", maps);
                        try {
                            Statis.onEvent("u_games_tj_d_5", maps);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (right4Focus.getDetail() != null) {
                            Intent it = new Intent(getActivity(), AdActivity.class);
                            it.putExtra("adUrl", right4Focus.getDetail().getAdUrl());
                            startActivity(it);
                        }
                    }
                    break;

				case 6:
					if (hot1Focus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_d_1", maps);
						try {
							Statis.onEvent("u_games_tj_d_1", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (hot1Focus.getDetail() != null) {
							Intent it = new Intent(getActivity(), AdActivity.class);
							it.putExtra("adUrl", hot1Focus.getDetail().getAdUrl());
							startActivity(it);
						}
					}
					break;
				case 7:
					if (hot2Focus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_d_2", maps);
						try {
							Statis.onEvent("u_games_tj_d_2", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (hot2Focus.getDetail() != null) {
							Intent it = new Intent(getActivity(), AdActivity.class);
							it.putExtra("adUrl", hot2Focus.getDetail().getAdUrl());
							startActivity(it);
						}
					}
					break;
				case 8:
					if (hot3Focus != null) {
						MobclickAgent.onEvent(getActivity(), "u_games_tj_d_3", maps);
						try {
							Statis.onEvent("u_games_tj_d_3", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (hot3Focus.getDetail() != null) {
							Intent it = new Intent(getActivity(), AdActivity.class);
							it.putExtra("adUrl", hot3Focus.getDetail().getAdUrl());
							startActivity(it);
						}
					}
					break;
			}
		} else if ("native".equals(targetType)) {
			GoodFocusAppModel focusAppModel = null;
			switch (position) {
				case 1:
					focusAppModel = bannerFocus;
					break;
				case 2:
					focusAppModel = right1Focus;
					break;
				case 3:
					focusAppModel = right2Focus;
					break;
				case 4:
					focusAppModel = right3Focus;
					break;
                case 5:
                focusAppModel = right4Focus;
                break;
				case 6:
					focusAppModel = hot1Focus;
					break;
				case 7:
					focusAppModel = hot2Focus;
					break;
				case 8:
					focusAppModel = hot3Focus;
					break;
			}
			// A null focus or null detail ends here, with neither logging nor navigation.
			if (focusAppModel != null) {
				GoodFocusAppDetailModel detailModel = focusAppModel.getDetail();
				if (detailModel != null) {
					String nobjectID = detailModel.getNobjectID();
					// Ids are compared as strings, so "01" matches none of the cases.
					if (!TextUtils.isEmpty(nobjectID) && "1".equals(nobjectID)) {
						startActivity(new Intent(getActivity(), LotteryCenterActivity.class));

						MobclickAgent.onEvent(getActivity(), "u_game_sjfl");
						try {
							Statis.onEvent("u_game_sjfl");
						} catch (Throwable e) {
							e.printStackTrace();
						}
					} else if (!TextUtils.isEmpty(nobjectID) && "2".equals(nobjectID)) {
						Intent it = new Intent(getActivity(), SubjectActivity.class);

						MobclickAgent.onEvent(getActivity(), "u_game_jczt");
						try {
							Statis.onEvent("u_game_jczt");
						} catch (Throwable e) {
							e.printStackTrace();
						}

						startActivity(it);
					} else if (!TextUtils.isEmpty(nobjectID) && "3".equals(nobjectID)) {
						Intent it = new Intent(getActivity(), InstallNecessaryAssortActivity.class);

						MobclickAgent.onEvent(getActivity(), "u_game_zjbb");
						try {
							Statis.onEvent("u_game_zjbb");
						} catch (Throwable e) {
							e.printStackTrace();
						}

						startActivity(it);
					} else if (!TextUtils.isEmpty(detailModel.getNobjectID()) && "4".equals(detailModel.getNobjectID())) {
						Intent it = new Intent(getActivity(), AccelerateActivity.class);

						MobclickAgent.onEvent(getActivity(), "u_game_dsjs");
						try {
							Statis.onEvent("u_game_dsjs");
						} catch (Throwable e) {
							e.printStackTrace();
						}

						startActivity(it);
					} else if (!TextUtils.isEmpty(detailModel.getNobjectID()) && "5".equals(detailModel.getNobjectID())) {
						MobclickAgent.onEvent(getActivity(), "u_game_zxsj");
						try {
							Statis.onEvent("u_game_zxsj");
						} catch (Throwable e) {
							e.printStackTrace();
						}
						startActivity(new Intent(getActivity(), NewArrivalActivity.class));
					} else if (!TextUtils.isEmpty(detailModel.getNobjectID()) && "6".equals(detailModel.getNobjectID())) {
						// The category screen gets catgName and subCatgName in an extras bundle
						// rather than as direct extras.
						Intent it = new Intent(getActivity(), AppCategoryActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("catgName", "游戏");
						bundle.putString("subCatgName", "更多");

						MobclickAgent.onEvent(getActivity(), "u_game_click_cateogry");
						try {
							Statis.onEvent("u_game_click_cateogry");
						} catch (Throwable e) {
							e.printStackTrace();
						}

						it.putExtras(bundle);
						startActivity(it);
					} else if (!TextUtils.isEmpty(detailModel.getNobjectID()) && "7".equals(detailModel.getNobjectID())) {
						// Tag clicks log the detail's title and the slot number, and the same
						// title is passed to TagAppActivity.
						HashMap<String, String> maps = new HashMap<String, String>();
						maps.put("tag", focusAppModel.getDetail().getTitle());
						maps.put("position", position + "");
						MobclickAgent.onEvent(getActivity(), "u_game_tagapp", maps);
						try {
							Statis.onEvent("u_game_tagapp", maps);
						} catch (Throwable e) {
							e.printStackTrace();
						}

						Intent it = new Intent(getActivity(), TagAppActivity.class);
						it.putExtra("title", focusAppModel.getDetail().getTitle());
						startActivity(it);
					}
				}
			}
		}
	}

	/**
	 * Left from the banner or the first lower tile goes to rl_main_tab_game. Key listeners go on
	 * exactly the six tiles onKey reacts to; click listeners go on all eight tiles.
	 */
	@Override
	protected final void initListener() {
		bigBannerLayout.setNextFocusLeftId(R.id.rl_main_tab_game);
		hot1Layout.setNextFocusLeftId(R.id.rl_main_tab_game);
		bigBannerLayout.setOnKeyListener(this);
		right1Layout.setOnKeyListener(this);
		right2Layout.setOnKeyListener(this);
		hot1Layout.setOnKeyListener(this);
		hot2Layout.setOnKeyListener(this);
		hot3Layout.setOnKeyListener(this);

		bigBannerLayout.setOnClickListener(this);
		right1Layout.setOnClickListener(this);
		right2Layout.setOnClickListener(this);
		right3Layout.setOnClickListener(this);
        right4Layout.setOnClickListener(this);
		hot1Layout.setOnClickListener(this);
		hot2Layout.setOnClickListener(this);
		hot3Layout.setOnClickListener(this);
	}

	/**
	 * Maps each tile id to its slot number and current type; the numbers must match the cases in
	 * openFocusTarget, e.g. rl_game_right_3 gives position 4 with right3Type.
	 */
	@Override
	public final void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.rl_game_big:
				openFocusTarget(bannerType, 1);
				break;

			case R.id.rl_game_right_1:
				openFocusTarget(right1Type, 2);
				break;

			case R.id.rl_game_right_2:
				openFocusTarget(right2Type, 3);
				break;

			case R.id.rl_game_right_3:
				openFocusTarget(right3Type, 4);
				break;

            case R.id.rl_game_right_4:
                openFocusTarget(right4Type, 5);
                break;

			case R.id.rl_hotgame_1:
				openFocusTarget(hot1Type, 6);
				break;

			case R.id.rl_hotgame_2:
				openFocusTarget(hot2Type, 7);
				break;

			case R.id.rl_hotgame_3:
				openFocusTarget(hot3Type, 8);
				break;
		}
	}

	/**
	 * The cast throws ClassCastException if the host activity does not implement
	 * PageChangeListener.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostCallback = (PageChangeListener) activity;
	}

	/**
	 * Inflates fragment_game without attaching it to the container; the tile ids initSelfView
	 * looks up come from this layout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_game, container, false);
	}

	/**
	 * Binds every tile layout and image by id; initListener and the apply methods use these fields
	 * without null checks.
	 */
	@Override
	protected final void initSelfView(View view) {

		bigBannerLayout = (RelativeLayout) view.findViewById(R.id.rl_game_big);
		bannerPager = (AutoScrollViewPager) view.findViewById(R.id.viewpager_game);
		bannerIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		appNameText = (TextView) view.findViewById(R.id.tv_app_name);
		right1Layout = (RelativeLayout) view.findViewById(R.id.rl_game_right_1);
		right1Image = (AsyncImageView) view.findViewById(R.id.aiv_game_right_1);
		right2Layout = (RelativeLayout) view.findViewById(R.id.rl_game_right_2);
		right2Image = (AsyncImageView) view.findViewById(R.id.aiv_game_right_2);
		right3Layout = (RelativeLayout) view.findViewById(R.id.rl_game_right_3);
		right3Image = (AsyncImageView) view.findViewById(R.id.aiv_game_right_3);
        right4Layout = (RelativeLayout) view.findViewById(R.id.rl_game_right_4);
        right4Image = (AsyncImageView) view.findViewById(R.id.aiv_game_right_4);
		hot1Layout = (RelativeLayout) view.findViewById(R.id.rl_hotgame_1);
		hot1Image = (AsyncImageView) view.findViewById(R.id.aiv_hotgame_1);
		hot2Layout = (RelativeLayout) view.findViewById(R.id.rl_hotgame_2);
		hot2Image = (AsyncImageView) view.findViewById(R.id.aiv_hotgame_2);
		hot3Layout = (RelativeLayout) view.findViewById(R.id.rl_hotgame_3);
		hot3Image = (AsyncImageView) view.findViewById(R.id.aiv_hotgame_3);

	}

	/**
	 * Registers GameSkipReceiver for skip.up and skip.down and GameRightSkipReceiver for
	 * skip.right. onKey sends skip.up and skip.down through the same LocalBroadcastManager, so
	 * this fragment's own receiver also receives them.
	 */
	@Override
	protected final void doSelf() {
		skipDownReceiver = new GameSkipReceiver(this);
		IntentFilter skipDownFilter = new IntentFilter();
		skipDownFilter.addAction("com.nortator.tvos.appstore.skip.up");
		skipDownFilter.addAction("com.nortator.tvos.appstore.skip.down");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(skipDownReceiver, skipDownFilter);

		skipRightReceiver = new GameRightSkipReceiver(this);
		IntentFilter skipRightFilter = new IntentFilter();
		skipRightFilter.addAction("com.nortator.tvos.appstore.skip.right");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(skipRightReceiver, skipRightFilter);
	}

	/**
	 * Loads or reuses data only while attached, since the request and the install checks both take
	 * the activity.
	 */
	@Override
	public final void onShow() {
		super.onShow();
		if (getActivity() != null) {
			loadHomeData();
		}
	}

	/**
	 * Posts message 6010 after 500 ms instead of acting at once; onDestroy removes it if teardown
	 * comes first.
	 */
	@Override
	public final void onHide() {
		super.onHide();
		messageHandler.sendEmptyMessageDelayed(6010, 500L);
	}

	/**
	 * Tears down in order: receivers, tile images, model and position lists, focus lists, then
	 * pending handler messages.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (skipDownReceiver != null) {
			// Each unregister is wrapped so a failure for one receiver still lets the other and
			// the rest of the cleanup run.
			try {
				LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(skipDownReceiver);
				skipDownReceiver = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (skipRightReceiver != null) {
			try {
				LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(skipRightReceiver);
				skipRightReceiver = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Each image is cleared before its field is nulled so the view drops its drawable.
		if (right1Image != null) {
			right1Image.setImageDrawable(null);
			right1Image = null;
		}
		if (right2Image != null) {
			right2Image.setImageDrawable(null);
			right2Image = null;
		}
		if (right3Image != null) {
			right3Image.setImageDrawable(null);
			right3Image = null;
		}
        if (right4Image != null) {
            right4Image.setImageDrawable(null);
            right4Image = null;
        }
		if (hot1Image != null) {
			hot1Image.setImageDrawable(null);
			hot1Image = null;
		}
		if (hot2Image != null) {
			hot2Image.setImageDrawable(null);
			hot2Image = null;
		}
		if (hot3Image != null) {
			hot3Image.setImageDrawable(null);
			hot3Image = null;
		}

		if (appModel != null) {
			appModel = null;
		}
		if (functionPositions != null) {
			functionPositions.clear();
			functionPositions = null;
		}
		if (bigRecommendPositions != null) {
			bigRecommendPositions.clear();
			bigRecommendPositions = null;
		}
		if (recommendPositions != null) {
			recommendPositions.clear();
			recommendPositions = null;
		}

		if (bannerFocuses != null) {
			bannerFocuses.clear();
			bannerFocuses = null;
		}
		if (bannerUninstalledFocuses != null) {
			bannerUninstalledFocuses.clear();
			bannerUninstalledFocuses = null;
		}
		if (bannerInstalledFocuses != null) {
			bannerInstalledFocuses.clear();
			bannerInstalledFocuses = null;
		}

		if (right1Focuses != null) {
			right1Focuses.clear();
			right1Focuses = null;
		}
		if (right1UninstalledFocuses != null) {
			right1UninstalledFocuses.clear();
			right1UninstalledFocuses = null;
		}
		if (right1InstalledFocuses != null) {
			right1InstalledFocuses.clear();
			right1InstalledFocuses = null;
		}

		if (right2Focuses != null) {
			right2Focuses.clear();
			right2Focuses = null;
		}
		if (right2UninstalledFocuses != null) {
			right2UninstalledFocuses.clear();
			right2UninstalledFocuses = null;
		}
		if (right2InstalledFocuses != null) {
			right2InstalledFocuses.clear();
			right2InstalledFocuses = null;
		}

		if (right3Focuses != null) {
			right3Focuses.clear();
			right3Focuses = null;
		}
		if (right3UninstalledFocuses != null) {
			right3UninstalledFocuses.clear();
			right3UninstalledFocuses = null;
		}
		if (right3InstalledFocuses != null) {
			right3InstalledFocuses.clear();
			right3InstalledFocuses = null;
		}

        if (right4Focuses != null) {
            right4Focuses.clear();
            right4Focuses = null;
        }
        if (right4UninstalledFocuses != null) {
            right4UninstalledFocuses.clear();
            right4UninstalledFocuses = null;
        }
        if (right4InstalledFocuses != null) {
            right4InstalledFocuses.clear();
            right4InstalledFocuses = null;
        }

		if (hot1Focuses != null) {
			hot1Focuses.clear();
			hot1Focuses = null;
		}
		if (hot1UninstalledFocuses != null) {
			hot1UninstalledFocuses.clear();
			hot1UninstalledFocuses = null;
		}
		if (hot1InstalledFocuses != null) {
			hot1InstalledFocuses.clear();
			hot1InstalledFocuses = null;
		}

		if (hot2Focuses != null) {
			hot2Focuses.clear();
			hot2Focuses = null;
		}
		if (hot2UninstalledFocuses != null) {
			hot2UninstalledFocuses.clear();
			hot2UninstalledFocuses = null;
		}
		if (hot2InstalledFocuses != null) {
			hot2InstalledFocuses.clear();
			hot2InstalledFocuses = null;
		}

		if (hot3Focuses != null) {
			hot3Focuses.clear();
			hot3Focuses = null;
		}
		if (hot3UninstalledFocuses != null) {
			hot3UninstalledFocuses.clear();
			hot3UninstalledFocuses = null;
		}
		if (hot3InstalledFocuses != null) {
			hot3InstalledFocuses.clear();
			hot3InstalledFocuses = null;
		}

		// Every slot and timer code is removed before the handler is dropped, so no delayed
		// carousel step or 6010 message is delivered after teardown.
		if (messageHandler != null) {
			messageHandler.removeMessages(6001);
			messageHandler.removeMessages(6006);
			messageHandler.removeMessages(6010);
			messageHandler.removeMessages(6002);
			messageHandler.removeMessages(6003);
			messageHandler.removeMessages(6004);
            messageHandler.removeMessages(6005);
			messageHandler.removeMessages(6007);
			messageHandler.removeMessages(6008);
			messageHandler.removeMessages(6009);
			messageHandler = null;
		}
		// Only asks the runtime for a collection after the references above are released.
		System.gc();
	}

	/**
	 * Turns D-pad down on a lower tile, and D-pad up on the banner or the first two right tiles,
	 * into local skip broadcasts with tab_type 104 and a column_type per tile. Only key-down
	 * events are handled, and returning false in every case lets normal focus movement run too.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			switch (v.getId()) {
				case R.id.rl_hotgame_1:
				case R.id.rl_hotgame_2:
				case R.id.rl_hotgame_3:
					Intent intent = new Intent("com.nortator.tvos.appstore.skip.down");
					intent.putExtra("tab_type", 104);
					// Column values 302, 303 and 304 go to hot1, hot2 and hot3; the top row reuses
					// the same three values for the banner, right1 and right2.
					switch (v.getId()) {
						case R.id.rl_hotgame_1:
							intent.putExtra("column_type", 302);
							break;
						case R.id.rl_hotgame_2:
							intent.putExtra("column_type", 303);
							break;
						case R.id.rl_hotgame_3:
							intent.putExtra("column_type", 304);
							break;
					}
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
					break;
			}
		} else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			switch (v.getId()) {
				case R.id.rl_game_big:
				case R.id.rl_game_right_1:
				case R.id.rl_game_right_2:
					Intent intent = new Intent("com.nortator.tvos.appstore.skip.up");
					intent.putExtra("tab_type", 104);
					switch (v.getId()) {
						case R.id.rl_game_big:
							intent.putExtra("column_type", 302);
							break;
						case R.id.rl_game_right_1:
							intent.putExtra("column_type", 303);
							break;
						case R.id.rl_game_right_2:
							intent.putExtra("column_type", 304);
							break;
					}
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
					break;
			}
		}
		return false;
	}
}
