/*
 * Builds the video tab of a TV app-store home screen. It shows a large poster above four bottom
 * thumbnails, six right-hand tiles, three function tiles, and rows of five films and five drama
 * series. Home data is either already held in homeModel or requested through RequestDao;
 * bindHomeData hands each server position to an apply* method, which fills that slot's parallel
 * fields and posts a numbered message to uiHandler. The static update* methods draw a slot's
 * current item and, when carousel is on, advance to the next item and post the same message again
 * after the slot's interval. Focus, key and click callbacks move the poster, arrows and scroll
 * view, send local skip broadcasts and open detail screens, logging most clicks to both
 * MobclickAgent and Statis.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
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
import com.nortator.tvos.appstore.appmodule.detailtv.DetailFilmActivity;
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
import com.nortator.tvos.appstore.callback.PageChangeListener;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.CustomScrollView;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own focus and key listener: initListener registers this fragment on most tiles, so a
 * single onFocusChange and a single onKey switch on the view ID to tell the tiles apart. Every
 * tile has one set of parallel fields per slot (index, item, carousel flag, interval, type, focus
 * lists), numbered 1..N, so changing one slot means touching the same-numbered field in every
 * group below.
 */
public class WatchTvFragment extends BaseFragment implements View.OnFocusChangeListener, View.OnKeyListener {
    /**
     * Host activity, cast in onAttach; it is only valid while the fragment is attached.
     */
    PageChangeListener hostCallback;
    int spareIndex;

    /**
     * Cap on how many focuses of an "app" slot are sorted into the installed and uninstalled
     * lists. A slot with 8 focuses has only its first 5 checked, so its carousel can rotate
     * through at most 5 items; slots of any other type are not capped and rotate through the whole
     * list.
     */
    private final int maxFocusItems = 5;
    /**
     * Floor, in milliseconds, for every slot's carousel interval. A server carouselTime of 3000 is
     * raised to 5000, and 0 or a negative value also becomes 5000, while 8000 is kept as sent.
     */
    private final long minCarouselInterval = 5 * 1000;

    /**
     * Parsed home data. When it is non-null, loadHomeData makes no request and only posts message
     * 2001; bindHomeData reads every list from it.
     */
    GoodAppModel homeModel;

    /**
     * The page's scroll container, looked up in initSelfView.
     */
    CustomScrollView scrollView;

    /**
     * Six right-hand tiles. Clicking one opens a ChoosePlayerDialog over that slot's whole focus
     * list; only tiles 1 and 2 also get a key listener.
     */
    RelativeLayout rightLayout1;
    AsyncImageView rightImage1;
    RelativeLayout rightLayout2;
    AsyncImageView rightImage2;
    private RelativeLayout rightLayout3;
    AsyncImageView rightImage3;
    private RelativeLayout rightLayout4;
    AsyncImageView rightImage4;
    private RelativeLayout rightLayout5;
    AsyncImageView rightImage5;
    private RelativeLayout rightLayout6;
    AsyncImageView rightImage6;

    /**
     * Four bottom thumbnails. The one that has focus, or last had it, decides what posterImage and
     * filmNameText show.
     */
    RelativeLayout bottomLayout1;
    AsyncImageView bottomImage1;
    private RelativeLayout bottomLayout2;
    AsyncImageView bottomImage2;
    private RelativeLayout bottomLayout3;
    AsyncImageView bottomImage3;
    private RelativeLayout bottomLayout4;
    AsyncImageView bottomImage4;

    /**
     * Film row: five poster tiles, each with a name label that scrolls as a marquee while its tile
     * has focus.
     */
    private RelativeLayout filmLayout1;
    AsyncImageView filmImage1;
    TextView filmNameText1;
    private RelativeLayout filmLayout2;
    AsyncImageView filmImage2;
    TextView filmNameText2;
    private RelativeLayout filmLayout3;
    AsyncImageView filmImage3;
    TextView filmNameText3;
    private RelativeLayout filmLayout4;
    AsyncImageView filmImage4;
    TextView filmNameText4;
    private RelativeLayout filmLayout5;
    AsyncImageView filmImage5;
    TextView filmNameText5;

    /**
     * Three function tiles. What a click does depends on that slot's type string, handled in
     * handleSlotClick.
     */
    private RelativeLayout functionLayout1;
    AsyncImageView functionImage1;
    private RelativeLayout functionLayout2;
    AsyncImageView functionImage2;
    private RelativeLayout functionLayout3;
    AsyncImageView functionImage3;

    /**
     * Drama row: five tiles laid out like the film row. Pressing down on them sends skip.down
     * broadcasts instead of scrolling.
     */
    RelativeLayout dramaLayout1;
    AsyncImageView dramaImage1;
    TextView dramaNameText1;
    RelativeLayout dramaLayout2;
    AsyncImageView dramaImage2;
    TextView dramaNameText2;
    RelativeLayout dramaLayout3;
    AsyncImageView dramaImage3;
    TextView dramaNameText3;
    RelativeLayout dramaLayout4;
    AsyncImageView dramaImage4;
    TextView dramaNameText4;
    private RelativeLayout dramaLayout5;
    AsyncImageView dramaImage5;
    TextView dramaNameText5;

    /**
     * Large poster above the bottom row. It is filled from getImgUrl by refreshBottomTitle and by
     * bottom clicks, while the bottom thumbnails themselves use getImgUrlCut.
     */
    AsyncImageView posterImage;
    private TextView filmNameText;

    /**
     * Bottom-row arrows. At most one is visible: it marks the last focused bottom slot once focus
     * has left the whole bottom row.
     */
    private ImageView arrowImage1;
    private ImageView arrowImage2;
    private ImageView arrowImage3;
    private ImageView arrowImage4;

    /**
     * True while the matching bottom tile holds focus. While any of the four is true,
     * updateArrowVisibility leaves every arrow hidden.
     */
    private boolean bottomFocused1;
    private boolean bottomFocused2;
    private boolean bottomFocused3;
    private boolean bottomFocused4;

    /**
     * Both receivers are registered with LocalBroadcastManager in doSelf, hold a reference to this
     * fragment, and are unregistered and nulled in onDestroy.
     */
    private TabSkipReceiver skipUpDownReceiver;
    private SkipRightReceiver skipRightReceiver;

    // 大图推荐
    List<FocusPosModel> bigRecommendList;
    // 影视特色功能
    List<FocusPosModel> functionList;
    // 电影精彩推荐
    List<FocusPosModel> movieRecommendList;
    // 电视剧精彩推荐
    List<FocusPosModel> soapRecommendList;
    // 影视大片推荐位列表
    List<FocusPosModel> recommendList;

    /**
     * One-based index (1 to 4) of the bottom slot last given focus. It starts at 1, so the poster
     * shows slot 1's item as soon as that slot is bound, before any focus has moved.
     */
    private int bottomFocusIndex = 1;

    /**
     * Replaced each time a right tile with data is clicked, so only the most recent dialog is
     * referenced.
     */
    private ChoosePlayerDialog recommendDialog;

    /**
     * Creates the handler here, before any view exists, so apply* and update* methods can post
     * messages as soon as data are bound.
     */
    public WatchTvFragment() {
        super();
        uiHandler = new WatchTvHandler(this);
    }

    /**
     * Message codes posted in this class: 2001 for cached data, 2002–2004 for function slots 1–3,
     * 2005–2008 for bottom slots 1–4, 2009–2013 for film slots 1–5, 2014–2018 for drama slots 1–5,
     * 2019–2024 for right slots 1–6, and 2025, sent 500 ms after onHide. Runnables for scrolling
     * are also posted to it with a 50 ms delay.
     */
    Handler uiHandler;

    /**
     * Stores one bottom slot from a server position model. position is zero-based (0 to 3 maps to
     * slot 1 to 4); other values change nothing but still refresh the poster. The poster refresh
     * at the end always uses bottomFocusIndex, not position: while bottomFocusIndex is 1, applying
     * position 2 refreshes the poster from slot 1's item, which is null if slot 1 has not been
     * bound yet, leaving the poster unchanged.
     */
    private void applyBottomBanner(FocusPosModel model, int position) {
        switch (position) {

            // Slot 1: fills the bottomBanner1 fields and posts 2005 when there is at least one
            // focus.
            case 0: {
                bottomBanner1CarouselEnabled = model.isCarouselFlag();
                bottomBanner1CarouselInterval = model.getCarouselTime();

                // Raises too-short intervals to the 5-second floor, e.g. 2000 becomes 5000.
                if (bottomBanner1CarouselInterval < minCarouselInterval) {
                    bottomBanner1CarouselInterval = minCarouselInterval;

                }

                bottomBanner1Type = model.getType();
                // Keeps the server's full list; only the "app" branch below looks at its first
                // five entries.
                bottomBanner1Focuses = model.getFocuses();
                // For "app" slots the first five focuses are split by whether their package is
                // installed. The lists are rebuilt on every call, so binding again after an
                // install moves that app into the installed list.
                if ("app".equals(bottomBanner1Type)) {
                    bottomBanner1InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    bottomBanner1UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    // Number of focuses to check: 0 for a null list, otherwise the smaller of the
                    // size and 5. A list of 3 gives 3; a list of 9 gives 5.
                    int count = bottomBanner1Focuses == null ? 0 : (bottomBanner1Focuses.size() > maxFocusItems
                            ? maxFocusItems : bottomBanner1Focuses.size());
                    for (int i = 0; i < count; i++) {
                        // A null focus, or a focus with a null detail, sends a null package name
                        // to the install check; the focus itself is still added to one of the two
                        // lists.
                        if (CommonUtils.isPackageInstalled(getActivity(), bottomBanner1Focuses
                                .get(i) == null ? null : (bottomBanner1Focuses.get(i).getDetail() == null ? null
                                : bottomBanner1Focuses.get(i).getDetail().getPkg()))) {
                            bottomBanner1InstalledFocuses.add(bottomBanner1Focuses.get(i));
                        } else {
                            bottomBanner1UninstalledFocuses.add(bottomBanner1Focuses.get(i));
                        }
                    }
                    // Picks the first item to show, preferring apps that are not installed. For [A
                    // installed, B not, C not] the item is B; if A, B and C are all installed the
                    // item is A. A non-empty list guarantees at least one focus was sorted, so
                    // get(0) has something to return.
                    if (bottomBanner1Focuses != null && bottomBanner1Focuses.size() > 0) {
                        if (bottomBanner1UninstalledFocuses.size() == 0) {
                            bottomBanner1Item = bottomBanner1InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2005);
                        } else {
                            bottomBanner1Item = bottomBanner1UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2005);
                        }
                    }
                } else {
                    // Non-app slots show their first focus with no install check, and no installed
                    // or uninstalled lists are built for them.
                    if (bottomBanner1Focuses != null && bottomBanner1Focuses.size() > 0) {
                        bottomBanner1Item = bottomBanner1Focuses.get(0);
                        uiHandler.sendEmptyMessage(2005);
                    }
                }

                break;
            }

            // Slot 2: same steps as slot 1, writing the bottomBanner2 fields and posting 2006.
            case 1: {
                bottomBanner2CarouselEnabled = model.isCarouselFlag();
                bottomBanner2CarouselInterval = model.getCarouselTime();

                if (bottomBanner2CarouselInterval < minCarouselInterval) {
                    bottomBanner2CarouselInterval = minCarouselInterval;

                }

                bottomBanner2Type = model.getType();
                bottomBanner2Focuses = model.getFocuses();
                // Only here, under "app", are bottomBanner2's installed and uninstalled lists
                // created; for other types they stay as they were, and updateBottomBanner2 only
                // reads the uninstalled list when the type is "app".
                if ("app".equals(bottomBanner2Type)) {
                    bottomBanner2InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    bottomBanner2UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    int count = bottomBanner2Focuses == null ? 0 : (bottomBanner2Focuses.size() > maxFocusItems
                            ? maxFocusItems : bottomBanner2Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), bottomBanner2Focuses
                                .get(i) == null ? null : (bottomBanner2Focuses.get(i).getDetail() == null ? null
                                : bottomBanner2Focuses.get(i).getDetail().getPkg()))) {
                            bottomBanner2InstalledFocuses.add(bottomBanner2Focuses.get(i));
                        } else {
                            bottomBanner2UninstalledFocuses.add(bottomBanner2Focuses.get(i));
                        }
                    }
                    if (bottomBanner2Focuses != null && bottomBanner2Focuses.size() > 0) {
                        if (bottomBanner2UninstalledFocuses.size() == 0) {
                            bottomBanner2Item = bottomBanner2InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2006);
                        } else {
                            bottomBanner2Item = bottomBanner2UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2006);
                        }
                    }
                } else {
                    if (bottomBanner2Focuses != null && bottomBanner2Focuses.size() > 0) {
                        bottomBanner2Item = bottomBanner2Focuses.get(0);
                        uiHandler.sendEmptyMessage(2006);
                    }
                }

                break;
            }

            // Slot 3: same steps, writing the bottomBanner3 fields and posting 2007.
            case 2: {
                bottomBanner3CarouselEnabled = model.isCarouselFlag();
                bottomBanner3CarouselInterval = model.getCarouselTime();

                if (bottomBanner3CarouselInterval < minCarouselInterval) {
                    bottomBanner3CarouselInterval = minCarouselInterval;

                }

                bottomBanner3Type = model.getType();
                bottomBanner3Focuses = model.getFocuses();
                if ("app".equals(bottomBanner3Type)) {
                    bottomBanner3InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    bottomBanner3UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    int count = bottomBanner3Focuses == null ? 0 : (bottomBanner3Focuses.size() > maxFocusItems
                            ? maxFocusItems : bottomBanner3Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), bottomBanner3Focuses
                                .get(i) == null ? null : (bottomBanner3Focuses.get(i).getDetail() == null ? null
                                : bottomBanner3Focuses.get(i).getDetail().getPkg()))) {
                            bottomBanner3InstalledFocuses.add(bottomBanner3Focuses.get(i));
                        } else {
                            bottomBanner3UninstalledFocuses.add(bottomBanner3Focuses.get(i));
                        }
                    }
                    // Both branches post 2007 once; the carousel delay is added only by
                    // updateBottomBanner3 when it reposts.
                    if (bottomBanner3Focuses != null && bottomBanner3Focuses.size() > 0) {
                        if (bottomBanner3UninstalledFocuses.size() == 0) {
                            bottomBanner3Item = bottomBanner3InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2007);
                        } else {
                            bottomBanner3Item = bottomBanner3UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2007);
                        }
                    }
                } else {
                    if (bottomBanner3Focuses != null && bottomBanner3Focuses.size() > 0) {
                        bottomBanner3Item = bottomBanner3Focuses.get(0);
                        uiHandler.sendEmptyMessage(2007);
                    }
                }

                break;
            }

            // Slot 4: same steps, writing the bottomBanner4 fields and posting 2008.
            case 3: {
                bottomBanner4CarouselEnabled = model.isCarouselFlag();
                bottomBanner4CarouselInterval = model.getCarouselTime();

                if (bottomBanner4CarouselInterval < minCarouselInterval) {
                    bottomBanner4CarouselInterval = minCarouselInterval;

                }

                bottomBanner4Type = model.getType();
                bottomBanner4Focuses = model.getFocuses();
                if ("app".equals(bottomBanner4Type)) {
                    bottomBanner4InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    bottomBanner4UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    int count = bottomBanner4Focuses == null ? 0 : (bottomBanner4Focuses.size() > maxFocusItems
                            ? maxFocusItems : bottomBanner4Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), bottomBanner4Focuses
                                .get(i) == null ? null : (bottomBanner4Focuses.get(i).getDetail() == null ? null
                                : bottomBanner4Focuses.get(i).getDetail().getPkg()))) {
                            bottomBanner4InstalledFocuses.add(bottomBanner4Focuses.get(i));
                        } else {
                            bottomBanner4UninstalledFocuses.add(bottomBanner4Focuses.get(i));
                        }
                    }
                    if (bottomBanner4Focuses != null && bottomBanner4Focuses.size() > 0) {
                        if (bottomBanner4UninstalledFocuses.size() == 0) {
                            bottomBanner4Item = bottomBanner4InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2008);
                        } else {
                            bottomBanner4Item = bottomBanner4UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2008);
                        }
                    }
                } else {
                    if (bottomBanner4Focuses != null && bottomBanner4Focuses.size() > 0) {
                        bottomBanner4Item = bottomBanner4Focuses.get(0);
                        uiHandler.sendEmptyMessage(2008);
                    }
                }

                break;
            }
            // Positions past 3 are ignored; bindHomeData never passes more than four bottom
            // positions anyway.
            default:
                break;

        }
        // Runs for every position, so each bound bottom slot gives the poster another chance to
        // fill in once the selected slot's item exists.
        this.refreshBottomTitle(bottomFocusIndex);
    }

    /**
     * Fades the view from full to zero opacity over 500 ms. setFillAfter keeps it transparent
     * after the animation ends. The update* methods call this right after switching to the next
     * item; the listener is given this fragment and the view.
     */
    private void fadeOutView(ImageView imageView) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        imageView.startAnimation(animation);
        animation.setAnimationListener(new ViewAnimationListener(this, imageView));
    }

    /**
     * Shows the arrow under the last focused bottom slot, but only while none of the bottom tiles
     * has focus. Example: focus moves from bottom 3 up to a right tile, so bottomFocused3 becomes
     * false with bottomFocusIndex still 3, and arrow 3 appears.
     */
    void updateArrowVisibility() {
        // All four arrows are hidden first, so no more than one can end up visible.
        arrowImage1.setVisibility(View.INVISIBLE);
        arrowImage2.setVisibility(View.INVISIBLE);
        arrowImage3.setVisibility(View.INVISIBLE);
        arrowImage4.setVisibility(View.INVISIBLE);

        // While a bottom tile has focus, its own focus highlight marks the selection, so every
        // arrow stays hidden.
        if (bottomFocused1 || bottomFocused2 || bottomFocused3 || bottomFocused4) {
            return;
        }

        // Indexes outside 1 to 4 leave every arrow hidden.
        switch (bottomFocusIndex) {
            case 1: {
                arrowImage1.setVisibility(View.VISIBLE);
                break;
            }

            case 2: {
                arrowImage2.setVisibility(View.VISIBLE);
                break;
            }

            case 3: {
                arrowImage3.setVisibility(View.VISIBLE);
                break;
            }

            case 4: {
                arrowImage4.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Copies the chosen bottom slot's item into the poster and title; index is one-based (1 to 4).
     * A null item leaves both untouched. An empty image URL keeps the previous poster, while the
     * title is still updated or cleared.
     */
    private void refreshBottomTitle(int index) {
        switch (index) {
            case 1: {
                if (bottomBanner1Item != null) {
                    if (!TextUtils.isEmpty(bottomBanner1Item.getImgUrl())) {
                        posterImage.showImage(bottomBanner1Item.getImgUrl());
                    }
                    if (bottomBanner1Item.getDetail() != null && !TextUtils.isEmpty(bottomBanner1Item.getDetail()
                            .getMediaName())) {
                        filmNameText.setText(bottomBanner1Item.getDetail().getMediaName());
                    } else {
                        // Cleared so the previous slot's title does not stay next to a new poster.
                        filmNameText.setText("");
                    }
                }
                break;
            }

            case 2: {
                if (bottomBanner2Item != null) {
                    if (!TextUtils.isEmpty(bottomBanner2Item.getImgUrl())) {
                        posterImage.showImage(bottomBanner2Item.getImgUrl());
                    }
                    if (bottomBanner2Item.getDetail() != null && !TextUtils.isEmpty(bottomBanner2Item.getDetail()
                            .getMediaName())) {
                        filmNameText.setText(bottomBanner2Item.getDetail().getMediaName());
                    } else {
                        filmNameText.setText("");
                    }
                }
                break;
            }

            case 3: {
                if (bottomBanner3Item != null) {
                    if (!TextUtils.isEmpty(bottomBanner3Item.getImgUrl())) {
                        posterImage.showImage(bottomBanner3Item.getImgUrl());
                    }
                    if (bottomBanner3Item.getDetail() != null && !TextUtils.isEmpty(bottomBanner3Item.getDetail()
                            .getMediaName())) {
                        filmNameText.setText(bottomBanner3Item.getDetail().getMediaName());
                    } else {
                        filmNameText.setText("");
                    }
                }
                break;
            }
            case 4: {
                if (bottomBanner4Item != null) {
                    if (!TextUtils.isEmpty(bottomBanner4Item.getImgUrl())) {
                        posterImage.showImage(bottomBanner4Item.getImgUrl());
                    }
                    if (bottomBanner4Item.getDetail() != null && !TextUtils.isEmpty(bottomBanner4Item.getDetail()
                            .getMediaName())) {
                        filmNameText.setText(bottomBanner4Item.getDetail().getMediaName());
                    } else {
                        filmNameText.setText("");
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Handles a click on function tile 1, 2 or 3; type is that slot's functionBannerNType. It
     * supports "app", "sub", "ad" and "native"; a null or any other type does nothing. The shared
     * intent variable starts null, which the "sub" branch relies on to know whether a screen was
     * chosen.
     */
    private void handleSlotClick(String type, int position) {
        Intent intent = null;
        if ("app".equals(type)) {
            // The "app" event parameters carry only the type, while "sub" and "ad" also add the
            // one-based position.
            HashMap<String, String> streamParams = new HashMap<String, String>();
            streamParams.put("type", "app");
            switch (position) {
                case 1:
                    if (functionBanner1Item != null) {
                        // The event is logged before the detail check, so a click is counted even
                        // when no screen opens.
                        MobclickAgent.onEvent(getActivity(), "u_video_tj_m_1",
                                streamParams);
                        // Statis calls are wrapped in a catch of Throwable so that any failure
                        // inside that library cannot stop the navigation that follows.
                        try {
                            Statis.onEvent("u_video_tj_m_1", streamParams);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (functionBanner1Item.getDetail() != null) {
                            // Opens the app detail screen by package name, with a from tag that
                            // names the slot.
                            intent = new Intent(getActivity(), DetailActivity.class);
                            intent.putExtra("pkg", functionBanner1Item.getDetail().getPkg());
                            intent.putExtra("from", "from_video_tj_m_1");
                            startActivity(intent);
                        }
                    }

                    break;

                case 2:
                    if (functionBanner2Item != null) {
                        MobclickAgent.onEvent(getActivity(), "u_video_tj_m_2",
                                streamParams);
                        try {
                            Statis.onEvent("u_video_tj_m_2", streamParams);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (functionBanner2Item.getDetail() != null) {
                            intent = new Intent(getActivity(), DetailActivity.class);
                            intent.putExtra("pkg", functionBanner2Item.getDetail().getPkg());
                            intent.putExtra("from", "from_video_tj_m_2");
                            startActivity(intent);
                        }
                    }

                    break;

                case 3:
                    if (functionBanner3Item != null) {
                        MobclickAgent.onEvent(getActivity(), "u_video_tj_m_3",
                                streamParams);
                        try {
                            Statis.onEvent("u_video_tj_m_3", streamParams);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (functionBanner3Item.getDetail() != null) {
                            intent = new Intent(getActivity(), DetailActivity.class);
                            intent.putExtra("pkg", functionBanner3Item.getDetail().getPkg());
                            intent.putExtra("from", "from_video_tj_m_3");
                            startActivity(intent);
                        }
                    }

                    break;
                default:
                    break;
            }
        } else if ("sub".equals(type)) {
            // Subject slots: the same analytics keys as the "app" branch, with the position added
            // to the parameters.
            HashMap<String, String> streamParams = new HashMap<String, String>();
            streamParams.put("type", "sub");
            streamParams.put("position", "" + position);
            switch (position) {
                case 1:
                    if (functionBanner1Item != null) {
                        MobclickAgent.onEvent(getActivity(), "u_video_tj_m_1",
                                streamParams);
                        try {
                            Statis.onEvent("u_video_tj_m_1", streamParams);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (functionBanner1Item.getDetail() != null) {
                            // subjectType 1 opens SubjectDetailActivity and 2 opens
                            // FilmSubjectDetailActivity. Any other value leaves intent null, so
                            // nothing opens even though the event was logged.
                            switch (functionBanner1Item.getDetail().getSubjectType()) {
                                case 1:
                                    intent = new Intent(getActivity(), SubjectDetailActivity.class);
                                    break;

                                case 2:
                                    intent = new Intent(getActivity(), FilmSubjectDetailActivity.class);
                                    break;

                                default:
                                    break;
                            }
                            // Only a chosen screen receives the subject ID and is started.
                            if (intent != null) {
                                intent.putExtra("subjectId", functionBanner1Item.getDetail()
                                        .getSubjectId());
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                case 2:
                    if (functionBanner2Item != null) {
                        MobclickAgent.onEvent(getActivity(), "u_video_tj_m_2",
                                streamParams);
                        try {
                            Statis.onEvent("u_video_tj_m_2", streamParams);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (functionBanner2Item.getDetail() != null) {
                            // Slot 2 uses the same subject-type rule as slot 1.
                            switch (functionBanner2Item.getDetail().getSubjectType()) {
                                case 1:
                                    intent = new Intent(getActivity(), SubjectDetailActivity.class);
                                    break;

                                case 2:
                                    intent = new Intent(getActivity(), FilmSubjectDetailActivity.class);
                                    break;

                                default:
                                    break;
                            }
                            if (intent != null) {
                                intent.putExtra("subjectId", functionBanner2Item.getDetail()
                                        .getSubjectId());
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                case 3:
                    if (functionBanner3Item != null) {
                        MobclickAgent.onEvent(getActivity(), "u_video_tj_m_3",
                                streamParams);
                        try {
                            Statis.onEvent("u_video_tj_m_3", streamParams);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (functionBanner3Item.getDetail() != null) {
                            // Slot 3 uses the same subject-type rule as slot 1.
                            switch (functionBanner3Item.getDetail().getSubjectType()) {
                                case 1:
                                    intent = new Intent(getActivity(), SubjectDetailActivity.class);
                                    break;

                                case 2:
                                    intent = new Intent(getActivity(), FilmSubjectDetailActivity.class);
                                    break;

                                default:
                                    break;
                            }
                            if (intent != null) {
                                intent.putExtra("subjectId", functionBanner3Item.getDetail()
                                        .getSubjectId());
                                startActivity(intent);
                            }

                        }
                    }
                    break;
                default:
                    break;
            }
        } else if ("ad".equals(type)) {
            // Ad slots open AdActivity with the item's ad URL; the parameters carry type and
            // position.
            HashMap<String, String> streamParams = new HashMap<String, String>();
            streamParams.put("type", "ad");
            streamParams.put("position", "" + position);
            switch (position) {
                case 1:
                    if (functionBanner1Item != null) {
                        MobclickAgent.onEvent(getActivity(), "u_video_tj_m_1",
                                streamParams);
                        try {
                            Statis.onEvent("u_video_tj_m_1", streamParams);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (functionBanner1Item.getDetail() != null) {
                            // The ad URL is passed as given; no check for an empty value is made
                            // here.
                            intent = new Intent(getActivity(), AdActivity.class);
                            intent.putExtra("adUrl", functionBanner1Item.getDetail()
                                    .getAdUrl());
                            startActivity(intent);
                        }
                    }
                    break;
                case 2:
                    if (functionBanner2Item != null) {
                        MobclickAgent.onEvent(getActivity(), "u_video_tj_m_2",
                                streamParams);
                        try {
                            Statis.onEvent("u_video_tj_m_2", streamParams);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (functionBanner2Item.getDetail() != null) {
                            intent = new Intent(getActivity(), AdActivity.class);
                            intent.putExtra("adUrl", functionBanner2Item.getDetail()
                                    .getAdUrl());
                            startActivity(intent);
                        }
                    }
                    break;
                case 3:
                    if (functionBanner3Item != null) {
                        MobclickAgent.onEvent(getActivity(), "u_video_tj_m_3",
                                streamParams);
                        try {
                            Statis.onEvent("u_video_tj_m_3", streamParams);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (functionBanner3Item.getDetail() != null) {
                            intent = new Intent(getActivity(), AdActivity.class);
                            intent.putExtra("adUrl", functionBanner3Item.getDetail()
                                    .getAdUrl());
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if ("native".equals(type)) {

            // Native slots first map position 1–3 to that slot's current item; other positions
            // leave model null and nothing happens.
            GoodFocusAppModel model = null;

            switch (position) {
                case 1:
                    model = functionBanner1Item;
                    break;
                case 2:
                    model = functionBanner2Item;
                    break;
                case 3:
                    model = functionBanner3Item;
                    break;
                default:
                    break;
            }

            if (model != null) {
                GoodFocusAppDetailModel detail = model.getDetail();
                if (detail != null) {
                    String objectID = detail.getNobjectID();
                    // objectID is compared as a string. "1" opens LotteryCenterActivity, "2"
                    // SubjectActivity, "3" InstallNecessaryAssortActivity, "4" AccelerateActivity,
                    // "5" NewArrivalActivity, "6" AppCategoryActivity, "8"
                    // FilmSubjectListActivity, "9" FilmCategoryActivity and "10"
                    // FilmHotListActivity. Any other ID opens nothing.
                    if (!TextUtils.isEmpty(objectID) && "1".equals(objectID)) {
                        // For this ID the screen is started before the event is logged; the other
                        // logged IDs log first.
                        startActivity(new Intent(getActivity(), LotteryCenterActivity.class));
                        MobclickAgent.onEvent(getActivity(), "u_good_sjfl");
                        try {
                            Statis.onEvent("u_good_sjfl");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    } else if (!TextUtils.isEmpty(objectID) && "2".equals(objectID)) {
                        intent = new Intent(getActivity(), SubjectActivity.class);
                        MobclickAgent.onEvent(getActivity(), "u_good_jczt");
                        try {
                            Statis.onEvent("u_good_jczt");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(objectID) && "3".equals(objectID)) {
                        intent = new Intent(getActivity(), InstallNecessaryAssortActivity.class);
                        MobclickAgent.onEvent(getActivity(), "u_good_zjbb");
                        try {
                            Statis.onEvent("u_good_zjbb");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(objectID) && "4".equals(objectID)) {
                        intent = new Intent(getActivity(), AccelerateActivity.class);
                        MobclickAgent.onEvent(getActivity(), "u_good_dsjs");
                        try {
                            Statis.onEvent("u_good_dsjs");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);

                    } else if (!TextUtils.isEmpty(objectID) && "5".equals(objectID)) {
                        // ID "5" opens its screen without logging any event.
                        startActivity(new Intent(getActivity(), NewArrivalActivity.class));
                    } else if (!TextUtils.isEmpty(objectID) && "6".equals(objectID)) {
                        intent = new Intent(getActivity(), AppCategoryActivity.class);
                        // The category screen receives fixed category and sub-category names in a
                        // Bundle rather than as single extras.
                        Bundle bundle = new Bundle();
                        bundle.putString("catgName", "应用");
                        bundle.putString("subCatgName", "更多");
                        MobclickAgent.onEvent(getActivity(), "u_apps_cateogry");
                        try {
                            Statis.onEvent("u_apps_cateogry");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(objectID) && "8".equals(objectID)) {
                        startActivity(new Intent(getActivity(), FilmSubjectListActivity.class));
                    } else if (!TextUtils.isEmpty(objectID) && "9".equals(objectID)) {
                        intent = new Intent(getActivity(), FilmCategoryActivity.class);
                        // IDs "9" and "10" tag their screens with from "store".
                        intent.putExtra("from", "store");
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(objectID) && "10".equals(objectID)) {
                        intent = new Intent(getActivity(), FilmHotListActivity.class);
                        intent.putExtra("from", "store");
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Opens a ChoosePlayerDialog for right tile 1 to 6 over that slot's full focus list, including
     * installed apps and entries past the fifth. A null or empty list means no event and no
     * dialog. Positions outside 1 to 6 do nothing.
     */
    private void showRecommendDialog(int position) {
        switch (position) {
            case 1: {
                if (rightBanner1Focuses != null && rightBanner1Focuses.size() > 0) {
                    MobclickAgent.onEvent(getActivity(), "u_video_tj_r_1");
                    try {
                        Statis.onEvent("u_video_tj_r_1");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // The dialog uses the PushDialog style and replaces any earlier
                    // recommendDialog reference.
                    recommendDialog = new ChoosePlayerDialog(getActivity(), R.style.PushDialog, rightBanner1Focuses);
                    recommendDialog.show();
                }
                break;
            }

            case 2: {
                if (rightBanner2Focuses != null && rightBanner2Focuses.size() > 0) {
                    MobclickAgent.onEvent(getActivity(), "u_video_tj_r_2");
                    try {
                        Statis.onEvent("u_video_tj_r_2");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    recommendDialog = new ChoosePlayerDialog(getActivity(), R.style.PushDialog, rightBanner2Focuses);
                    recommendDialog.show();
                }
                break;
            }

            case 3: {
                if (rightBanner3Focuses != null && rightBanner3Focuses.size() > 0) {
                    MobclickAgent.onEvent(getActivity(), "u_video_tj_r_3");
                    try {
                        Statis.onEvent("u_video_tj_r_3");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    recommendDialog = new ChoosePlayerDialog(getActivity(), R.style.PushDialog, rightBanner3Focuses);
                    recommendDialog.show();
                }
                break;
            }

            case 4: {
                if (rightBanner4Focuses != null && rightBanner4Focuses.size() > 0) {
                    MobclickAgent.onEvent(getActivity(), "u_video_tj_r_4");
                    try {
                        Statis.onEvent("u_video_tj_r_4");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    recommendDialog = new ChoosePlayerDialog(getActivity(), R.style.PushDialog, rightBanner4Focuses);
                    recommendDialog.show();
                }
                break;
            }

            case 5: {
                if (rightBanner5Focuses != null && rightBanner5Focuses.size() > 0) {
                    MobclickAgent.onEvent(getActivity(), "u_video_tj_r_5");
                    try {
                        Statis.onEvent("u_video_tj_r_5");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    recommendDialog = new ChoosePlayerDialog(getActivity(), R.style.PushDialog, rightBanner5Focuses);
                    recommendDialog.show();
                }
                break;
            }

            case 6: {
                if (rightBanner6Focuses != null && rightBanner6Focuses.size() > 0) {
                    MobclickAgent.onEvent(getActivity(), "u_video_tj_r_6");
                    try {
                        Statis.onEvent("u_video_tj_r_6");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    recommendDialog = new ChoosePlayerDialog(getActivity(), R.style.PushDialog, rightBanner6Focuses);
                    recommendDialog.show();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shared by film, drama and bottom clicks. A null focus or a null detail means no event and no
     * screen. statisKey is the analytics event name and fromKey becomes the from extra.
     */
    private void openFilmDetail(GoodFocusAppModel focus, String statisKey, String fromKey) {
        if (focus != null) {
            GoodFocusAppDetailModel detail = focus.getDetail();
            if (detail != null) {
                MobclickAgent.onEvent(getActivity(), statisKey);
                try {
                    Statis.onEvent(statisKey);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(getActivity(), DetailFilmActivity.class);
                // filmId is built by string concatenation, so a media ID of 1024 is passed as
                // "1024".
                intent.putExtra("filmId", detail.getMediaId() + "");
                intent.putExtra("filmvName", detail.getMediaName());
                intent.putExtra("from", fromKey);
                startActivity(intent);
            }
        }
    }

    /**
     * Carousel position in each slot's rotating list: the uninstalled list for "app" slots, the
     * full focus list otherwise. update* methods increase it and wrap it to 0 at the list's end.
     */
    int bottomBanner1Index;
    int bottomBanner2Index;
    int bottomBanner3Index;
    int bottomBanner4Index;

    int rightBanner1Index;
    int rightBanner2Index;
    int rightBanner3Index;
    int rightBanner4Index;
    int rightBanner5Index;
    int rightBanner6Index;

    int filmBanner1Index;
    int filmBanner2Index;
    int filmBanner3Index;
    int filmBanner4Index;
    int filmBanner5Index;

    int dramaBanner1Index;
    int dramaBanner2Index;
    int dramaBanner3Index;
    int dramaBanner4Index;
    int dramaBanner5Index;

    int functionBanner1Index;
    int functionBanner2Index;
    int functionBanner3Index;

    /**
     * Item each slot shows, or will show next. apply* methods set it to the first pick; update*
     * methods replace it with the next item after drawing; click handlers read it.
     */
    GoodFocusAppModel bottomBanner1Item;
    GoodFocusAppModel bottomBanner2Item;
    GoodFocusAppModel bottomBanner3Item;
    GoodFocusAppModel bottomBanner4Item;

    GoodFocusAppModel rightBanner1Item;
    GoodFocusAppModel rightBanner2Item;
    GoodFocusAppModel rightBanner3Item;
    GoodFocusAppModel rightBanner4Item;
    GoodFocusAppModel rightBanner5Item;
    GoodFocusAppModel rightBanner6Item;

    GoodFocusAppModel filmBanner1Item;
    GoodFocusAppModel filmBanner2Item;
    GoodFocusAppModel filmBanner3Item;
    GoodFocusAppModel filmBanner4Item;
    GoodFocusAppModel filmBanner5Item;

    GoodFocusAppModel dramaBanner1Item;
    GoodFocusAppModel dramaBanner2Item;
    GoodFocusAppModel dramaBanner3Item;
    GoodFocusAppModel dramaBanner4Item;
    GoodFocusAppModel dramaBanner5Item;

    GoodFocusAppModel functionBanner1Item;
    GoodFocusAppModel functionBanner2Item;
    GoodFocusAppModel functionBanner3Item;

    /**
     * Server flag per slot; when false, update* draws the current item once and never reposts its
     * message.
     */
    boolean bottomBanner1CarouselEnabled;
    boolean bottomBanner2CarouselEnabled;
    boolean bottomBanner3CarouselEnabled;
    boolean bottomBanner4CarouselEnabled;

    boolean rightBanner1CarouselEnabled;
    boolean rightBanner2CarouselEnabled;
    boolean rightBanner3CarouselEnabled;
    boolean rightBanner4CarouselEnabled;
    boolean rightBanner5CarouselEnabled;
    boolean rightBanner6CarouselEnabled;

    boolean filmBanner1CarouselEnabled;
    boolean filmBanner2CarouselEnabled;
    boolean filmBanner3CarouselEnabled;
    boolean filmBanner4CarouselEnabled;
    boolean filmBanner5CarouselEnabled;

    boolean dramaBanner1CarouselEnabled;
    boolean dramaBanner2CarouselEnabled;
    boolean dramaBanner3CarouselEnabled;
    boolean dramaBanner4CarouselEnabled;
    boolean dramaBanner5CarouselEnabled;

    boolean functionBanner1CarouselEnabled;
    boolean functionBanner2CarouselEnabled;
    boolean functionBanner3CarouselEnabled;

    /**
     * Milliseconds between carousel steps per slot; every apply method raises values below 5000 to
     * 5000.
     */
    long bottomBanner1CarouselInterval;
    long bottomBanner2CarouselInterval;
    long bottomBanner3CarouselInterval;
    long bottomBanner4CarouselInterval;

    long rightBanner1CarouselInterval;
    long rightBanner2CarouselInterval;
    long rightBanner3CarouselInterval;
    long rightBanner4CarouselInterval;
    long rightBanner5CarouselInterval;
    long rightBanner6CarouselInterval;

    long filmBanner1CarouselInterval;
    long filmBanner2CarouselInterval;
    long filmBanner3CarouselInterval;
    long filmBanner4CarouselInterval;
    long filmBanner5CarouselInterval;

    long dramaBanner1CarouselInterval;
    long dramaBanner2CarouselInterval;
    long dramaBanner3CarouselInterval;
    long dramaBanner4CarouselInterval;
    long dramaBanner5CarouselInterval;

    long functionBanner1CarouselInterval;
    long functionBanner2CarouselInterval;
    long functionBanner3CarouselInterval;

    /**
     * Server type string per slot. "app" turns on the installed/uninstalled split; handleSlotClick
     * also acts on "sub", "ad" and "native" for function slots.
     */
    String bottomBanner1Type;
    String bottomBanner2Type;
    String bottomBanner3Type;
    String bottomBanner4Type;

    String rightBanner1Type;
    String rightBanner2Type;
    String rightBanner3Type;
    String rightBanner4Type;
    String rightBanner5Type;
    String rightBanner6Type;

    String filmBanner1Type;
    String filmBanner2Type;
    String filmBanner3Type;
    String filmBanner4Type;
    String filmBanner5Type;

    String dramaBanner1Type;
    String dramaBanner2Type;
    String dramaBanner3Type;
    String dramaBanner4Type;
    String dramaBanner5Type;

    String functionBanner1Type;
    String functionBanner2Type;
    String functionBanner3Type;

    /**
     * Full focus list from the server for each slot; it is not capped at five and is used directly
     * by non-app carousels and by right-tile dialogs.
     */
    List<GoodFocusAppModel> bottomBanner1Focuses;
    List<GoodFocusAppModel> bottomBanner2Focuses;
    List<GoodFocusAppModel> bottomBanner3Focuses;
    List<GoodFocusAppModel> bottomBanner4Focuses;

    List<GoodFocusAppModel> rightBanner1Focuses;
    List<GoodFocusAppModel> rightBanner2Focuses;
    List<GoodFocusAppModel> rightBanner3Focuses;
    List<GoodFocusAppModel> rightBanner4Focuses;
    List<GoodFocusAppModel> rightBanner5Focuses;
    List<GoodFocusAppModel> rightBanner6Focuses;

    List<GoodFocusAppModel> filmBanner1Focuses;
    List<GoodFocusAppModel> filmBanner2Focuses;
    List<GoodFocusAppModel> filmBanner3Focuses;
    List<GoodFocusAppModel> filmBanner4Focuses;
    List<GoodFocusAppModel> filmBanner5Focuses;

    List<GoodFocusAppModel> dramaBanner1Focuses;
    List<GoodFocusAppModel> dramaBanner2Focuses;
    List<GoodFocusAppModel> dramaBanner3Focuses;
    List<GoodFocusAppModel> dramaBanner4Focuses;
    List<GoodFocusAppModel> dramaBanner5Focuses;

    List<GoodFocusAppModel> functionBanner1Focuses;
    List<GoodFocusAppModel> functionBanner2Focuses;
    List<GoodFocusAppModel> functionBanner3Focuses;

    /**
     * Uninstalled apps among a slot's first five focuses. Built only for "app" slots, and read by
     * update* only when the slot's type is "app".
     */
    List<GoodFocusAppModel> bottomBanner1UninstalledFocuses;
    List<GoodFocusAppModel> bottomBanner2UninstalledFocuses;
    List<GoodFocusAppModel> bottomBanner3UninstalledFocuses;
    List<GoodFocusAppModel> bottomBanner4UninstalledFocuses;

    List<GoodFocusAppModel> rightBanner1UninstalledFocuses;
    List<GoodFocusAppModel> rightBanner2UninstalledFocuses;
    List<GoodFocusAppModel> rightBanner3UninstalledFocuses;
    List<GoodFocusAppModel> rightBanner4UninstalledFocuses;
    List<GoodFocusAppModel> rightBanner5UninstalledFocuses;
    List<GoodFocusAppModel> rightBanner6UninstalledFocuses;

    List<GoodFocusAppModel> filmBanner1UninstalledFocuses;
    List<GoodFocusAppModel> filmBanner2UninstalledFocuses;
    List<GoodFocusAppModel> filmBanner3UninstalledFocuses;
    List<GoodFocusAppModel> filmBanner4UninstalledFocuses;
    List<GoodFocusAppModel> filmBanner5UninstalledFocuses;

    List<GoodFocusAppModel> dramaBanner1UninstalledFocuses;
    List<GoodFocusAppModel> dramaBanner2UninstalledFocuses;
    List<GoodFocusAppModel> dramaBanner3UninstalledFocuses;
    List<GoodFocusAppModel> dramaBanner4UninstalledFocuses;
    List<GoodFocusAppModel> dramaBanner5UninstalledFocuses;

    List<GoodFocusAppModel> functionBanner1UninstalledFocuses;
    List<GoodFocusAppModel> functionBanner2UninstalledFocuses;
    List<GoodFocusAppModel> functionBanner3UninstalledFocuses;

    /**
     * Installed apps among a slot's first five focuses. They are only used to pick the first item
     * when every checked app is already installed.
     */
    private List<GoodFocusAppModel> bottomBanner1InstalledFocuses;
    private List<GoodFocusAppModel> bottomBanner2InstalledFocuses;
    private List<GoodFocusAppModel> bottomBanner3InstalledFocuses;
    private List<GoodFocusAppModel> bottomBanner4InstalledFocuses;

    private List<GoodFocusAppModel> rightBanner1InstalledFocuses;
    private List<GoodFocusAppModel> rightBanner2InstalledFocuses;
    private List<GoodFocusAppModel> rightBanner3InstalledFocuses;
    private List<GoodFocusAppModel> rightBanner4InstalledFocuses;
    private List<GoodFocusAppModel> rightBanner5InstalledFocuses;
    private List<GoodFocusAppModel> rightBanner6InstalledFocuses;

    private List<GoodFocusAppModel> filmBanner1InstalledFocuses;
    private List<GoodFocusAppModel> filmBanner2InstalledFocuses;
    private List<GoodFocusAppModel> filmBanner3InstalledFocuses;
    private List<GoodFocusAppModel> filmBanner4InstalledFocuses;
    private List<GoodFocusAppModel> filmBanner5InstalledFocuses;

    private List<GoodFocusAppModel> dramaBanner1InstalledFocuses;
    private List<GoodFocusAppModel> dramaBanner2InstalledFocuses;
    private List<GoodFocusAppModel> dramaBanner3InstalledFocuses;
    private List<GoodFocusAppModel> dramaBanner4InstalledFocuses;
    private List<GoodFocusAppModel> dramaBanner5InstalledFocuses;

    List<GoodFocusAppModel> functionBanner1InstalledFocuses;
    List<GoodFocusAppModel> functionBanner2InstalledFocuses;
    List<GoodFocusAppModel> functionBanner3InstalledFocuses;

    /**
     * Same steps as applyBottomBanner, for the six right tiles: position 0 to 5 maps to
     * rightBanner1 to 6 and messages 2019 to 2024. Unlike the bottom version, it does not refresh
     * the poster.
     */
    final void applyRightBanner(FocusPosModel model, int position) {
        switch (position) {
            // Right slot 1, posting 2019.
            case 0: {
                rightBanner1CarouselEnabled = model.isCarouselFlag();
                rightBanner1CarouselInterval = model.getCarouselTime();

                // E.g. a carouselTime of 4999 ms becomes 5000.
                if (rightBanner1CarouselInterval < minCarouselInterval) {
                    rightBanner1CarouselInterval = minCarouselInterval;

                }

                rightBanner1Type = model.getType();
                rightBanner1Focuses = model.getFocuses();
                if ("app".equals(rightBanner1Type)) {
                    rightBanner1InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    rightBanner1UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    // Only the first five focuses take part in the install split, but the dialog
                    // for this tile still shows the full rightBanner1Focuses.
                    int count = rightBanner1Focuses == null ? 0 : (rightBanner1Focuses.size() > maxFocusItems
                            ? maxFocusItems : rightBanner1Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), rightBanner1Focuses
                                .get(i) == null ? null : (rightBanner1Focuses.get(i).getDetail() == null ? null
                                : rightBanner1Focuses.get(i).getDetail().getPkg()))) {
                            rightBanner1InstalledFocuses.add(rightBanner1Focuses.get(i));
                        } else {
                            rightBanner1UninstalledFocuses.add(rightBanner1Focuses.get(i));
                        }
                    }
                    // Prefers an app that is not installed: with [X installed, Y installed] the
                    // item is X, with [X installed, Y not] it is Y.
                    if (rightBanner1Focuses != null && rightBanner1Focuses.size() > 0) {
                        if (rightBanner1UninstalledFocuses.size() == 0) {
                            rightBanner1Item = rightBanner1InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2019);
                        } else {
                            rightBanner1Item = rightBanner1UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2019);
                        }
                    }
                } else {
                    if (rightBanner1Focuses != null && rightBanner1Focuses.size() > 0) {
                        rightBanner1Item = rightBanner1Focuses.get(0);
                        uiHandler.sendEmptyMessage(2019);
                    }
                }

                break;
            }

            // Right slot 2, posting 2020.
            case 1: {
                rightBanner2CarouselEnabled = model.isCarouselFlag();
                rightBanner2CarouselInterval = model.getCarouselTime();

                if (rightBanner2CarouselInterval < minCarouselInterval) {
                    rightBanner2CarouselInterval = minCarouselInterval;

                }

                rightBanner2Type = model.getType();
                rightBanner2Focuses = model.getFocuses();
                if ("app".equals(rightBanner2Type)) {
                    rightBanner2InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    rightBanner2UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    int count = rightBanner2Focuses == null ? 0 : (rightBanner2Focuses.size() > maxFocusItems
                            ? maxFocusItems : rightBanner2Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), rightBanner2Focuses
                                .get(i) == null ? null : (rightBanner2Focuses.get(i).getDetail() == null ? null
                                : rightBanner2Focuses.get(i).getDetail().getPkg()))) {
                            rightBanner2InstalledFocuses.add(rightBanner2Focuses.get(i));
                        } else {
                            rightBanner2UninstalledFocuses.add(rightBanner2Focuses.get(i));
                        }
                    }
                    if (rightBanner2Focuses != null && rightBanner2Focuses.size() > 0) {
                        if (rightBanner2UninstalledFocuses.size() == 0) {
                            rightBanner2Item = rightBanner2InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2020);
                        } else {
                            rightBanner2Item = rightBanner2UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2020);
                        }
                    }
                } else {
                    if (rightBanner2Focuses != null && rightBanner2Focuses.size() > 0) {
                        rightBanner2Item = rightBanner2Focuses.get(0);
                        uiHandler.sendEmptyMessage(2020);
                    }
                }

                break;
            }

            // Right slot 3, posting 2021.
            case 2: {
                rightBanner3CarouselEnabled = model.isCarouselFlag();
                rightBanner3CarouselInterval = model.getCarouselTime();

                if (rightBanner3CarouselInterval < minCarouselInterval) {
                    rightBanner3CarouselInterval = minCarouselInterval;

                }

                rightBanner3Type = model.getType();
                rightBanner3Focuses = model.getFocuses();
                if ("app".equals(rightBanner3Type)) {
                    rightBanner3InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    rightBanner3UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    int count = rightBanner3Focuses == null ? 0 : (rightBanner3Focuses.size() > maxFocusItems
                            ? maxFocusItems : rightBanner3Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), rightBanner3Focuses
                                .get(i) == null ? null : (rightBanner3Focuses.get(i).getDetail() == null ? null
                                : rightBanner3Focuses.get(i).getDetail().getPkg()))) {
                            rightBanner3InstalledFocuses.add(rightBanner3Focuses.get(i));
                        } else {
                            rightBanner3UninstalledFocuses.add(rightBanner3Focuses.get(i));
                        }
                    }
                    if (rightBanner3Focuses != null && rightBanner3Focuses.size() > 0) {
                        if (rightBanner3UninstalledFocuses.size() == 0) {
                            rightBanner3Item = rightBanner3InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2021);
                        } else {
                            rightBanner3Item = rightBanner3UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2021);
                        }
                    }
                } else {
                    if (rightBanner3Focuses != null && rightBanner3Focuses.size() > 0) {
                        rightBanner3Item = rightBanner3Focuses.get(0);
                        uiHandler.sendEmptyMessage(2021);
                    }
                }

                break;
            }

            // Right slot 4, posting 2022.
            case 3: {
                rightBanner4CarouselEnabled = model.isCarouselFlag();
                rightBanner4CarouselInterval = model.getCarouselTime();

                if (rightBanner4CarouselInterval < minCarouselInterval) {
                    rightBanner4CarouselInterval = minCarouselInterval;

                }

                rightBanner4Type = model.getType();
                rightBanner4Focuses = model.getFocuses();
                if ("app".equals(rightBanner4Type)) {
                    rightBanner4InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    rightBanner4UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    int count = rightBanner4Focuses == null ? 0 : (rightBanner4Focuses.size() > maxFocusItems
                            ? maxFocusItems : rightBanner4Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), rightBanner4Focuses
                                .get(i) == null ? null : (rightBanner4Focuses.get(i).getDetail() == null ? null
                                : rightBanner4Focuses.get(i).getDetail().getPkg()))) {
                            rightBanner4InstalledFocuses.add(rightBanner4Focuses.get(i));
                        } else {
                            rightBanner4UninstalledFocuses.add(rightBanner4Focuses.get(i));
                        }
                    }
                    if (rightBanner4Focuses != null && rightBanner4Focuses.size() > 0) {
                        if (rightBanner4UninstalledFocuses.size() == 0) {
                            rightBanner4Item = rightBanner4InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2022);
                        } else {
                            rightBanner4Item = rightBanner4UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2022);
                        }
                    }
                } else {
                    if (rightBanner4Focuses != null && rightBanner4Focuses.size() > 0) {
                        rightBanner4Item = rightBanner4Focuses.get(0);
                        uiHandler.sendEmptyMessage(2022);
                    }
                }

                break;
            }

            // Right slot 5, posting 2023.
            case 4: {
                rightBanner5CarouselEnabled = model.isCarouselFlag();
                rightBanner5CarouselInterval = model.getCarouselTime();

                if (rightBanner5CarouselInterval < minCarouselInterval) {
                    rightBanner5CarouselInterval = minCarouselInterval;

                }

                rightBanner5Type = model.getType();
                rightBanner5Focuses = model.getFocuses();
                if ("app".equals(rightBanner5Type)) {
                    rightBanner5InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    rightBanner5UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    int count = rightBanner5Focuses == null ? 0 : (rightBanner5Focuses.size() > maxFocusItems
                            ? maxFocusItems : rightBanner5Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), rightBanner5Focuses
                                .get(i) == null ? null : (rightBanner5Focuses.get(i).getDetail() == null ? null
                                : rightBanner5Focuses.get(i).getDetail().getPkg()))) {
                            rightBanner5InstalledFocuses.add(rightBanner5Focuses.get(i));
                        } else {
                            rightBanner5UninstalledFocuses.add(rightBanner5Focuses.get(i));
                        }
                    }
                    if (rightBanner5Focuses != null && rightBanner5Focuses.size() > 0) {
                        if (rightBanner5UninstalledFocuses.size() == 0) {
                            rightBanner5Item = rightBanner5InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2023);
                        } else {
                            rightBanner5Item = rightBanner5UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2023);
                        }
                    }
                } else {
                    if (rightBanner5Focuses != null && rightBanner5Focuses.size() > 0) {
                        rightBanner5Item = rightBanner5Focuses.get(0);
                        uiHandler.sendEmptyMessage(2023);
                    }
                }

                break;
            }

            // Right slot 6, posting 2024.
            case 5: {
                rightBanner6CarouselEnabled = model.isCarouselFlag();
                rightBanner6CarouselInterval = model.getCarouselTime();

                if (rightBanner6CarouselInterval < minCarouselInterval) {
                    rightBanner6CarouselInterval = minCarouselInterval;

                }

                rightBanner6Type = model.getType();
                rightBanner6Focuses = model.getFocuses();
                if ("app".equals(rightBanner6Type)) {
                    rightBanner6InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    rightBanner6UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    int count = rightBanner6Focuses == null ? 0 : (rightBanner6Focuses.size() > maxFocusItems
                            ? maxFocusItems : rightBanner6Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), rightBanner6Focuses
                                .get(i) == null ? null : (rightBanner6Focuses.get(i).getDetail() == null ? null
                                : rightBanner6Focuses.get(i).getDetail().getPkg()))) {
                            rightBanner6InstalledFocuses.add(rightBanner6Focuses.get(i));
                        } else {
                            rightBanner6UninstalledFocuses.add(rightBanner6Focuses.get(i));
                        }
                    }
                    if (rightBanner6Focuses != null && rightBanner6Focuses.size() > 0) {
                        if (rightBanner6UninstalledFocuses.size() == 0) {
                            rightBanner6Item = rightBanner6InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2024);
                        } else {
                            rightBanner6Item = rightBanner6UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2024);
                        }
                    }
                } else {
                    if (rightBanner6Focuses != null && rightBanner6Focuses.size() > 0) {
                        rightBanner6Item = rightBanner6Focuses.get(0);
                        uiHandler.sendEmptyMessage(2024);
                    }
                }

                break;
            }
            // Positions past 5 change nothing; bindHomeData passes at most six.
            default:
                break;

        }

    }

    /**
     * Same steps for the five film tiles: position 0 to 4 maps to filmBanner1 to 5 and messages
     * 2009 to 2013.
     */
    final void applyFilmBanner(FocusPosModel model, int position) {
        switch (position) {
            // Film slot 1, posting 2009.
            case 0: {
                filmBanner1CarouselEnabled = model.isCarouselFlag();
                filmBanner1CarouselInterval = model.getCarouselTime();

                if (filmBanner1CarouselInterval < minCarouselInterval) {
                    filmBanner1CarouselInterval = minCarouselInterval;

                }

                filmBanner1Type = model.getType();
                filmBanner1Focuses = model.getFocuses();
                if ("app".equals(filmBanner1Type)) {
                    filmBanner1InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    filmBanner1UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    int count = filmBanner1Focuses == null ? 0 : (filmBanner1Focuses.size() > maxFocusItems
                            ? maxFocusItems : filmBanner1Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), filmBanner1Focuses
                                .get(i) == null ? null : (filmBanner1Focuses.get(i).getDetail() == null ? null
                                : filmBanner1Focuses.get(i).getDetail().getPkg()))) {
                            filmBanner1InstalledFocuses.add(filmBanner1Focuses.get(i));
                        } else {
                            filmBanner1UninstalledFocuses.add(filmBanner1Focuses.get(i));
                        }
                    }
                    // With focuses [M1 installed, M2 not installed] the first item is M2, so slot
                    // 1 first shows M2.
                    if (filmBanner1Focuses != null && filmBanner1Focuses.size() > 0) {
                        if (filmBanner1UninstalledFocuses.size() == 0) {
                            filmBanner1Item = filmBanner1InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2009);
                        } else {
                            filmBanner1Item = filmBanner1UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2009);
                        }
                    }
                } else {
                    if (filmBanner1Focuses != null && filmBanner1Focuses.size() > 0) {
                        filmBanner1Item = filmBanner1Focuses.get(0);
                        uiHandler.sendEmptyMessage(2009);
                    }
                }
                break;
            }

            // Film slot 2, posting 2010.
            case 1: {
                filmBanner2CarouselEnabled = model.isCarouselFlag();
                filmBanner2CarouselInterval = model.getCarouselTime();

                if (filmBanner2CarouselInterval < minCarouselInterval) {
                    filmBanner2CarouselInterval = minCarouselInterval;

                }

                filmBanner2Type = model.getType();
                filmBanner2Focuses = model.getFocuses();
                if ("app".equals(filmBanner2Type)) {
                    filmBanner2InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    filmBanner2UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    int count = filmBanner2Focuses == null ? 0 : (filmBanner2Focuses.size() > maxFocusItems
                            ? maxFocusItems : filmBanner2Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), filmBanner2Focuses
                                .get(i) == null ? null : (filmBanner2Focuses.get(i).getDetail() == null ? null
                                : filmBanner2Focuses.get(i).getDetail().getPkg()))) {
                            filmBanner2InstalledFocuses.add(filmBanner2Focuses.get(i));
                        } else {
                            filmBanner2UninstalledFocuses.add(filmBanner2Focuses.get(i));
                        }
                    }
                    if (filmBanner2Focuses != null && filmBanner2Focuses.size() > 0) {
                        if (filmBanner2UninstalledFocuses.size() == 0) {
                            filmBanner2Item = filmBanner2InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2010);
                        } else {
                            filmBanner2Item = filmBanner2UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2010);
                        }
                    }
                } else {
                    if (filmBanner2Focuses != null && filmBanner2Focuses.size() > 0) {
                        filmBanner2Item = filmBanner2Focuses.get(0);
                        uiHandler.sendEmptyMessage(2010);
                    }
                }
                break;
            }

            // Film slot 3, posting 2011.
            case 2: {
                filmBanner3CarouselEnabled = model.isCarouselFlag();
                filmBanner3CarouselInterval = model.getCarouselTime();

                if (filmBanner3CarouselInterval < minCarouselInterval) {
                    filmBanner3CarouselInterval = minCarouselInterval;

                }

                filmBanner3Type = model.getType();
                filmBanner3Focuses = model.getFocuses();
                if ("app".equals(filmBanner3Type)) {
                    filmBanner3InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    filmBanner3UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    int count = filmBanner3Focuses == null ? 0 : (filmBanner3Focuses.size() > maxFocusItems
                            ? maxFocusItems : filmBanner3Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), filmBanner3Focuses
                                .get(i) == null ? null : (filmBanner3Focuses.get(i).getDetail() == null ? null
                                : filmBanner3Focuses.get(i).getDetail().getPkg()))) {
                            filmBanner3InstalledFocuses.add(filmBanner3Focuses.get(i));
                        } else {
                            filmBanner3UninstalledFocuses.add(filmBanner3Focuses.get(i));
                        }
                    }
                    if (filmBanner3Focuses != null && filmBanner3Focuses.size() > 0) {
                        if (filmBanner3UninstalledFocuses.size() == 0) {
                            filmBanner3Item = filmBanner3InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2011);
                        } else {
                            filmBanner3Item = filmBanner3UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2011);
                        }
                    }
                } else {
                    if (filmBanner3Focuses != null && filmBanner3Focuses.size() > 0) {
                        filmBanner3Item = filmBanner3Focuses.get(0);
                        uiHandler.sendEmptyMessage(2011);
                    }
                }
                break;
            }

            // Film slot 4, posting 2012.
            case 3: {
                filmBanner4CarouselEnabled = model.isCarouselFlag();
                filmBanner4CarouselInterval = model.getCarouselTime();

                if (filmBanner4CarouselInterval < minCarouselInterval) {
                    filmBanner4CarouselInterval = minCarouselInterval;

                }

                filmBanner4Type = model.getType();
                filmBanner4Focuses = model.getFocuses();
                if ("app".equals(filmBanner4Type)) {
                    filmBanner4InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    filmBanner4UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    int count = filmBanner4Focuses == null ? 0 : (filmBanner4Focuses.size() > maxFocusItems
                            ? maxFocusItems : filmBanner4Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), filmBanner4Focuses
                                .get(i) == null ? null : (filmBanner4Focuses.get(i).getDetail() == null ? null
                                : filmBanner4Focuses.get(i).getDetail().getPkg()))) {
                            filmBanner4InstalledFocuses.add(filmBanner4Focuses.get(i));
                        } else {
                            filmBanner4UninstalledFocuses.add(filmBanner4Focuses.get(i));
                        }
                    }
                    if (filmBanner4Focuses != null && filmBanner4Focuses.size() > 0) {
                        if (filmBanner4UninstalledFocuses.size() == 0) {
                            filmBanner4Item = filmBanner4InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2012);
                        } else {
                            filmBanner4Item = filmBanner4UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2012);
                        }
                    }
                } else {
                    if (filmBanner4Focuses != null && filmBanner4Focuses.size() > 0) {
                        filmBanner4Item = filmBanner4Focuses.get(0);
                        uiHandler.sendEmptyMessage(2012);
                    }
                }
                break;
            }

            // Film slot 5, posting 2013.
            case 4: {
                filmBanner5CarouselEnabled = model.isCarouselFlag();
                filmBanner5CarouselInterval = model.getCarouselTime();

                if (filmBanner5CarouselInterval < minCarouselInterval) {
                    filmBanner5CarouselInterval = minCarouselInterval;

                }

                filmBanner5Type = model.getType();
                filmBanner5Focuses = model.getFocuses();
                if ("app".equals(filmBanner5Type)) {
                    filmBanner5InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    filmBanner5UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    int count = filmBanner5Focuses == null ? 0 : (filmBanner5Focuses.size() > maxFocusItems
                            ? maxFocusItems : filmBanner5Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), filmBanner5Focuses
                                .get(i) == null ? null : (filmBanner5Focuses.get(i).getDetail() == null ? null
                                : filmBanner5Focuses.get(i).getDetail().getPkg()))) {
                            filmBanner5InstalledFocuses.add(filmBanner5Focuses.get(i));
                        } else {
                            filmBanner5UninstalledFocuses.add(filmBanner5Focuses.get(i));
                        }
                    }
                    if (filmBanner5Focuses != null && filmBanner5Focuses.size() > 0) {
                        if (filmBanner5UninstalledFocuses.size() == 0) {
                            filmBanner5Item = filmBanner5InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2013);
                        } else {
                            filmBanner5Item = filmBanner5UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2013);
                        }
                    }
                } else {
                    if (filmBanner5Focuses != null && filmBanner5Focuses.size() > 0) {
                        filmBanner5Item = filmBanner5Focuses.get(0);
                        uiHandler.sendEmptyMessage(2013);
                    }
                }
                break;
            }

            default:
                break;

        }

    }

    /**
     * Same steps for the five drama tiles: position 0 to 4 maps to dramaBanner1 to 5 and messages
     * 2014 to 2018.
     */
    final void applyDramaBanner(FocusPosModel model, int position) {
        switch (position) {
            // Drama slot 1, posting 2014.
            case 0: {
                dramaBanner1CarouselEnabled = model.isCarouselFlag();
                dramaBanner1CarouselInterval = model.getCarouselTime();

                if (dramaBanner1CarouselInterval < minCarouselInterval) {
                    dramaBanner1CarouselInterval = minCarouselInterval ;

                }

                dramaBanner1Type = model.getType();
                dramaBanner1Focuses = model.getFocuses();
                if ("app".equals(dramaBanner1Type)) {
                    dramaBanner1InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    dramaBanner1UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    int count = dramaBanner1Focuses == null ? 0 : (dramaBanner1Focuses.size() > maxFocusItems
                            ? maxFocusItems : dramaBanner1Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), dramaBanner1Focuses
                                .get(i) == null ? null : (dramaBanner1Focuses.get(i).getDetail() == null ? null
                                : dramaBanner1Focuses.get(i).getDetail().getPkg()))) {
                            dramaBanner1InstalledFocuses.add(dramaBanner1Focuses.get(i));
                        } else {
                            dramaBanner1UninstalledFocuses.add(dramaBanner1Focuses.get(i));
                        }
                    }
                    if (dramaBanner1Focuses != null && dramaBanner1Focuses.size() > 0) {
                        if (dramaBanner1UninstalledFocuses.size() == 0) {
                            dramaBanner1Item = dramaBanner1InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2014);
                        } else {
                            dramaBanner1Item = dramaBanner1UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2014);
                        }
                    }
                } else {
                    if (dramaBanner1Focuses != null && dramaBanner1Focuses.size() > 0) {
                        dramaBanner1Item = dramaBanner1Focuses.get(0);
                        uiHandler.sendEmptyMessage(2014);
                    }
                }
                break;
            }

            // Drama slot 2, posting 2015.
            case 1: {
                dramaBanner2CarouselEnabled = model.isCarouselFlag();
                dramaBanner2CarouselInterval = model.getCarouselTime();

                if (dramaBanner2CarouselInterval < minCarouselInterval) {
                    dramaBanner2CarouselInterval = minCarouselInterval;

                }

                dramaBanner2Type = model.getType();
                dramaBanner2Focuses = model.getFocuses();
                if ("app".equals(dramaBanner2Type)) {
                    dramaBanner2InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    dramaBanner2UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    int count = dramaBanner2Focuses == null ? 0 : (dramaBanner2Focuses.size() > maxFocusItems
                            ? maxFocusItems : dramaBanner2Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), dramaBanner2Focuses
                                .get(i) == null ? null : (dramaBanner2Focuses.get(i).getDetail() == null ? null
                                : dramaBanner2Focuses.get(i).getDetail().getPkg()))) {
                            dramaBanner2InstalledFocuses.add(dramaBanner2Focuses.get(i));
                        } else {
                            dramaBanner2UninstalledFocuses.add(dramaBanner2Focuses.get(i));
                        }
                    }
                    if (dramaBanner2Focuses != null && dramaBanner2Focuses.size() > 0) {
                        if (dramaBanner2UninstalledFocuses.size() == 0) {
                            dramaBanner2Item = dramaBanner2InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2015);
                        } else {
                            dramaBanner2Item = dramaBanner2UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2015);
                        }
                    }
                } else {
                    if (dramaBanner2Focuses != null && dramaBanner2Focuses.size() > 0) {
                        dramaBanner2Item = dramaBanner2Focuses.get(0);
                        uiHandler.sendEmptyMessage(2015);
                    }
                }
                break;
            }

            // Drama slot 3, posting 2016.
            case 2: {
                dramaBanner3CarouselEnabled = model.isCarouselFlag();
                dramaBanner3CarouselInterval = model.getCarouselTime();

                if (dramaBanner3CarouselInterval < minCarouselInterval) {
                    dramaBanner3CarouselInterval = minCarouselInterval;

                }

                dramaBanner3Type = model.getType();
                dramaBanner3Focuses = model.getFocuses();
                if ("app".equals(dramaBanner3Type)) {
                    dramaBanner3InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    dramaBanner3UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    int count = dramaBanner3Focuses == null ? 0 : (dramaBanner3Focuses.size() > maxFocusItems
                            ? maxFocusItems : dramaBanner3Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), dramaBanner3Focuses
                                .get(i) == null ? null : (dramaBanner3Focuses.get(i).getDetail() == null ? null
                                : dramaBanner3Focuses.get(i).getDetail().getPkg()))) {
                            dramaBanner3InstalledFocuses.add(dramaBanner3Focuses.get(i));
                        } else {
                            dramaBanner3UninstalledFocuses.add(dramaBanner3Focuses.get(i));
                        }
                    }
                    if (dramaBanner3Focuses != null && dramaBanner3Focuses.size() > 0) {
                        if (dramaBanner3UninstalledFocuses.size() == 0) {
                            dramaBanner3Item = dramaBanner3InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2016);
                        } else {
                            dramaBanner3Item = dramaBanner3UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2016);
                        }
                    }
                } else {
                    if (dramaBanner3Focuses != null && dramaBanner3Focuses.size() > 0) {
                        dramaBanner3Item = dramaBanner3Focuses.get(0);
                        uiHandler.sendEmptyMessage(2016);
                    }
                }
                break;
            }

            // Drama slot 4, posting 2017.
            case 3: {
                dramaBanner4CarouselEnabled = model.isCarouselFlag();
                dramaBanner4CarouselInterval = model.getCarouselTime();

                if (dramaBanner4CarouselInterval < minCarouselInterval) {
                    dramaBanner4CarouselInterval = minCarouselInterval;

                }

                dramaBanner4Type = model.getType();
                dramaBanner4Focuses = model.getFocuses();
                if ("app".equals(dramaBanner4Type)) {
                    dramaBanner4InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    dramaBanner4UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    int count = dramaBanner4Focuses == null ? 0 : (dramaBanner4Focuses.size() > maxFocusItems
                            ? maxFocusItems : dramaBanner4Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), dramaBanner4Focuses
                                .get(i) == null ? null : (dramaBanner4Focuses.get(i).getDetail() == null ? null
                                : dramaBanner4Focuses.get(i).getDetail().getPkg()))) {
                            dramaBanner4InstalledFocuses.add(dramaBanner4Focuses.get(i));
                        } else {
                            dramaBanner4UninstalledFocuses.add(dramaBanner4Focuses.get(i));
                        }
                    }
                    if (dramaBanner4Focuses != null && dramaBanner4Focuses.size() > 0) {
                        if (dramaBanner4UninstalledFocuses.size() == 0) {
                            dramaBanner4Item = dramaBanner4InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2017);
                        } else {
                            dramaBanner4Item = dramaBanner4UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2017);
                        }
                    }
                } else {
                    if (dramaBanner4Focuses != null && dramaBanner4Focuses.size() > 0) {
                        dramaBanner4Item = dramaBanner4Focuses.get(0);
                        uiHandler.sendEmptyMessage(2017);
                    }
                }
                break;
            }

            // Drama slot 5, posting 2018.
            case 4: {
                dramaBanner5CarouselEnabled = model.isCarouselFlag();
                dramaBanner5CarouselInterval = model.getCarouselTime();

                if (dramaBanner5CarouselInterval < minCarouselInterval) {
                    dramaBanner5CarouselInterval = minCarouselInterval;

                }

                dramaBanner5Type = model.getType();
                dramaBanner5Focuses = model.getFocuses();
                if ("app".equals(dramaBanner5Type)) {
                    dramaBanner5InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    dramaBanner5UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                    int count = dramaBanner5Focuses == null ? 0 : (dramaBanner5Focuses.size() > maxFocusItems
                            ? maxFocusItems : dramaBanner5Focuses.size());
                    for (int i = 0; i < count; i++) {
                        if (CommonUtils.isPackageInstalled(getActivity(), dramaBanner5Focuses
                                .get(i) == null ? null : (dramaBanner5Focuses.get(i).getDetail() == null ? null
                                : dramaBanner5Focuses.get(i).getDetail().getPkg()))) {
                            dramaBanner5InstalledFocuses.add(dramaBanner5Focuses.get(i));
                        } else {
                            dramaBanner5UninstalledFocuses.add(dramaBanner5Focuses.get(i));
                        }
                    }
                    if (dramaBanner5Focuses != null && dramaBanner5Focuses.size() > 0) {
                        if (dramaBanner5UninstalledFocuses.size() == 0) {
                            dramaBanner5Item = dramaBanner5InstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2018);
                        } else {
                            dramaBanner5Item = dramaBanner5UninstalledFocuses.get(0);
                            uiHandler.sendEmptyMessage(2018);
                        }
                    }
                } else {
                    if (dramaBanner5Focuses != null && dramaBanner5Focuses.size() > 0) {
                        dramaBanner5Item = dramaBanner5Focuses.get(0);
                        uiHandler.sendEmptyMessage(2018);
                    }
                }
                break;
            }

            default:
                break;

        }

    }

    // 让底部第一个推荐位获得焦点，并滚动回顶部
    static void focusBottomBanner(WatchTvFragment fragment) {
        // Views exist only after initSelfView, so nothing happens before then. The scroll runnable
        // is posted 50 ms ahead and so runs after the focus request below.
        if (fragment.bottomLayout1 != null) {
            fragment.uiHandler.postDelayed(new ScrollToTopRunnable2(fragment), 50L);
            fragment.bottomLayout1.requestFocus();
        }
    }

    /**
     * Posts ScrollPageDownRunnable with the same 50 ms delay that onKey uses for function tiles.
     */
    static void postScrollPageDown(WatchTvFragment fragment) {
        fragment.uiHandler.postDelayed(new ScrollPageDownRunnable(fragment), 50L);
    }

    /**
     * Fades the view from zero to full opacity over 500 ms; setFillAfter keeps it opaque
     * afterwards. The fragment argument is not read.
     */
    static void fadeInView(WatchTvFragment fragment, ImageView imageView) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        imageView.startAnimation(animation);
    }

    // 解析首页数据：功能位最多3个，大图推荐最多4个，推荐位最多6个，电影、电视剧各最多5个
    static void bindHomeData(WatchTvFragment fragment) {
        // Upper bound on drama positions, lowered below when the server sends five or fewer.
        int soapCount = 5;
        // Without home data nothing is bound and no slot message is posted.
        if (fragment.homeModel != null) {
            fragment.functionList = fragment.homeModel.getFunction();
            if (fragment.functionList != null && fragment.functionList.size() > 0) {
                // Caps function positions at three, e.g. a list of 4 binds positions 0 to 2.
                int functionCount = fragment.functionList.size() > 3 ? 3 : fragment.functionList.size();
                for (int position = 0; position < functionCount; position++) {
                    FocusPosModel model = fragment.functionList.get(position);
                    switch (position) {
                        case 0: {
                            // Function slot 1: same steps as the apply* methods, inlined here and
                            // posting 2002.
                            fragment.functionBanner1CarouselEnabled = model.isCarouselFlag();
                            fragment.functionBanner1CarouselInterval = model.getCarouselTime();

                            // Same 5-second floor as every other slot.
                            if (fragment.functionBanner1CarouselInterval < fragment.minCarouselInterval) {
                                fragment.functionBanner1CarouselInterval = fragment.minCarouselInterval;
                            }

                            fragment.functionBanner1Type = model.getType();
                            fragment.functionBanner1Focuses = model.getFocuses();
                            if ("app".equals(fragment.functionBanner1Type)) {
                                fragment.functionBanner1InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                                fragment.functionBanner1UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                                // Unlike the apply* methods, this count reads the list size
                                // without first testing the list for null.
                                int count = fragment.functionBanner1Focuses.size() > fragment.maxFocusItems
                                        ? fragment.maxFocusItems : fragment.functionBanner1Focuses.size();
                                for (int i = 0; i < count; i++) {
                                    GoodFocusAppModel focus = fragment.functionBanner1Focuses.get(i);
                                    if (CommonUtils.isPackageInstalled(fragment.getActivity(), focus == null ? null
                                            : (focus.getDetail() == null ? null : focus.getDetail().getPkg()))) {
                                        fragment.functionBanner1InstalledFocuses.add(fragment.functionBanner1Focuses.get(i));
                                    } else {
                                        fragment.functionBanner1UninstalledFocuses.add(fragment.functionBanner1Focuses.get(i));
                                    }
                                }
                                // Unlike the other slots, one shared post of 2002 follows
                                // whichever first item is chosen.
                                if (fragment.functionBanner1Focuses != null && fragment.functionBanner1Focuses.size() > 0) {
                                    if (fragment.functionBanner1UninstalledFocuses.size() == 0) {
                                        fragment.functionBanner1Item = fragment.functionBanner1InstalledFocuses.get(0);
                                    } else {
                                        fragment.functionBanner1Item = fragment.functionBanner1UninstalledFocuses.get(0);
                                    }
                                    fragment.uiHandler.sendEmptyMessage(2002);
                                }
                            } else {
                                if (fragment.functionBanner1Focuses != null && fragment.functionBanner1Focuses.size() > 0) {
                                    fragment.functionBanner1Item = fragment.functionBanner1Focuses.get(0);
                                    fragment.uiHandler.sendEmptyMessage(2002);
                                }
                            }
                            break;
                        }

                        // Function slot 2, posting 2003.
                        case 1: {
                            fragment.functionBanner2CarouselEnabled = model.isCarouselFlag();
                            fragment.functionBanner2CarouselInterval = model.getCarouselTime();

                            if (fragment.functionBanner2CarouselInterval < fragment.minCarouselInterval) {
                                fragment.functionBanner2CarouselInterval = fragment.minCarouselInterval;
                            }

                            fragment.functionBanner2Type = model.getType();
                            fragment.functionBanner2Focuses = model.getFocuses();
                            if ("app".equals(fragment.functionBanner2Type)) {
                                fragment.functionBanner2InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                                fragment.functionBanner2UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                                int count = fragment.functionBanner2Focuses.size() > fragment.maxFocusItems
                                        ? fragment.maxFocusItems : fragment.functionBanner2Focuses.size();
                                for (int i = 0; i < count; i++) {
                                    GoodFocusAppModel focus = fragment.functionBanner2Focuses.get(i);
                                    if (CommonUtils.isPackageInstalled(fragment.getActivity(), focus == null ? null
                                            : (focus.getDetail() == null ? null : focus.getDetail().getPkg()))) {
                                        fragment.functionBanner2InstalledFocuses.add(fragment.functionBanner2Focuses.get(i));
                                    } else {
                                        fragment.functionBanner2UninstalledFocuses.add(fragment.functionBanner2Focuses.get(i));
                                    }
                                }
                                if (fragment.functionBanner2Focuses != null && fragment.functionBanner2Focuses.size() > 0) {
                                    if (fragment.functionBanner2UninstalledFocuses.size() == 0) {
                                        fragment.functionBanner2Item = fragment.functionBanner2InstalledFocuses.get(0);
                                    } else {
                                        fragment.functionBanner2Item = fragment.functionBanner2UninstalledFocuses.get(0);
                                    }
                                    fragment.uiHandler.sendEmptyMessage(2003);
                                }
                            } else {
                                if (fragment.functionBanner2Focuses != null && fragment.functionBanner2Focuses.size() > 0) {
                                    fragment.functionBanner2Item = fragment.functionBanner2Focuses.get(0);
                                    fragment.uiHandler.sendEmptyMessage(2003);
                                }
                            }
                            break;
                        }

                        // Function slot 3, posting 2004.
                        case 2: {
                            fragment.functionBanner3CarouselEnabled = model.isCarouselFlag();
                            fragment.functionBanner3CarouselInterval = model.getCarouselTime();

                            if (fragment.functionBanner3CarouselInterval < fragment.minCarouselInterval) {
                                fragment.functionBanner3CarouselInterval = fragment.minCarouselInterval;
                            }

                            fragment.functionBanner3Type = model.getType();
                            fragment.functionBanner3Focuses = model.getFocuses();
                            if ("app".equals(fragment.functionBanner3Type)) {
                                fragment.functionBanner3InstalledFocuses = new ArrayList<GoodFocusAppModel>();
                                fragment.functionBanner3UninstalledFocuses = new ArrayList<GoodFocusAppModel>();
                                int count = fragment.functionBanner3Focuses.size() > fragment.maxFocusItems
                                        ? fragment.maxFocusItems : fragment.functionBanner3Focuses.size();
                                for (int i = 0; i < count; i++) {
                                    GoodFocusAppModel focus = fragment.functionBanner3Focuses.get(i);
                                    if (CommonUtils.isPackageInstalled(fragment.getActivity(), focus == null ? null
                                            : (focus.getDetail() == null ? null : focus.getDetail().getPkg()))) {
                                        fragment.functionBanner3InstalledFocuses.add(fragment.functionBanner3Focuses.get(i));
                                    } else {
                                        fragment.functionBanner3UninstalledFocuses.add(fragment.functionBanner3Focuses.get(i));
                                    }
                                }
                                if (fragment.functionBanner3Focuses != null && fragment.functionBanner3Focuses.size() > 0) {
                                    if (fragment.functionBanner3UninstalledFocuses.size() == 0) {
                                        fragment.functionBanner3Item = fragment.functionBanner3InstalledFocuses.get(0);
                                    } else {
                                        fragment.functionBanner3Item = fragment.functionBanner3UninstalledFocuses.get(0);
                                    }
                                    fragment.uiHandler.sendEmptyMessage(2004);
                                }
                            } else {
                                if (fragment.functionBanner3Focuses != null && fragment.functionBanner3Focuses.size() > 0) {
                                    fragment.functionBanner3Item = fragment.functionBanner3Focuses.get(0);
                                    fragment.uiHandler.sendEmptyMessage(2004);
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
            // The big-recommend list feeds the four bottom slots; more than four entries are
            // ignored.
            fragment.bigRecommendList = fragment.homeModel.getBigRecommend();
            if (fragment.bigRecommendList != null && fragment.bigRecommendList.size() > 0) {
                int count = fragment.bigRecommendList.size() > 4 ? 4 : fragment.bigRecommendList.size();
                for (int i = 0; i < count; i++) {
                    fragment.applyBottomBanner(fragment.bigRecommendList.get(i), i);
                }
            }
            // The recommend list feeds the six right tiles, capped at six.
            fragment.recommendList = fragment.homeModel.getRecommend();
            if (fragment.recommendList != null && fragment.recommendList.size() > 0) {
                int count = fragment.recommendList.size() > 6 ? 6 : fragment.recommendList.size();
                for (int i = 0; i < count; i++) {
                    fragment.applyRightBanner(fragment.recommendList.get(i), i);
                }
            }
            // The movie list feeds the five film tiles, capped at five.
            fragment.movieRecommendList = fragment.homeModel.getRecommendMovie();
            if (fragment.movieRecommendList != null && fragment.movieRecommendList.size() > 0) {
                int count = fragment.movieRecommendList.size() > 5 ? 5 : fragment.movieRecommendList.size();
                for (int i = 0; i < count; i++) {
                    fragment.applyFilmBanner(fragment.movieRecommendList.get(i), i);
                }
            }
            // The soap list feeds the five drama tiles. With 8 entries soapCount stays 5; with 3
            // it becomes 3, so positions 0 to 2 are bound.
            fragment.soapRecommendList = fragment.homeModel.getRecommendSoap();
            if (fragment.soapRecommendList != null && fragment.soapRecommendList.size() > 0) {
                if (fragment.soapRecommendList.size() <= 5) {
                    soapCount = fragment.soapRecommendList.size();
                }
                for (int i = 0; i < soapCount; i++) {
                    fragment.applyDramaBanner(fragment.soapRecommendList.get(i), i);
                }
            }
        }
    }

    // 以下方法显示推荐位当前内容，开启轮播时切换到下一项并按间隔再次发送消息
    static void updateFunctionBanner1(WatchTvFragment fragment) {
        // Draws function slot 1 with the default_500_160 placeholder, but only when it has
        // focuses, an item and a non-empty URL. Then, if carousel is on, it advances. Example with
        // uninstalled [B, C] and index 0: B is drawn, index becomes 1, the item becomes C and the
        // image fades out; 5 s later C is drawn, index wraps from 2 to 0 and the item becomes B.
        if (fragment.functionBanner1Focuses != null && fragment.functionBanner1Focuses.size() > 0
                && fragment.functionBanner1Item != null
                && !TextUtils.isEmpty(fragment.functionBanner1Item.getImgUrl())) {
            fragment.functionImage1.showImageWithPlaceholder(fragment.functionBanner1Item.getImgUrl(), R.drawable.default_500_160);
        }
        if ("app".equals(fragment.functionBanner1Type)) {
            // With one or no uninstalled apps, the slot draws once and no new 2002 is posted, so
            // the rotation stops.
            if (fragment.functionBanner1CarouselEnabled && fragment.functionBanner1UninstalledFocuses.size() > 1) {
                fragment.functionBanner1Index++;
                if (fragment.functionBanner1Index >= fragment.functionBanner1UninstalledFocuses.size()) {
                    fragment.functionBanner1Index = 0;
                }
                fragment.functionBanner1Item = fragment.functionBanner1UninstalledFocuses.get(fragment.functionBanner1Index);
                fragment.fadeOutView(fragment.functionImage1);
                // Removing pending 2002 messages before posting keeps at most one step queued,
                // even when apply and update both posted this code.
                fragment.uiHandler.removeMessages(2002);
                fragment.uiHandler.sendEmptyMessageDelayed(2002, fragment.functionBanner1CarouselInterval);
            }
        } else if (fragment.functionBanner1CarouselEnabled && fragment.functionBanner1Focuses.size() > 1) {
            fragment.functionBanner1Index++;
            if (fragment.functionBanner1Index >= fragment.functionBanner1Focuses.size()) {
                fragment.functionBanner1Index = 0;
            }
            fragment.functionBanner1Item = fragment.functionBanner1Focuses.get(fragment.functionBanner1Index);
            fragment.fadeOutView(fragment.functionImage1);
            fragment.uiHandler.removeMessages(2002);
            fragment.uiHandler.sendEmptyMessageDelayed(2002, fragment.functionBanner1CarouselInterval);
        }
    }

    /**
     * Function slot 2: the same draw-then-advance cycle on message 2003.
     */
    static void updateFunctionBanner2(WatchTvFragment fragment) {
        if (fragment.functionBanner2Focuses != null && fragment.functionBanner2Focuses.size() > 0
                && fragment.functionBanner2Item != null
                && !TextUtils.isEmpty(fragment.functionBanner2Item.getImgUrl())) {
            fragment.functionImage2.showImageWithPlaceholder(fragment.functionBanner2Item.getImgUrl(), R.drawable.default_500_160);
        }
        if ("app".equals(fragment.functionBanner2Type)) {
            if (fragment.functionBanner2CarouselEnabled && fragment.functionBanner2UninstalledFocuses.size() > 1) {
                fragment.functionBanner2Index++;
                if (fragment.functionBanner2Index >= fragment.functionBanner2UninstalledFocuses.size()) {
                    fragment.functionBanner2Index = 0;
                }
                fragment.functionBanner2Item = fragment.functionBanner2UninstalledFocuses.get(fragment.functionBanner2Index);
                fragment.fadeOutView(fragment.functionImage2);
                fragment.uiHandler.removeMessages(2003);
                fragment.uiHandler.sendEmptyMessageDelayed(2003, fragment.functionBanner2CarouselInterval);
            }
        } else if (fragment.functionBanner2CarouselEnabled && fragment.functionBanner2Focuses.size() > 1) {
            fragment.functionBanner2Index++;
            if (fragment.functionBanner2Index >= fragment.functionBanner2Focuses.size()) {
                fragment.functionBanner2Index = 0;
            }
            fragment.functionBanner2Item = fragment.functionBanner2Focuses.get(fragment.functionBanner2Index);
            fragment.fadeOutView(fragment.functionImage2);
            fragment.uiHandler.removeMessages(2003);
            fragment.uiHandler.sendEmptyMessageDelayed(2003, fragment.functionBanner2CarouselInterval);
        }
    }

    /**
     * Function slot 3: the same cycle on message 2004.
     */
    static void updateFunctionBanner3(WatchTvFragment fragment) {
        if (fragment.functionBanner3Focuses != null && fragment.functionBanner3Focuses.size() > 0
                && fragment.functionBanner3Item != null
                && !TextUtils.isEmpty(fragment.functionBanner3Item.getImgUrl())) {
            fragment.functionImage3.showImageWithPlaceholder(fragment.functionBanner3Item.getImgUrl(), R.drawable.default_500_160);
        }
        if ("app".equals(fragment.functionBanner3Type)) {
            if (fragment.functionBanner3CarouselEnabled && fragment.functionBanner3UninstalledFocuses.size() > 1) {
                fragment.functionBanner3Index++;
                if (fragment.functionBanner3Index >= fragment.functionBanner3UninstalledFocuses.size()) {
                    fragment.functionBanner3Index = 0;
                }
                fragment.functionBanner3Item = fragment.functionBanner3UninstalledFocuses.get(fragment.functionBanner3Index);
                fragment.fadeOutView(fragment.functionImage3);
                fragment.uiHandler.removeMessages(2004);
                fragment.uiHandler.sendEmptyMessageDelayed(2004, fragment.functionBanner3CarouselInterval);
            }
        } else if (fragment.functionBanner3CarouselEnabled && fragment.functionBanner3Focuses.size() > 1) {
            fragment.functionBanner3Index++;
            if (fragment.functionBanner3Index >= fragment.functionBanner3Focuses.size()) {
                fragment.functionBanner3Index = 0;
            }
            fragment.functionBanner3Item = fragment.functionBanner3Focuses.get(fragment.functionBanner3Index);
            fragment.fadeOutView(fragment.functionImage3);
            fragment.uiHandler.removeMessages(2004);
            fragment.uiHandler.sendEmptyMessageDelayed(2004, fragment.functionBanner3CarouselInterval);
        }
    }

    /**
     * Bottom slot 1 draws its cut image (getImgUrlCut) with the default_205_115 placeholder and
     * cycles on 2005. The poster is not changed here; refreshBottomTitle does that on focus
     * changes and after binding.
     */
    static void updateBottomBanner1(WatchTvFragment fragment) {
        if (fragment.bottomBanner1Focuses != null && fragment.bottomBanner1Focuses.size() > 0
                && fragment.bottomBanner1Item != null
                && !TextUtils.isEmpty(fragment.bottomBanner1Item.getImgUrlCut())) {
            fragment.bottomImage1.showImageWithPlaceholder(fragment.bottomBanner1Item.getImgUrlCut(), R.drawable.default_205_115);
        }
        if ("app".equals(fragment.bottomBanner1Type)) {
            if (fragment.bottomBanner1CarouselEnabled && fragment.bottomBanner1UninstalledFocuses.size() > 1) {
                fragment.bottomBanner1Index++;
                if (fragment.bottomBanner1Index >= fragment.bottomBanner1UninstalledFocuses.size()) {
                    fragment.bottomBanner1Index = 0;
                }
                fragment.bottomBanner1Item = fragment.bottomBanner1UninstalledFocuses.get(fragment.bottomBanner1Index);
                fragment.fadeOutView(fragment.bottomImage1);
                fragment.uiHandler.removeMessages(2005);
                fragment.uiHandler.sendEmptyMessageDelayed(2005, fragment.bottomBanner1CarouselInterval);
            }
        } else if (fragment.bottomBanner1CarouselEnabled && fragment.bottomBanner1Focuses.size() > 1) {
            fragment.bottomBanner1Index++;
            if (fragment.bottomBanner1Index >= fragment.bottomBanner1Focuses.size()) {
                fragment.bottomBanner1Index = 0;
            }
            fragment.bottomBanner1Item = fragment.bottomBanner1Focuses.get(fragment.bottomBanner1Index);
            fragment.fadeOutView(fragment.bottomImage1);
            fragment.uiHandler.removeMessages(2005);
            fragment.uiHandler.sendEmptyMessageDelayed(2005, fragment.bottomBanner1CarouselInterval);
        }
    }

    /**
     * Bottom slot 2: the same cycle on 2006.
     */
    static void updateBottomBanner2(WatchTvFragment fragment) {
        if (fragment.bottomBanner2Focuses != null && fragment.bottomBanner2Focuses.size() > 0
                && fragment.bottomBanner2Item != null
                && !TextUtils.isEmpty(fragment.bottomBanner2Item.getImgUrlCut())) {
            fragment.bottomImage2.showImageWithPlaceholder(fragment.bottomBanner2Item.getImgUrlCut(), R.drawable.default_205_115);
        }
        if ("app".equals(fragment.bottomBanner2Type)) {
            if (fragment.bottomBanner2CarouselEnabled && fragment.bottomBanner2UninstalledFocuses.size() > 1) {
                fragment.bottomBanner2Index++;
                if (fragment.bottomBanner2Index >= fragment.bottomBanner2UninstalledFocuses.size()) {
                    fragment.bottomBanner2Index = 0;
                }
                fragment.bottomBanner2Item = fragment.bottomBanner2UninstalledFocuses.get(fragment.bottomBanner2Index);
                fragment.fadeOutView(fragment.bottomImage2);
                fragment.uiHandler.removeMessages(2006);
                fragment.uiHandler.sendEmptyMessageDelayed(2006, fragment.bottomBanner2CarouselInterval);
            }
        } else if (fragment.bottomBanner2CarouselEnabled && fragment.bottomBanner2Focuses.size() > 1) {
            fragment.bottomBanner2Index++;
            if (fragment.bottomBanner2Index >= fragment.bottomBanner2Focuses.size()) {
                fragment.bottomBanner2Index = 0;
            }
            fragment.bottomBanner2Item = fragment.bottomBanner2Focuses.get(fragment.bottomBanner2Index);
            fragment.fadeOutView(fragment.bottomImage2);
            fragment.uiHandler.removeMessages(2006);
            fragment.uiHandler.sendEmptyMessageDelayed(2006, fragment.bottomBanner2CarouselInterval);
        }
    }

    /**
     * Bottom slot 3: the same cycle on 2007.
     */
    static void updateBottomBanner3(WatchTvFragment fragment) {
        if (fragment.bottomBanner3Focuses != null && fragment.bottomBanner3Focuses.size() > 0
                && fragment.bottomBanner3Item != null
                && !TextUtils.isEmpty(fragment.bottomBanner3Item.getImgUrlCut())) {
            fragment.bottomImage3.showImageWithPlaceholder(fragment.bottomBanner3Item.getImgUrlCut(), R.drawable.default_205_115);
        }
        if ("app".equals(fragment.bottomBanner3Type)) {
            if (fragment.bottomBanner3CarouselEnabled && fragment.bottomBanner3UninstalledFocuses.size() > 1) {
                fragment.bottomBanner3Index++;
                if (fragment.bottomBanner3Index >= fragment.bottomBanner3UninstalledFocuses.size()) {
                    fragment.bottomBanner3Index = 0;
                }
                fragment.bottomBanner3Item = fragment.bottomBanner3UninstalledFocuses.get(fragment.bottomBanner3Index);
                fragment.fadeOutView(fragment.bottomImage3);
                fragment.uiHandler.removeMessages(2007);
                fragment.uiHandler.sendEmptyMessageDelayed(2007, fragment.bottomBanner3CarouselInterval);
            }
        } else if (fragment.bottomBanner3CarouselEnabled && fragment.bottomBanner3Focuses.size() > 1) {
            fragment.bottomBanner3Index++;
            if (fragment.bottomBanner3Index >= fragment.bottomBanner3Focuses.size()) {
                fragment.bottomBanner3Index = 0;
            }
            fragment.bottomBanner3Item = fragment.bottomBanner3Focuses.get(fragment.bottomBanner3Index);
            fragment.fadeOutView(fragment.bottomImage3);
            fragment.uiHandler.removeMessages(2007);
            fragment.uiHandler.sendEmptyMessageDelayed(2007, fragment.bottomBanner3CarouselInterval);
        }
    }

    /**
     * Bottom slot 4: the same cycle on 2008.
     */
    static void updateBottomBanner4(WatchTvFragment fragment) {
        if (fragment.bottomBanner4Focuses != null && fragment.bottomBanner4Focuses.size() > 0
                && fragment.bottomBanner4Item != null
                && !TextUtils.isEmpty(fragment.bottomBanner4Item.getImgUrlCut())) {
            fragment.bottomImage4.showImageWithPlaceholder(fragment.bottomBanner4Item.getImgUrlCut(), R.drawable.default_205_115);
        }
        if ("app".equals(fragment.bottomBanner4Type)) {
            if (fragment.bottomBanner4CarouselEnabled && fragment.bottomBanner4UninstalledFocuses.size() > 1) {
                fragment.bottomBanner4Index++;
                if (fragment.bottomBanner4Index >= fragment.bottomBanner4UninstalledFocuses.size()) {
                    fragment.bottomBanner4Index = 0;
                }
                fragment.bottomBanner4Item = fragment.bottomBanner4UninstalledFocuses.get(fragment.bottomBanner4Index);
                fragment.fadeOutView(fragment.bottomImage4);
                fragment.uiHandler.removeMessages(2008);
                fragment.uiHandler.sendEmptyMessageDelayed(2008, fragment.bottomBanner4CarouselInterval);
            }
        } else if (fragment.bottomBanner4CarouselEnabled && fragment.bottomBanner4Focuses.size() > 1) {
            fragment.bottomBanner4Index++;
            if (fragment.bottomBanner4Index >= fragment.bottomBanner4Focuses.size()) {
                fragment.bottomBanner4Index = 0;
            }
            fragment.bottomBanner4Item = fragment.bottomBanner4Focuses.get(fragment.bottomBanner4Index);
            fragment.fadeOutView(fragment.bottomImage4);
            fragment.uiHandler.removeMessages(2008);
            fragment.uiHandler.sendEmptyMessageDelayed(2008, fragment.bottomBanner4CarouselInterval);
        }
    }

    /**
     * Film slot 1 differs from the slots above: an empty URL falls back to the default_292_420
     * resource instead of keeping the old image, and the name label is set or cleared on each
     * draw. It cycles on 2009.
     */
    static void updateFilmBanner1(WatchTvFragment fragment) {
        if (fragment.filmBanner1Focuses != null && fragment.filmBanner1Focuses.size() > 0
                && fragment.filmBanner1Item != null) {
            if (!TextUtils.isEmpty(fragment.filmBanner1Item.getImgUrl())) {
                fragment.filmImage1.showImageWithPlaceholder(fragment.filmBanner1Item.getImgUrl(), R.drawable.default_292_420);
            } else {
                fragment.filmImage1.setImageResource(R.drawable.default_292_420);
            }
            // Cleared so a rotated-in item without a name does not show the previous film's title.
            if (fragment.filmBanner1Item.getDetail() != null
                    && !TextUtils.isEmpty(fragment.filmBanner1Item.getDetail().getMediaName())) {
                fragment.filmNameText1.setText(fragment.filmBanner1Item.getDetail().getMediaName());
            } else {
                fragment.filmNameText1.setText("");
            }
        }
        if ("app".equals(fragment.filmBanner1Type)) {
            if (fragment.filmBanner1CarouselEnabled && fragment.filmBanner1UninstalledFocuses.size() > 1) {
                fragment.filmBanner1Index++;
                if (fragment.filmBanner1Index >= fragment.filmBanner1UninstalledFocuses.size()) {
                    fragment.filmBanner1Index = 0;
                }
                fragment.filmBanner1Item = fragment.filmBanner1UninstalledFocuses.get(fragment.filmBanner1Index);
                fragment.fadeOutView(fragment.filmImage1);
                fragment.uiHandler.removeMessages(2009);
                fragment.uiHandler.sendEmptyMessageDelayed(2009, fragment.filmBanner1CarouselInterval);
            }
        } else if (fragment.filmBanner1CarouselEnabled && fragment.filmBanner1Focuses.size() > 1) {
            fragment.filmBanner1Index++;
            if (fragment.filmBanner1Index >= fragment.filmBanner1Focuses.size()) {
                fragment.filmBanner1Index = 0;
            }
            fragment.filmBanner1Item = fragment.filmBanner1Focuses.get(fragment.filmBanner1Index);
            fragment.fadeOutView(fragment.filmImage1);
            fragment.uiHandler.removeMessages(2009);
            fragment.uiHandler.sendEmptyMessageDelayed(2009, fragment.filmBanner1CarouselInterval);
        }
    }

    /**
     * Film slot 2: the same draw, with fallback and name, on 2010.
     */
    static void updateFilmBanner2(WatchTvFragment fragment) {
        if (fragment.filmBanner2Focuses != null && fragment.filmBanner2Focuses.size() > 0
                && fragment.filmBanner2Item != null) {
            if (!TextUtils.isEmpty(fragment.filmBanner2Item.getImgUrl())) {
                fragment.filmImage2.showImageWithPlaceholder(fragment.filmBanner2Item.getImgUrl(), R.drawable.default_292_420);
            } else {
                fragment.filmImage2.setImageResource(R.drawable.default_292_420);
            }
            if (fragment.filmBanner2Item.getDetail() != null
                    && !TextUtils.isEmpty(fragment.filmBanner2Item.getDetail().getMediaName())) {
                fragment.filmNameText2.setText(fragment.filmBanner2Item.getDetail().getMediaName());
            } else {
                fragment.filmNameText2.setText("");
            }
        }
        if ("app".equals(fragment.filmBanner2Type)) {
            if (fragment.filmBanner2CarouselEnabled && fragment.filmBanner2UninstalledFocuses.size() > 1) {
                fragment.filmBanner2Index++;
                if (fragment.filmBanner2Index >= fragment.filmBanner2UninstalledFocuses.size()) {
                    fragment.filmBanner2Index = 0;
                }
                fragment.filmBanner2Item = fragment.filmBanner2UninstalledFocuses.get(fragment.filmBanner2Index);
                fragment.fadeOutView(fragment.filmImage2);
                fragment.uiHandler.removeMessages(2010);
                fragment.uiHandler.sendEmptyMessageDelayed(2010, fragment.filmBanner2CarouselInterval);
            }
        } else if (fragment.filmBanner2CarouselEnabled && fragment.filmBanner2Focuses.size() > 1) {
            fragment.filmBanner2Index++;
            if (fragment.filmBanner2Index >= fragment.filmBanner2Focuses.size()) {
                fragment.filmBanner2Index = 0;
            }
            fragment.filmBanner2Item = fragment.filmBanner2Focuses.get(fragment.filmBanner2Index);
            fragment.fadeOutView(fragment.filmImage2);
            fragment.uiHandler.removeMessages(2010);
            fragment.uiHandler.sendEmptyMessageDelayed(2010, fragment.filmBanner2CarouselInterval);
        }
    }

    /**
     * Film slot 3: the same draw on 2011.
     */
    static void updateFilmBanner3(WatchTvFragment fragment) {
        if (fragment.filmBanner3Focuses != null && fragment.filmBanner3Focuses.size() > 0
                && fragment.filmBanner3Item != null) {
            if (!TextUtils.isEmpty(fragment.filmBanner3Item.getImgUrl())) {
                fragment.filmImage3.showImageWithPlaceholder(fragment.filmBanner3Item.getImgUrl(), R.drawable.default_292_420);
            } else {
                fragment.filmImage3.setImageResource(R.drawable.default_292_420);
            }
            if (fragment.filmBanner3Item.getDetail() != null
                    && !TextUtils.isEmpty(fragment.filmBanner3Item.getDetail().getMediaName())) {
                fragment.filmNameText3.setText(fragment.filmBanner3Item.getDetail().getMediaName());
            } else {
                fragment.filmNameText3.setText("");
            }
        }
        if ("app".equals(fragment.filmBanner3Type)) {
            if (fragment.filmBanner3CarouselEnabled && fragment.filmBanner3UninstalledFocuses.size() > 1) {
                fragment.filmBanner3Index++;
                if (fragment.filmBanner3Index >= fragment.filmBanner3UninstalledFocuses.size()) {
                    fragment.filmBanner3Index = 0;
                }
                fragment.filmBanner3Item = fragment.filmBanner3UninstalledFocuses.get(fragment.filmBanner3Index);
                fragment.fadeOutView(fragment.filmImage3);
                fragment.uiHandler.removeMessages(2011);
                fragment.uiHandler.sendEmptyMessageDelayed(2011, fragment.filmBanner3CarouselInterval);
            }
        } else if (fragment.filmBanner3CarouselEnabled && fragment.filmBanner3Focuses.size() > 1) {
            fragment.filmBanner3Index++;
            if (fragment.filmBanner3Index >= fragment.filmBanner3Focuses.size()) {
                fragment.filmBanner3Index = 0;
            }
            fragment.filmBanner3Item = fragment.filmBanner3Focuses.get(fragment.filmBanner3Index);
            fragment.fadeOutView(fragment.filmImage3);
            fragment.uiHandler.removeMessages(2011);
            fragment.uiHandler.sendEmptyMessageDelayed(2011, fragment.filmBanner3CarouselInterval);
        }
    }

    /**
     * Film slot 4: the same draw on 2012.
     */
    static void updateFilmBanner4(WatchTvFragment fragment) {
        if (fragment.filmBanner4Focuses != null && fragment.filmBanner4Focuses.size() > 0
                && fragment.filmBanner4Item != null) {
            if (!TextUtils.isEmpty(fragment.filmBanner4Item.getImgUrl())) {
                fragment.filmImage4.showImageWithPlaceholder(fragment.filmBanner4Item.getImgUrl(), R.drawable.default_292_420);
            } else {
                fragment.filmImage4.setImageResource(R.drawable.default_292_420);
            }
            if (fragment.filmBanner4Item.getDetail() != null
                    && !TextUtils.isEmpty(fragment.filmBanner4Item.getDetail().getMediaName())) {
                fragment.filmNameText4.setText(fragment.filmBanner4Item.getDetail().getMediaName());
            } else {
                fragment.filmNameText4.setText("");
            }
        }
        if ("app".equals(fragment.filmBanner4Type)) {
            if (fragment.filmBanner4CarouselEnabled && fragment.filmBanner4UninstalledFocuses.size() > 1) {
                fragment.filmBanner4Index++;
                if (fragment.filmBanner4Index >= fragment.filmBanner4UninstalledFocuses.size()) {
                    fragment.filmBanner4Index = 0;
                }
                fragment.filmBanner4Item = fragment.filmBanner4UninstalledFocuses.get(fragment.filmBanner4Index);
                fragment.fadeOutView(fragment.filmImage4);
                fragment.uiHandler.removeMessages(2012);
                fragment.uiHandler.sendEmptyMessageDelayed(2012, fragment.filmBanner4CarouselInterval);
            }
        } else if (fragment.filmBanner4CarouselEnabled && fragment.filmBanner4Focuses.size() > 1) {
            fragment.filmBanner4Index++;
            if (fragment.filmBanner4Index >= fragment.filmBanner4Focuses.size()) {
                fragment.filmBanner4Index = 0;
            }
            fragment.filmBanner4Item = fragment.filmBanner4Focuses.get(fragment.filmBanner4Index);
            fragment.fadeOutView(fragment.filmImage4);
            fragment.uiHandler.removeMessages(2012);
            fragment.uiHandler.sendEmptyMessageDelayed(2012, fragment.filmBanner4CarouselInterval);
        }
    }

    /**
     * Film slot 5: the same draw on 2013.
     */
    static void updateFilmBanner5(WatchTvFragment fragment) {
        if (fragment.filmBanner5Focuses != null && fragment.filmBanner5Focuses.size() > 0
                && fragment.filmBanner5Item != null) {
            if (!TextUtils.isEmpty(fragment.filmBanner5Item.getImgUrl())) {
                fragment.filmImage5.showImageWithPlaceholder(fragment.filmBanner5Item.getImgUrl(), R.drawable.default_292_420);
            } else {
                fragment.filmImage5.setImageResource(R.drawable.default_292_420);
            }
            if (fragment.filmBanner5Item.getDetail() != null
                    && !TextUtils.isEmpty(fragment.filmBanner5Item.getDetail().getMediaName())) {
                fragment.filmNameText5.setText(fragment.filmBanner5Item.getDetail().getMediaName());
            } else {
                fragment.filmNameText5.setText("");
            }
        }
        if ("app".equals(fragment.filmBanner5Type)) {
            if (fragment.filmBanner5CarouselEnabled && fragment.filmBanner5UninstalledFocuses.size() > 1) {
                fragment.filmBanner5Index++;
                if (fragment.filmBanner5Index >= fragment.filmBanner5UninstalledFocuses.size()) {
                    fragment.filmBanner5Index = 0;
                }
                fragment.filmBanner5Item = fragment.filmBanner5UninstalledFocuses.get(fragment.filmBanner5Index);
                fragment.fadeOutView(fragment.filmImage5);
                fragment.uiHandler.removeMessages(2013);
                fragment.uiHandler.sendEmptyMessageDelayed(2013, fragment.filmBanner5CarouselInterval);
            }
        } else if (fragment.filmBanner5CarouselEnabled && fragment.filmBanner5Focuses.size() > 1) {
            fragment.filmBanner5Index++;
            if (fragment.filmBanner5Index >= fragment.filmBanner5Focuses.size()) {
                fragment.filmBanner5Index = 0;
            }
            fragment.filmBanner5Item = fragment.filmBanner5Focuses.get(fragment.filmBanner5Index);
            fragment.fadeOutView(fragment.filmImage5);
            fragment.uiHandler.removeMessages(2013);
            fragment.uiHandler.sendEmptyMessageDelayed(2013, fragment.filmBanner5CarouselInterval);
        }
    }

    /**
     * Drama slot 1 follows the film rules (placeholder fallback, name set or cleared) and cycles
     * on 2014.
     */
    static void updateDramaBanner1(WatchTvFragment fragment) {
        if (fragment.dramaBanner1Focuses != null && fragment.dramaBanner1Focuses.size() > 0
                && fragment.dramaBanner1Item != null) {
            if (!TextUtils.isEmpty(fragment.dramaBanner1Item.getImgUrl())) {
                fragment.dramaImage1.showImageWithPlaceholder(fragment.dramaBanner1Item.getImgUrl(), R.drawable.default_292_420);
            } else {
                fragment.dramaImage1.setImageResource(R.drawable.default_292_420);
            }
            if (fragment.dramaBanner1Item.getDetail() != null
                    && !TextUtils.isEmpty(fragment.dramaBanner1Item.getDetail().getMediaName())) {
                fragment.dramaNameText1.setText(fragment.dramaBanner1Item.getDetail().getMediaName());
            } else {
                fragment.dramaNameText1.setText("");
            }
        }
        if ("app".equals(fragment.dramaBanner1Type)) {
            if (fragment.dramaBanner1CarouselEnabled && fragment.dramaBanner1UninstalledFocuses.size() > 1) {
                fragment.dramaBanner1Index++;
                if (fragment.dramaBanner1Index >= fragment.dramaBanner1UninstalledFocuses.size()) {
                    fragment.dramaBanner1Index = 0;
                }
                fragment.dramaBanner1Item = fragment.dramaBanner1UninstalledFocuses.get(fragment.dramaBanner1Index);
                fragment.fadeOutView(fragment.dramaImage1);
                fragment.uiHandler.removeMessages(2014);
                fragment.uiHandler.sendEmptyMessageDelayed(2014, fragment.dramaBanner1CarouselInterval);
            }
        } else if (fragment.dramaBanner1CarouselEnabled && fragment.dramaBanner1Focuses.size() > 1) {
            fragment.dramaBanner1Index++;
            if (fragment.dramaBanner1Index >= fragment.dramaBanner1Focuses.size()) {
                fragment.dramaBanner1Index = 0;
            }
            fragment.dramaBanner1Item = fragment.dramaBanner1Focuses.get(fragment.dramaBanner1Index);
            fragment.fadeOutView(fragment.dramaImage1);
            fragment.uiHandler.removeMessages(2014);
            fragment.uiHandler.sendEmptyMessageDelayed(2014, fragment.dramaBanner1CarouselInterval);
        }
    }

    /**
     * Drama slot 2: the same cycle on 2015.
     */
    static void updateDramaBanner2(WatchTvFragment fragment) {
        if (fragment.dramaBanner2Focuses != null && fragment.dramaBanner2Focuses.size() > 0
                && fragment.dramaBanner2Item != null) {
            if (!TextUtils.isEmpty(fragment.dramaBanner2Item.getImgUrl())) {
                fragment.dramaImage2.showImageWithPlaceholder(fragment.dramaBanner2Item.getImgUrl(), R.drawable.default_292_420);
            } else {
                fragment.dramaImage2.setImageResource(R.drawable.default_292_420);
            }
            if (fragment.dramaBanner2Item.getDetail() != null
                    && !TextUtils.isEmpty(fragment.dramaBanner2Item.getDetail().getMediaName())) {
                fragment.dramaNameText2.setText(fragment.dramaBanner2Item.getDetail().getMediaName());
            } else {
                fragment.dramaNameText2.setText("");
            }
        }
        if ("app".equals(fragment.dramaBanner2Type)) {
            if (fragment.dramaBanner2CarouselEnabled && fragment.dramaBanner2UninstalledFocuses.size() > 1) {
                fragment.dramaBanner2Index++;
                if (fragment.dramaBanner2Index >= fragment.dramaBanner2UninstalledFocuses.size()) {
                    fragment.dramaBanner2Index = 0;
                }
                fragment.dramaBanner2Item = fragment.dramaBanner2UninstalledFocuses.get(fragment.dramaBanner2Index);
                fragment.fadeOutView(fragment.dramaImage2);
                fragment.uiHandler.removeMessages(2015);
                fragment.uiHandler.sendEmptyMessageDelayed(2015, fragment.dramaBanner2CarouselInterval);
            }
        } else if (fragment.dramaBanner2CarouselEnabled && fragment.dramaBanner2Focuses.size() > 1) {
            fragment.dramaBanner2Index++;
            if (fragment.dramaBanner2Index >= fragment.dramaBanner2Focuses.size()) {
                fragment.dramaBanner2Index = 0;
            }
            fragment.dramaBanner2Item = fragment.dramaBanner2Focuses.get(fragment.dramaBanner2Index);
            fragment.fadeOutView(fragment.dramaImage2);
            fragment.uiHandler.removeMessages(2015);
            fragment.uiHandler.sendEmptyMessageDelayed(2015, fragment.dramaBanner2CarouselInterval);
        }
    }

    /**
     * Drama slot 3: the same cycle on 2016.
     */
    static void updateDramaBanner3(WatchTvFragment fragment) {
        if (fragment.dramaBanner3Focuses != null && fragment.dramaBanner3Focuses.size() > 0
                && fragment.dramaBanner3Item != null) {
            if (!TextUtils.isEmpty(fragment.dramaBanner3Item.getImgUrl())) {
                fragment.dramaImage3.showImageWithPlaceholder(fragment.dramaBanner3Item.getImgUrl(), R.drawable.default_292_420);
            } else {
                fragment.dramaImage3.setImageResource(R.drawable.default_292_420);
            }
            if (fragment.dramaBanner3Item.getDetail() != null
                    && !TextUtils.isEmpty(fragment.dramaBanner3Item.getDetail().getMediaName())) {
                fragment.dramaNameText3.setText(fragment.dramaBanner3Item.getDetail().getMediaName());
            } else {
                fragment.dramaNameText3.setText("");
            }
        }
        if ("app".equals(fragment.dramaBanner3Type)) {
            if (fragment.dramaBanner3CarouselEnabled && fragment.dramaBanner3UninstalledFocuses.size() > 1) {
                fragment.dramaBanner3Index++;
                if (fragment.dramaBanner3Index >= fragment.dramaBanner3UninstalledFocuses.size()) {
                    fragment.dramaBanner3Index = 0;
                }
                fragment.dramaBanner3Item = fragment.dramaBanner3UninstalledFocuses.get(fragment.dramaBanner3Index);
                fragment.fadeOutView(fragment.dramaImage3);
                fragment.uiHandler.removeMessages(2016);
                fragment.uiHandler.sendEmptyMessageDelayed(2016, fragment.dramaBanner3CarouselInterval);
            }
        } else if (fragment.dramaBanner3CarouselEnabled && fragment.dramaBanner3Focuses.size() > 1) {
            fragment.dramaBanner3Index++;
            if (fragment.dramaBanner3Index >= fragment.dramaBanner3Focuses.size()) {
                fragment.dramaBanner3Index = 0;
            }
            fragment.dramaBanner3Item = fragment.dramaBanner3Focuses.get(fragment.dramaBanner3Index);
            fragment.fadeOutView(fragment.dramaImage3);
            fragment.uiHandler.removeMessages(2016);
            fragment.uiHandler.sendEmptyMessageDelayed(2016, fragment.dramaBanner3CarouselInterval);
        }
    }

    /**
     * Drama slot 4: the same cycle on 2017.
     */
    static void updateDramaBanner4(WatchTvFragment fragment) {
        if (fragment.dramaBanner4Focuses != null && fragment.dramaBanner4Focuses.size() > 0
                && fragment.dramaBanner4Item != null) {
            if (!TextUtils.isEmpty(fragment.dramaBanner4Item.getImgUrl())) {
                fragment.dramaImage4.showImageWithPlaceholder(fragment.dramaBanner4Item.getImgUrl(), R.drawable.default_292_420);
            } else {
                fragment.dramaImage4.setImageResource(R.drawable.default_292_420);
            }
            if (fragment.dramaBanner4Item.getDetail() != null
                    && !TextUtils.isEmpty(fragment.dramaBanner4Item.getDetail().getMediaName())) {
                fragment.dramaNameText4.setText(fragment.dramaBanner4Item.getDetail().getMediaName());
            } else {
                fragment.dramaNameText4.setText("");
            }
        }
        if ("app".equals(fragment.dramaBanner4Type)) {
            if (fragment.dramaBanner4CarouselEnabled && fragment.dramaBanner4UninstalledFocuses.size() > 1) {
                fragment.dramaBanner4Index++;
                if (fragment.dramaBanner4Index >= fragment.dramaBanner4UninstalledFocuses.size()) {
                    fragment.dramaBanner4Index = 0;
                }
                fragment.dramaBanner4Item = fragment.dramaBanner4UninstalledFocuses.get(fragment.dramaBanner4Index);
                fragment.fadeOutView(fragment.dramaImage4);
                fragment.uiHandler.removeMessages(2017);
                fragment.uiHandler.sendEmptyMessageDelayed(2017, fragment.dramaBanner4CarouselInterval);
            }
        } else if (fragment.dramaBanner4CarouselEnabled && fragment.dramaBanner4Focuses.size() > 1) {
            fragment.dramaBanner4Index++;
            if (fragment.dramaBanner4Index >= fragment.dramaBanner4Focuses.size()) {
                fragment.dramaBanner4Index = 0;
            }
            fragment.dramaBanner4Item = fragment.dramaBanner4Focuses.get(fragment.dramaBanner4Index);
            fragment.fadeOutView(fragment.dramaImage4);
            fragment.uiHandler.removeMessages(2017);
            fragment.uiHandler.sendEmptyMessageDelayed(2017, fragment.dramaBanner4CarouselInterval);
        }
    }

    /**
     * Drama slot 5: the same cycle on 2018.
     */
    static void updateDramaBanner5(WatchTvFragment fragment) {
        if (fragment.dramaBanner5Focuses != null && fragment.dramaBanner5Focuses.size() > 0
                && fragment.dramaBanner5Item != null) {
            if (!TextUtils.isEmpty(fragment.dramaBanner5Item.getImgUrl())) {
                fragment.dramaImage5.showImageWithPlaceholder(fragment.dramaBanner5Item.getImgUrl(), R.drawable.default_292_420);
            } else {
                fragment.dramaImage5.setImageResource(R.drawable.default_292_420);
            }
            if (fragment.dramaBanner5Item.getDetail() != null
                    && !TextUtils.isEmpty(fragment.dramaBanner5Item.getDetail().getMediaName())) {
                fragment.dramaNameText5.setText(fragment.dramaBanner5Item.getDetail().getMediaName());
            } else {
                fragment.dramaNameText5.setText("");
            }
        }
        if ("app".equals(fragment.dramaBanner5Type)) {
            if (fragment.dramaBanner5CarouselEnabled && fragment.dramaBanner5UninstalledFocuses.size() > 1) {
                fragment.dramaBanner5Index++;
                if (fragment.dramaBanner5Index >= fragment.dramaBanner5UninstalledFocuses.size()) {
                    fragment.dramaBanner5Index = 0;
                }
                fragment.dramaBanner5Item = fragment.dramaBanner5UninstalledFocuses.get(fragment.dramaBanner5Index);
                fragment.fadeOutView(fragment.dramaImage5);
                fragment.uiHandler.removeMessages(2018);
                fragment.uiHandler.sendEmptyMessageDelayed(2018, fragment.dramaBanner5CarouselInterval);
            }
        } else if (fragment.dramaBanner5CarouselEnabled && fragment.dramaBanner5Focuses.size() > 1) {
            fragment.dramaBanner5Index++;
            if (fragment.dramaBanner5Index >= fragment.dramaBanner5Focuses.size()) {
                fragment.dramaBanner5Index = 0;
            }
            fragment.dramaBanner5Item = fragment.dramaBanner5Focuses.get(fragment.dramaBanner5Index);
            fragment.fadeOutView(fragment.dramaImage5);
            fragment.uiHandler.removeMessages(2018);
            fragment.uiHandler.sendEmptyMessageDelayed(2018, fragment.dramaBanner5CarouselInterval);
        }
    }

    /**
     * Right slot 1 draws with the default_310_204 placeholder, keeps the old image when the URL is
     * empty, and cycles on 2019. A click still shows the whole list, whichever item is visible.
     */
    static void updateRightBanner1(WatchTvFragment fragment) {
        if (fragment.rightBanner1Focuses != null && fragment.rightBanner1Focuses.size() > 0
                && fragment.rightBanner1Item != null
                && !TextUtils.isEmpty(fragment.rightBanner1Item.getImgUrl())) {
            fragment.rightImage1.showImageWithPlaceholder(fragment.rightBanner1Item.getImgUrl(), R.drawable.default_310_204);
        }
        if ("app".equals(fragment.rightBanner1Type)) {
            if (fragment.rightBanner1CarouselEnabled && fragment.rightBanner1UninstalledFocuses.size() > 1) {
                fragment.rightBanner1Index++;
                if (fragment.rightBanner1Index >= fragment.rightBanner1UninstalledFocuses.size()) {
                    fragment.rightBanner1Index = 0;
                }
                fragment.rightBanner1Item = fragment.rightBanner1UninstalledFocuses.get(fragment.rightBanner1Index);
                fragment.fadeOutView(fragment.rightImage1);
                fragment.uiHandler.removeMessages(2019);
                fragment.uiHandler.sendEmptyMessageDelayed(2019, fragment.rightBanner1CarouselInterval);
            }
        } else if (fragment.rightBanner1CarouselEnabled && fragment.rightBanner1Focuses.size() > 1) {
            fragment.rightBanner1Index++;
            if (fragment.rightBanner1Index >= fragment.rightBanner1Focuses.size()) {
                fragment.rightBanner1Index = 0;
            }
            fragment.rightBanner1Item = fragment.rightBanner1Focuses.get(fragment.rightBanner1Index);
            fragment.fadeOutView(fragment.rightImage1);
            fragment.uiHandler.removeMessages(2019);
            fragment.uiHandler.sendEmptyMessageDelayed(2019, fragment.rightBanner1CarouselInterval);
        }
    }

    /**
     * Right slot 2: the same cycle on 2020.
     */
    static void updateRightBanner2(WatchTvFragment fragment) {
        if (fragment.rightBanner2Focuses != null && fragment.rightBanner2Focuses.size() > 0
                && fragment.rightBanner2Item != null
                && !TextUtils.isEmpty(fragment.rightBanner2Item.getImgUrl())) {
            fragment.rightImage2.showImageWithPlaceholder(fragment.rightBanner2Item.getImgUrl(), R.drawable.default_310_204);
        }
        if ("app".equals(fragment.rightBanner2Type)) {
            if (fragment.rightBanner2CarouselEnabled && fragment.rightBanner2UninstalledFocuses.size() > 1) {
                fragment.rightBanner2Index++;
                if (fragment.rightBanner2Index >= fragment.rightBanner2UninstalledFocuses.size()) {
                    fragment.rightBanner2Index = 0;
                }
                fragment.rightBanner2Item = fragment.rightBanner2UninstalledFocuses.get(fragment.rightBanner2Index);
                fragment.fadeOutView(fragment.rightImage2);
                fragment.uiHandler.removeMessages(2020);
                fragment.uiHandler.sendEmptyMessageDelayed(2020, fragment.rightBanner2CarouselInterval);
            }
        } else if (fragment.rightBanner2CarouselEnabled && fragment.rightBanner2Focuses.size() > 1) {
            fragment.rightBanner2Index++;
            if (fragment.rightBanner2Index >= fragment.rightBanner2Focuses.size()) {
                fragment.rightBanner2Index = 0;
            }
            fragment.rightBanner2Item = fragment.rightBanner2Focuses.get(fragment.rightBanner2Index);
            fragment.fadeOutView(fragment.rightImage2);
            fragment.uiHandler.removeMessages(2020);
            fragment.uiHandler.sendEmptyMessageDelayed(2020, fragment.rightBanner2CarouselInterval);
        }
    }

    /**
     * Right slot 3: the same cycle on 2021.
     */
    static void updateRightBanner3(WatchTvFragment fragment) {
        if (fragment.rightBanner3Focuses != null && fragment.rightBanner3Focuses.size() > 0
                && fragment.rightBanner3Item != null
                && !TextUtils.isEmpty(fragment.rightBanner3Item.getImgUrl())) {
            fragment.rightImage3.showImageWithPlaceholder(fragment.rightBanner3Item.getImgUrl(), R.drawable.default_310_204);
        }
        if ("app".equals(fragment.rightBanner3Type)) {
            if (fragment.rightBanner3CarouselEnabled && fragment.rightBanner3UninstalledFocuses.size() > 1) {
                fragment.rightBanner3Index++;
                if (fragment.rightBanner3Index >= fragment.rightBanner3UninstalledFocuses.size()) {
                    fragment.rightBanner3Index = 0;
                }
                fragment.rightBanner3Item = fragment.rightBanner3UninstalledFocuses.get(fragment.rightBanner3Index);
                fragment.fadeOutView(fragment.rightImage3);
                fragment.uiHandler.removeMessages(2021);
                fragment.uiHandler.sendEmptyMessageDelayed(2021, fragment.rightBanner3CarouselInterval);
            }
        } else if (fragment.rightBanner3CarouselEnabled && fragment.rightBanner3Focuses.size() > 1) {
            fragment.rightBanner3Index++;
            if (fragment.rightBanner3Index >= fragment.rightBanner3Focuses.size()) {
                fragment.rightBanner3Index = 0;
            }
            fragment.rightBanner3Item = fragment.rightBanner3Focuses.get(fragment.rightBanner3Index);
            fragment.fadeOutView(fragment.rightImage3);
            fragment.uiHandler.removeMessages(2021);
            fragment.uiHandler.sendEmptyMessageDelayed(2021, fragment.rightBanner3CarouselInterval);
        }
    }

    /**
     * Right slot 4: the same cycle on 2022.
     */
    static void updateRightBanner4(WatchTvFragment fragment) {
        if (fragment.rightBanner4Focuses != null && fragment.rightBanner4Focuses.size() > 0
                && fragment.rightBanner4Item != null
                && !TextUtils.isEmpty(fragment.rightBanner4Item.getImgUrl())) {
            fragment.rightImage4.showImageWithPlaceholder(fragment.rightBanner4Item.getImgUrl(), R.drawable.default_310_204);
        }
        if ("app".equals(fragment.rightBanner4Type)) {
            if (fragment.rightBanner4CarouselEnabled && fragment.rightBanner4UninstalledFocuses.size() > 1) {
                fragment.rightBanner4Index++;
                if (fragment.rightBanner4Index >= fragment.rightBanner4UninstalledFocuses.size()) {
                    fragment.rightBanner4Index = 0;
                }
                fragment.rightBanner4Item = fragment.rightBanner4UninstalledFocuses.get(fragment.rightBanner4Index);
                fragment.fadeOutView(fragment.rightImage4);
                fragment.uiHandler.removeMessages(2022);
                fragment.uiHandler.sendEmptyMessageDelayed(2022, fragment.rightBanner4CarouselInterval);
            }
        } else if (fragment.rightBanner4CarouselEnabled && fragment.rightBanner4Focuses.size() > 1) {
            fragment.rightBanner4Index++;
            if (fragment.rightBanner4Index >= fragment.rightBanner4Focuses.size()) {
                fragment.rightBanner4Index = 0;
            }
            fragment.rightBanner4Item = fragment.rightBanner4Focuses.get(fragment.rightBanner4Index);
            fragment.fadeOutView(fragment.rightImage4);
            fragment.uiHandler.removeMessages(2022);
            fragment.uiHandler.sendEmptyMessageDelayed(2022, fragment.rightBanner4CarouselInterval);
        }
    }

    /**
     * Right slot 5: the same cycle on 2023.
     */
    static void updateRightBanner5(WatchTvFragment fragment) {
        if (fragment.rightBanner5Focuses != null && fragment.rightBanner5Focuses.size() > 0
                && fragment.rightBanner5Item != null
                && !TextUtils.isEmpty(fragment.rightBanner5Item.getImgUrl())) {
            fragment.rightImage5.showImageWithPlaceholder(fragment.rightBanner5Item.getImgUrl(), R.drawable.default_310_204);
        }
        if ("app".equals(fragment.rightBanner5Type)) {
            if (fragment.rightBanner5CarouselEnabled && fragment.rightBanner5UninstalledFocuses.size() > 1) {
                fragment.rightBanner5Index++;
                if (fragment.rightBanner5Index >= fragment.rightBanner5UninstalledFocuses.size()) {
                    fragment.rightBanner5Index = 0;
                }
                fragment.rightBanner5Item = fragment.rightBanner5UninstalledFocuses.get(fragment.rightBanner5Index);
                fragment.fadeOutView(fragment.rightImage5);
                fragment.uiHandler.removeMessages(2023);
                fragment.uiHandler.sendEmptyMessageDelayed(2023, fragment.rightBanner5CarouselInterval);
            }
        } else if (fragment.rightBanner5CarouselEnabled && fragment.rightBanner5Focuses.size() > 1) {
            fragment.rightBanner5Index++;
            if (fragment.rightBanner5Index >= fragment.rightBanner5Focuses.size()) {
                fragment.rightBanner5Index = 0;
            }
            fragment.rightBanner5Item = fragment.rightBanner5Focuses.get(fragment.rightBanner5Index);
            fragment.fadeOutView(fragment.rightImage5);
            fragment.uiHandler.removeMessages(2023);
            fragment.uiHandler.sendEmptyMessageDelayed(2023, fragment.rightBanner5CarouselInterval);
        }
    }

    /**
     * Right slot 6: the same cycle on 2024.
     */
    static void updateRightBanner6(WatchTvFragment fragment) {
        if (fragment.rightBanner6Focuses != null && fragment.rightBanner6Focuses.size() > 0
                && fragment.rightBanner6Item != null
                && !TextUtils.isEmpty(fragment.rightBanner6Item.getImgUrl())) {
            fragment.rightImage6.showImageWithPlaceholder(fragment.rightBanner6Item.getImgUrl(), R.drawable.default_310_204);
        }
        if ("app".equals(fragment.rightBanner6Type)) {
            if (fragment.rightBanner6CarouselEnabled && fragment.rightBanner6UninstalledFocuses.size() > 1) {
                fragment.rightBanner6Index++;
                if (fragment.rightBanner6Index >= fragment.rightBanner6UninstalledFocuses.size()) {
                    fragment.rightBanner6Index = 0;
                }
                fragment.rightBanner6Item = fragment.rightBanner6UninstalledFocuses.get(fragment.rightBanner6Index);
                fragment.fadeOutView(fragment.rightImage6);
                fragment.uiHandler.removeMessages(2024);
                fragment.uiHandler.sendEmptyMessageDelayed(2024, fragment.rightBanner6CarouselInterval);
            }
        } else if (fragment.rightBanner6CarouselEnabled && fragment.rightBanner6Focuses.size() > 1) {
            fragment.rightBanner6Index++;
            if (fragment.rightBanner6Index >= fragment.rightBanner6Focuses.size()) {
                fragment.rightBanner6Index = 0;
            }
            fragment.rightBanner6Item = fragment.rightBanner6Focuses.get(fragment.rightBanner6Index);
            fragment.fadeOutView(fragment.rightImage6);
            fragment.uiHandler.removeMessages(2024);
            fragment.uiHandler.sendEmptyMessageDelayed(2024, fragment.rightBanner6CarouselInterval);
        }
    }

    // 释放所有推荐位图片
    static void clearImages(WatchTvFragment fragment) {
        // Each image view is null-checked because these fields are set only in initSelfView.
        if (fragment.posterImage != null) {
            fragment.posterImage.setImageDrawable(null);
        }
        if (fragment.bottomImage1 != null) {
            fragment.bottomImage1.setImageDrawable(null);
        }
        if (fragment.bottomImage2 != null) {
            fragment.bottomImage2.setImageDrawable(null);
        }
        if (fragment.bottomImage3 != null) {
            fragment.bottomImage3.setImageDrawable(null);
        }
        if (fragment.bottomImage4 != null) {
            fragment.bottomImage4.setImageDrawable(null);
        }
        if (fragment.rightImage1 != null) {
            fragment.rightImage1.setImageDrawable(null);
        }
        if (fragment.rightImage2 != null) {
            fragment.rightImage2.setImageDrawable(null);
        }
        if (fragment.rightImage3 != null) {
            fragment.rightImage3.setImageDrawable(null);
        }
        if (fragment.rightImage4 != null) {
            fragment.rightImage4.setImageDrawable(null);
        }
        if (fragment.rightImage5 != null) {
            fragment.rightImage5.setImageDrawable(null);
        }
        if (fragment.rightImage6 != null) {
            fragment.rightImage6.setImageDrawable(null);
        }
        if (fragment.functionImage1 != null) {
            fragment.functionImage1.setImageDrawable(null);
        }
        if (fragment.functionImage2 != null) {
            fragment.functionImage2.setImageDrawable(null);
        }
        if (fragment.functionImage3 != null) {
            fragment.functionImage3.setImageDrawable(null);
        }
        if (fragment.filmImage1 != null) {
            fragment.filmImage1.setImageDrawable(null);
        }
        if (fragment.filmImage2 != null) {
            fragment.filmImage2.setImageDrawable(null);
        }
        if (fragment.filmImage3 != null) {
            fragment.filmImage3.setImageDrawable(null);
        }
        if (fragment.filmImage4 != null) {
            fragment.filmImage4.setImageDrawable(null);
        }
        if (fragment.filmImage5 != null) {
            fragment.filmImage5.setImageDrawable(null);
        }
        if (fragment.dramaImage1 != null) {
            fragment.dramaImage1.setImageDrawable(null);
        }
        if (fragment.dramaImage2 != null) {
            fragment.dramaImage2.setImageDrawable(null);
        }
        if (fragment.dramaImage3 != null) {
            fragment.dramaImage3.setImageDrawable(null);
        }
        if (fragment.dramaImage4 != null) {
            fragment.dramaImage4.setImageDrawable(null);
        }
        if (fragment.dramaImage5 != null) {
            fragment.dramaImage5.setImageDrawable(null);
        }
    }

    /**
     * With home data already present it only posts 2001. Otherwise it requests data of focus type
     * "media", passing a callback built from this fragment, its activity and the generic type from
     * WatchTvTypeToken.
     */
    final void loadHomeData() {
        if (homeModel != null) {
            uiHandler.sendEmptyMessage(2001);
        } else {
            RequestDao.getHomeDataByFocusType(getActivity(), "media", new WatchTvAppCallback(
                    this, getActivity(), new WatchTvTypeToken(this).getType()));
        }
    }

    /**
     * Wires remote-control navigation and listeners; it needs every layout field from initSelfView
     * to be set, or the first call throws. Left from the first tile of each column goes to
     * rl_main_tab_vedio; up from any bottom tile goes to rl_right_3; left from right tiles 1 and 3
     * goes to rl_bottom_4.
     */
    @Override
    protected final void initListener() {
        bottomLayout1.setNextFocusLeftId(R.id.rl_main_tab_vedio);
        bottomLayout1.setNextFocusUpId(R.id.rl_right_3);
        bottomLayout2.setNextFocusUpId(R.id.rl_right_3);
        bottomLayout3.setNextFocusUpId(R.id.rl_right_3);
        bottomLayout4.setNextFocusUpId(R.id.rl_right_3);
        // Called once here so that, with no bottom tile focused and bottomFocusIndex at 1, arrow 1
        // is visible from the start.
        updateArrowVisibility();
        functionLayout1.setNextFocusLeftId(R.id.rl_main_tab_vedio);
        filmLayout1.setNextFocusLeftId(R.id.rl_main_tab_vedio);
        dramaLayout1.setNextFocusLeftId(R.id.rl_main_tab_vedio);
        rightLayout1.setNextFocusLeftId(R.id.rl_bottom_4);
        rightLayout3.setNextFocusLeftId(R.id.rl_bottom_4);
        // 底部banner
        bottomLayout1.setOnFocusChangeListener(this);
        bottomLayout2.setOnFocusChangeListener(this);
        bottomLayout3.setOnFocusChangeListener(this);
        bottomLayout4.setOnFocusChangeListener(this);
        // 电影banner
        filmLayout1.setOnFocusChangeListener(this);
        filmLayout2.setOnFocusChangeListener(this);
        filmLayout3.setOnFocusChangeListener(this);
        filmLayout4.setOnFocusChangeListener(this);
        filmLayout5.setOnFocusChangeListener(this);

        // 电视剧banner
        dramaLayout1.setOnFocusChangeListener(this);
        dramaLayout2.setOnFocusChangeListener(this);
        dramaLayout3.setOnFocusChangeListener(this);
        dramaLayout4.setOnFocusChangeListener(this);
        dramaLayout5.setOnFocusChangeListener(this);

        // Every tile gets this fragment as its click listener; the click cases are in
        // onClickEvent.
        bottomLayout1.setOnClickListener(this);
        bottomLayout2.setOnClickListener(this);
        bottomLayout3.setOnClickListener(this);
        bottomLayout4.setOnClickListener(this);

        rightLayout1.setOnClickListener(this);
        rightLayout2.setOnClickListener(this);
        rightLayout3.setOnClickListener(this);
        rightLayout4.setOnClickListener(this);
        rightLayout5.setOnClickListener(this);
        rightLayout6.setOnClickListener(this);

        functionLayout1.setOnClickListener(this);
        functionLayout2.setOnClickListener(this);
        functionLayout3.setOnClickListener(this);

        filmLayout1.setOnClickListener(this);
        filmLayout2.setOnClickListener(this);
        filmLayout3.setOnClickListener(this);
        filmLayout4.setOnClickListener(this);
        filmLayout5.setOnClickListener(this);

        dramaLayout1.setOnClickListener(this);
        dramaLayout2.setOnClickListener(this);
        dramaLayout3.setOnClickListener(this);
        dramaLayout4.setOnClickListener(this);
        dramaLayout5.setOnClickListener(this);

        // Key listeners go only on right tiles 1–2, the function tiles and the film and drama
        // rows, so onKey never sees the bottom tiles or right tiles 3–6.
        rightLayout1.setOnKeyListener(this);
        rightLayout2.setOnKeyListener(this);
        functionLayout1.setOnKeyListener(this);
        functionLayout2.setOnKeyListener(this);
        functionLayout3.setOnKeyListener(this);
        filmLayout1.setOnKeyListener(this);
        filmLayout2.setOnKeyListener(this);
        filmLayout3.setOnKeyListener(this);
        filmLayout4.setOnKeyListener(this);
        filmLayout5.setOnKeyListener(this);
        dramaLayout1.setOnKeyListener(this);
        dramaLayout2.setOnKeyListener(this);
        dramaLayout3.setOnKeyListener(this);
        dramaLayout4.setOnKeyListener(this);
        dramaLayout5.setOnKeyListener(this);
    }

    @Override
    protected final void initSelfView(View view) {
        // Looks up every view from fragment_watchtv; the IDs used here are the same ones that
        // onClickEvent, onFocusChange and onKey switch on.
        scrollView = (CustomScrollView) view.findViewById(R.id.scrollview_watchtv);
        posterImage = (AsyncImageView) view.findViewById(R.id.aiv_poster);
        filmNameText = (TextView) view.findViewById(R.id.tv_film_name);
        arrowImage1 = (ImageView) view.findViewById(R.id.iv_arrow_1);
        arrowImage2 = (ImageView) view.findViewById(R.id.iv_arrow_2);
        arrowImage3 = (ImageView) view.findViewById(R.id.iv_arrow_3);
        arrowImage4 = (ImageView) view.findViewById(R.id.iv_arrow_4);
        bottomLayout1 = (RelativeLayout) view.findViewById(R.id.rl_bottom_1);
        bottomImage1 = (AsyncImageView) view.findViewById(R.id.aiv_bottom_1);
        bottomLayout2 = (RelativeLayout) view.findViewById(R.id.rl_bottom_2);
        bottomImage2 = (AsyncImageView) view.findViewById(R.id.aiv_bottom_2);
        bottomLayout3 = (RelativeLayout) view.findViewById(R.id.rl_bottom_3);
        bottomImage3 = (AsyncImageView) view.findViewById(R.id.aiv_bottom_3);
        bottomLayout4 = (RelativeLayout) view.findViewById(R.id.rl_bottom_4);
        bottomImage4 = (AsyncImageView) view.findViewById(R.id.aiv_bottom_4);
        rightLayout1 = (RelativeLayout) view.findViewById(R.id.rl_right_1);
        rightLayout2 = (RelativeLayout) view.findViewById(R.id.rl_right_2);
        rightLayout3 = (RelativeLayout) view.findViewById(R.id.rl_right_3);
        rightLayout4 = (RelativeLayout) view.findViewById(R.id.rl_right_4);
        rightLayout5 = (RelativeLayout) view.findViewById(R.id.rl_right_5);
        rightLayout6 = (RelativeLayout) view.findViewById(R.id.rl_right_6);
        rightImage1 = (AsyncImageView) view.findViewById(R.id.aiv_right_1);
        rightImage2 = (AsyncImageView) view.findViewById(R.id.aiv_right_2);
        rightImage3 = (AsyncImageView) view.findViewById(R.id.aiv_right_3);
        rightImage4 = (AsyncImageView) view.findViewById(R.id.aiv_right_4);
        rightImage5 = (AsyncImageView) view.findViewById(R.id.aiv_right_5);
        rightImage6 = (AsyncImageView) view.findViewById(R.id.aiv_right_6);
        functionLayout1 = (RelativeLayout) view.findViewById(R.id.rl_films_function1);
        functionImage1 = (AsyncImageView) view.findViewById(R.id.aiv_films_function1);
        functionLayout2 = (RelativeLayout) view.findViewById(R.id.rl_films_function2);
        functionImage2 = (AsyncImageView) view.findViewById(R.id.aiv_films_function2);
        functionLayout3 = (RelativeLayout) view.findViewById(R.id.rl_films_function3);
        functionImage3 = (AsyncImageView) view.findViewById(R.id.aiv_films_function3);
        filmLayout1 = (RelativeLayout) view.findViewById(R.id.rl_films_1);
        filmImage1 = (AsyncImageView) view.findViewById(R.id.aiv_films_1);
        filmNameText1 = (TextView) view.findViewById(R.id.tv_films_name1);
        filmLayout2 = (RelativeLayout) view.findViewById(R.id.rl_films_2);
        filmImage2 = (AsyncImageView) view.findViewById(R.id.aiv_films_2);
        filmNameText2 = (TextView) view.findViewById(R.id.tv_films_name2);
        filmLayout3 = (RelativeLayout) view.findViewById(R.id.rl_films_3);
        filmImage3 = (AsyncImageView) view.findViewById(R.id.aiv_films_3);
        filmNameText3 = (TextView) view.findViewById(R.id.tv_films_name3);
        filmLayout4 = (RelativeLayout) view.findViewById(R.id.rl_films_4);
        filmImage4 = (AsyncImageView) view.findViewById(R.id.aiv_films_4);
        filmNameText4 = (TextView) view.findViewById(R.id.tv_films_name4);
        filmLayout5 = (RelativeLayout) view.findViewById(R.id.rl_films_5);
        filmImage5 = (AsyncImageView) view.findViewById(R.id.aiv_films_5);
        filmNameText5 = (TextView) view.findViewById(R.id.tv_films_name5);

        dramaLayout1 = (RelativeLayout) view.findViewById(R.id.rl_tvdrama_1);
        dramaImage1 = (AsyncImageView) view.findViewById(R.id.aiv_tvdrama_1);
        dramaNameText1 = (TextView) view.findViewById(R.id.tv_tvdrama_name1);
        dramaLayout2 = (RelativeLayout) view.findViewById(R.id.rl_tvdrama_2);
        dramaImage2 = (AsyncImageView) view.findViewById(R.id.aiv_tvdrama_2);
        dramaNameText2 = (TextView) view.findViewById(R.id.tv_tvdrama_name2);
        dramaLayout3 = (RelativeLayout) view.findViewById(R.id.rl_tvdrama_3);
        dramaImage3 = (AsyncImageView) view.findViewById(R.id.aiv_tvdrama_3);
        dramaNameText3 = (TextView) view.findViewById(R.id.tv_tvdrama_name3);
        dramaLayout4 = (RelativeLayout) view.findViewById(R.id.rl_tvdrama_4);
        dramaImage4 = (AsyncImageView) view.findViewById(R.id.aiv_tvdrama_4);
        dramaNameText4 = (TextView) view.findViewById(R.id.tv_tvdrama_name4);
        dramaLayout5 = (RelativeLayout) view.findViewById(R.id.rl_tvdrama_5);
        dramaImage5 = (AsyncImageView) view.findViewById(R.id.aiv_tvdrama_5);
        dramaNameText5 = (TextView) view.findViewById(R.id.tv_tvdrama_name5);

    }

    @Override
    protected final void doSelf() {
        // skipUpDownReceiver listens for both skip.up and skip.down, the same actions that onKey
        // broadcasts through this LocalBroadcastManager, so this fragment also receives its own
        // skip broadcasts.
        skipUpDownReceiver = new TabSkipReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nortator.tvos.appstore.skip.up");
        intentFilter.addAction("com.nortator.tvos.appstore.skip.down");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(skipUpDownReceiver, intentFilter);

        // Registered separately, for the skip.right action only.
        skipRightReceiver = new SkipRightReceiver(this);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.nortator.tvos.appstore.skip.right");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(skipRightReceiver, intentFilter2);
    }

    @Override
    public final void onClickEvent(View v) {
        // Dispatches by view ID: right tiles open dialogs, function tiles go through
        // handleSlotClick with their slot type, and film, drama and bottom tiles open the film
        // detail screen with slot-specific analytics keys.
        switch (v.getId()) {
            case R.id.rl_right_1: {
                showRecommendDialog(1);
                break;
            }

            case R.id.rl_right_2: {
                showRecommendDialog(2);
                break;
            }

            case R.id.rl_right_3: {
                showRecommendDialog(3);
                break;
            }

            case R.id.rl_right_4: {
                showRecommendDialog(4);
                break;
            }

            case R.id.rl_right_5: {
                showRecommendDialog(5);
                break;
            }

            case R.id.rl_right_6: {
                showRecommendDialog(6);
                break;
            }
            case R.id.rl_films_function1: {
                // Passes the slot's type string, so a null type, for example before data arrive,
                // does nothing.
                handleSlotClick(functionBanner1Type, 1);
                break;
            }

            case R.id.rl_films_function2: {
                handleSlotClick(functionBanner2Type, 2);
                break;
            }

            case R.id.rl_films_function3: {
                handleSlotClick(functionBanner3Type, 3);
                break;
            }
            case R.id.rl_films_1: {
                // Film tiles 1 to 5 use keys d_1 to d_5; drama tiles continue from d_6 to d_10.
                openFilmDetail(filmBanner1Item, "u_video_tj_d_1", "from_video_tj_d_1");
                break;
            }
            case R.id.rl_films_2: {
                openFilmDetail(filmBanner2Item, "u_video_tj_d_2", "from_video_tj_d_2");
                break;
            }
            case R.id.rl_films_3: {
                openFilmDetail(filmBanner3Item, "u_video_tj_d_3", "from_video_tj_d_3");
                break;
            }
            case R.id.rl_films_4: {
                openFilmDetail(filmBanner4Item, "u_video_tj_d_4", "from_video_tj_d_4");
                break;
            }
            case R.id.rl_films_5: {
                openFilmDetail(filmBanner5Item, "u_video_tj_d_5", "from_video_tj_d_5");
                break;
            }

            case R.id.rl_tvdrama_1: {
                openFilmDetail(dramaBanner1Item, "u_video_tj_d_6", "from_video_tj_d_6");
                break;
            }
            case R.id.rl_tvdrama_2: {
                openFilmDetail(dramaBanner2Item, "u_video_tj_d_7", "from_video_tj_d_7");
                break;
            }
            case R.id.rl_tvdrama_3: {
                openFilmDetail(dramaBanner3Item, "u_video_tj_d_8", "from_video_tj_d_8");
                break;
            }
            case R.id.rl_tvdrama_4: {
                openFilmDetail(dramaBanner4Item, "u_video_tj_d_9", "from_video_tj_d_9");
                break;
            }
            case R.id.rl_tvdrama_5: {
                openFilmDetail(dramaBanner5Item, "u_video_tj_d_10", "from_video_tj_d_10");
                break;
            }

            case R.id.rl_bottom_1: {
                // A bottom click first shows the item's full image on the poster, then opens its
                // detail. An item without getImgUrl opens nothing, even when it has a detail.
                if (bottomBanner1Item != null) {
                    if (!TextUtils.isEmpty(bottomBanner1Item.getImgUrl())) {
                        posterImage.showImage(bottomBanner1Item.getImgUrl());
                        openFilmDetail(bottomBanner1Item, "u_video_tj_u_1", "from_video_tj_u_1");
                    }
                }
                break;
            }

            case R.id.rl_bottom_2: {
                if (bottomBanner2Item != null) {
                    if (!TextUtils.isEmpty(bottomBanner2Item.getImgUrl())) {
                        posterImage.showImage(bottomBanner2Item.getImgUrl());
                        openFilmDetail(bottomBanner2Item, "u_video_tj_u_2", "from_video_tj_u_2");
                    }
                }
                break;
            }
            case R.id.rl_bottom_3: {
                if (bottomBanner3Item != null) {
                    if (!TextUtils.isEmpty(bottomBanner3Item.getImgUrl())) {
                        posterImage.showImage(bottomBanner3Item.getImgUrl());
                        openFilmDetail(bottomBanner3Item, "u_video_tj_u_3", "from_video_tj_u_3");
                    }
                }
                break;
            }
            case R.id.rl_bottom_4: {
                if (bottomBanner4Item != null) {
                    if (!TextUtils.isEmpty(bottomBanner4Item.getImgUrl())) {
                        posterImage.showImage(bottomBanner4Item.getImgUrl());
                        openFilmDetail(bottomBanner4Item, "u_video_tj_u_4", "from_video_tj_u_4");
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onShow() {
        // The base class runs first, then any pending 2025 message is removed. Hiding and showing
        // again within 500 ms therefore cancels the message that onHide scheduled.
        super.onShow();

        uiHandler.removeMessages(2025);

        // loadHomeData needs the activity for the request, so nothing loads while the fragment is
        // detached.
        if (getActivity() != null) {

            loadHomeData();

        }
    }

    @Override
    public final void onHide() {
        super.onHide();
        // The 500 ms delay gives onShow a window in which to cancel this message.
        uiHandler.sendEmptyMessageDelayed(2025, 500);
    }

    /**
     * Only posts ScrollToTopRunnable2 after 50 ms; unlike focusBottomBanner, it requests no focus
     * itself.
     */
    public final void requestInitialFocus() {
        uiHandler.postDelayed(new ScrollToTopRunnable2(this), 50);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement PageChangeListener, or this cast throws
        // ClassCastException.
        hostCallback = (PageChangeListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as onCreateView requires; views are looked
        // up later in initSelfView.
        return inflater.inflate(R.layout.fragment_watchtv, container, false);
    }

    @Override
    public void onDestroy() {

        // The base class is destroyed first, then image drawables are dropped so the views no
        // longer hold bitmaps.
        super.onDestroy();

        if (posterImage != null) {
            posterImage.setImageDrawable(null);
        }
        if (bottomImage1 != null) {
            bottomImage1.setImageDrawable(null);
        }
        if (bottomImage2 != null) {
            bottomImage2.setImageDrawable(null);
        }
        if (bottomImage3 != null) {
            bottomImage3.setImageDrawable(null);
        }
        if (bottomImage4 != null) {
            bottomImage4.setImageDrawable(null);
        }
        if (rightImage1 != null) {
            rightImage1.setImageDrawable(null);
        }
        if (rightImage2 != null) {
            rightImage2.setImageDrawable(null);
        }
        if (rightImage3 != null) {
            rightImage3.setImageDrawable(null);
        }
        if (rightImage4 != null) {
            rightImage4.setImageDrawable(null);
        }
        if (rightImage5 != null) {
            rightImage5.setImageDrawable(null);
        }
        if (rightImage6 != null) {
            rightImage6.setImageDrawable(null);
        }

        if (functionImage1 != null) {
            functionImage1.setImageDrawable(null);
        }
        if (functionImage2 != null) {
            functionImage2.setImageDrawable(null);
        }
        if (functionImage3 != null) {
            functionImage3.setImageDrawable(null);
        }
        if (filmImage1 != null) {
            filmImage1.setImageDrawable(null);
        }
        if (filmImage2 != null) {
            filmImage2.setImageDrawable(null);
        }
        if (filmImage3 != null) {
            filmImage3.setImageDrawable(null);
        }
        if (filmImage4 != null) {
            filmImage4.setImageDrawable(null);
        }

        if (dramaImage1 != null) {
            dramaImage1.setImageDrawable(null);
        }
        if (dramaImage2 != null) {
            dramaImage2.setImageDrawable(null);
        }
        if (dramaImage3 != null) {
            dramaImage3.setImageDrawable(null);
        }
        if (dramaImage4 != null) {
            dramaImage4.setImageDrawable(null);
        }

        // Clears the lists read from homeModel. The per-slot focus lists are separate fields and
        // are not cleared here.
        if (bigRecommendList != null) {
            bigRecommendList.clear();
        }
        if (functionList != null) {
            functionList.clear();
        }
        if (movieRecommendList != null) {
            movieRecommendList.clear();
        }
        if (soapRecommendList != null) {
            soapRecommendList.clear();
        }
        // Each unregister is wrapped in a catch so that one failure does not stop the other; a
        // field is set to null only if its unregister succeeded.
        if (skipUpDownReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(skipUpDownReceiver);
                skipUpDownReceiver = null;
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
        // Asks the VM for a garbage collection; the runtime may ignore the request.
        System.gc();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.rl_films_1: {
                if (hasFocus) {
                    filmNameText1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    filmNameText1.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
            }

            case R.id.rl_films_2: {
                if (hasFocus) {
                    filmNameText2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    filmNameText2.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
            }

            case R.id.rl_films_3: {
                if (hasFocus) {
                    filmNameText3.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    filmNameText3.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
            }

            case R.id.rl_films_4: {
                if (hasFocus) {
                    filmNameText4.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    filmNameText4.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
            }

            case R.id.rl_films_5: {
                if (hasFocus) {
                    filmNameText5.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    filmNameText5.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
            }

            case R.id.rl_tvdrama_1: {
                if (hasFocus) {
                    dramaNameText1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    dramaNameText1.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
            }

            case R.id.rl_tvdrama_2: {
                if (hasFocus) {
                    dramaNameText2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    dramaNameText2.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
            }

            case R.id.rl_tvdrama_3: {
                if (hasFocus) {
                    dramaNameText3.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    dramaNameText3.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
            }

            case R.id.rl_tvdrama_4: {
                if (hasFocus) {
                    dramaNameText4.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    dramaNameText4.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
            }

            case R.id.rl_tvdrama_5: {
                if (hasFocus) {
                    dramaNameText5.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    dramaNameText5.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
            }

            case R.id.rl_bottom_1: {
                // The flag is set before updateArrowVisibility runs, so gaining focus hides every
                // arrow and losing it shows arrow 1.
                bottomFocused1 = hasFocus;
                // The poster is refreshed only when the selection moves to another slot; focusing
                // the same slot again leaves it alone.
                if (hasFocus && bottomFocusIndex != 1) {
                    bottomFocusIndex = 1;
                    refreshBottomTitle(bottomFocusIndex);
                }
                updateArrowVisibility();
                break;
            }
            case R.id.rl_bottom_2: {
                bottomFocused2 = hasFocus;
                if (hasFocus && bottomFocusIndex != 2) {
                    bottomFocusIndex = 2;
                    refreshBottomTitle(bottomFocusIndex);
                }
                updateArrowVisibility();
                break;
            }

            case R.id.rl_bottom_3: {
                bottomFocused3 = hasFocus;
                if (hasFocus && bottomFocusIndex != 3) {
                    bottomFocusIndex = 3;
                    refreshBottomTitle(bottomFocusIndex);
                }
                updateArrowVisibility();
                break;
            }

            case R.id.rl_bottom_4: {
                bottomFocused4 = hasFocus;
                if (hasFocus && bottomFocusIndex != 4) {
                    bottomFocusIndex = 4;
                    refreshBottomTitle(bottomFocusIndex);
                }
                updateArrowVisibility();
                break;
            }
            default:
                break;

        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN events are handled, so a key press acts once and its release is
        // ignored.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            switch (v.getId()) {
                case R.id.rl_films_function1:
                case R.id.rl_films_function2:
                case R.id.rl_films_function3:
                    // Down from any function tile scrolls a page down after 50 ms, letting the
                    // default focus move happen first.
                    uiHandler.postDelayed(new ScrollPageDownRunnable(this), 50);
                    break;

                case R.id.rl_tvdrama_1: {
                    // Down from the drama row broadcasts skip.down with tab_type 102 and a
                    // column_type chosen by tile: 1 gives 302, 2 gives 303, 3 gives 304, and both
                    // 4 and 5 give 305.
                    Intent intent = new Intent("com.nortator.tvos.appstore.skip.down");
                    intent.putExtra("tab_type", 102);
                    intent.putExtra("column_type", 302);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    break;
                }

                case R.id.rl_tvdrama_2: {
                    Intent intent = new Intent("com.nortator.tvos.appstore.skip.down");
                    intent.putExtra("tab_type", 102);
                    intent.putExtra("column_type", 303);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    break;
                }

                case R.id.rl_tvdrama_3: {
                    Intent intent = new Intent("com.nortator.tvos.appstore.skip.down");
                    intent.putExtra("tab_type", 102);
                    intent.putExtra("column_type", 304);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    break;
                }

                case R.id.rl_tvdrama_4:
                case R.id.rl_tvdrama_5: {
                    Intent intent = new Intent("com.nortator.tvos.appstore.skip.down");
                    intent.putExtra("tab_type", 102);
                    intent.putExtra("column_type", 305);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    break;
                }
                default:
                    break;
            }

        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            switch (v.getId()) {
                case R.id.rl_films_1:
                case R.id.rl_films_2:
                case R.id.rl_films_3:
                case R.id.rl_films_4:
                case R.id.rl_films_5: {
                    // Up from any film tile scrolls back to the top after 50 ms.
                    uiHandler.postDelayed(new ScrollToTopRunnable2(this), 50);
                    break;
                }

                case R.id.rl_right_1:
                case R.id.rl_right_2: {
                    // Up from right tile 1 or 2 broadcasts skip.up with tab_type 102. Since only
                    // these two views reach this case, the inner switch always picks column_type
                    // 304.
                    Intent intent = new Intent("com.nortator.tvos.appstore.skip.up");
                    intent.putExtra("tab_type", 102);
                    switch (v.getId()) {
                        case R.id.rl_bottom_1:
                        case R.id.rl_bottom_2: {
                            intent.putExtra("column_type", 302);
                            break;
                        }
                        case R.id.rl_bottom_3:
                        case R.id.rl_bottom_4: {
                            intent.putExtra("column_type", 303);
                            break;
                        }
                        case R.id.rl_right_1:
                        case R.id.rl_right_2: {
                            intent.putExtra("column_type", 304);
                            break;
                        }
                        default:
                            break;
                    }
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    break;
                }
                default:
                    break;
            }

        }
        // Returns false so the key is not consumed and the system still moves focus as usual.
        return false;
    }

}
