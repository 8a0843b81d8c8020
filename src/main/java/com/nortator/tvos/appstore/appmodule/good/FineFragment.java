/*
 * Builds and runs a TV recommendation page: left, big, card and bottom-app tiles, four video tabs
 * feeding one large poster, and a five-row ranking with three pages. bindGoodData splits a
 * GoodAppModel into per-slot type, list and current-model fields, then posts a numbered message to
 * mainHandler for each filled carousel slot; each rotate method re-posts its own number after the
 * slot's carousel delay whenever that slot rotates. Key and focus callbacks switch ranking pages,
 * the selected video tab, scrolling and animation flags, while clicks become position codes that
 * handleFocusClick turns into analytics events and activity launches by slot type. initSelfView
 * must run before initListener, which walks focusMetros.
 */
package com.nortator.tvos.appstore.appmodule.good;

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
import android.widget.ScrollView;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseFragment;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.application.util.SubtypeFormatter;
import com.nortator.tvos.appstore.appmodule.app.NewArrivalActivity;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.detailtv.DetailFilmActivity;
import com.nortator.tvos.appstore.appmodule.good.model.FocusPosModel;
import com.nortator.tvos.appstore.appmodule.good.model.GoodAppModel;
import com.nortator.tvos.appstore.appmodule.good.model.GoodFocusAppDetailModel;
import com.nortator.tvos.appstore.appmodule.good.model.GoodFocusAppModel;
import com.nortator.tvos.appstore.appmodule.good.model.MovieRankModel;
import com.nortator.tvos.appstore.appmodule.good.model.RankModel;
import com.nortator.tvos.appstore.appmodule.installnece.InstallNecessaryAssortActivity;
import com.nortator.tvos.appstore.appmodule.lottery.LotteryCenterActivity;
import com.nortator.tvos.appstore.appmodule.setting.AccelerateActivity;
import com.nortator.tvos.appstore.appmodule.singleapp.SingleAppActivity;
import com.nortator.tvos.appstore.appmodule.subject.SubjectActivity;
import com.nortator.tvos.appstore.appmodule.subject.SubjectDetailActivity;
import com.nortator.tvos.appstore.callback.PageChangeListener;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.MetroView;
import com.nortator.tvos.appstore.widget.ReloadDialog;
import com.ralsatro.statis.Statis;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own focus and key listener; initListener attaches this one instance to many
 * tiles, so onFocusChange and onKey tell tiles apart only by view ID, and every new tile needs its
 * own case there.
 */
public class FineFragment extends BaseFragment implements View.OnFocusChangeListener, View.OnKeyListener {

    private static final String TAG = FineFragment.class.getSimpleName();
    /**
     * Set in onAttach by casting the host activity; a host that does not implement
     * PageChangeListener makes onAttach throw ClassCastException.
     */
    PageChangeListener appCallback;
    /**
     * Set true by onShow and by D-pad up on a card, false by onHide and by D-pad down from the big
     * tiles, the cards or left tile 3; resumed and visible are always set in the same places, so
     * the three move together.
     */
    protected boolean focusEnabled = true;
    /**
     * 左侧焦点轮播标志1
     */
    boolean leftCarouselFlag1;
    /**
     * 左侧焦点轮播时间1
     */
    long leftCarouselTime1;
    /**
     * 左侧焦点类型1
     */
    String leftType1;
    /**
     * 左侧焦点模型1
     */
    GoodFocusAppModel leftModel1;
    /**
     * 左侧焦点列表1
     */
    List<GoodFocusAppModel> leftList1;
    /**
     * 左侧焦点未安装列表1
     */
    List<GoodFocusAppModel> leftNotInstalled1;
    /**
     * 左侧焦点已安装列表1
     */
    List<GoodFocusAppModel> leftInstalled1;
    /**
     * 左侧焦点下标1
     */
    int leftIndex1;
    /**
     * 左侧焦点轮播标志2
     */
    boolean leftCarouselFlag2;
    /**
     * 左侧焦点轮播时间2
     */
    long leftCarouselTime2;
    /**
     * 左侧焦点类型2
     */
    String leftType2;
    /**
     * 左侧焦点模型2
     */
    GoodFocusAppModel leftModel2;
    /**
     * 左侧焦点列表2
     */
    List<GoodFocusAppModel> leftList2;
    /**
     * 左侧焦点未安装列表2
     */
    List<GoodFocusAppModel> leftNotInstalled2;
    /**
     * 左侧焦点已安装列表2
     */
    List<GoodFocusAppModel> leftInstalled2;
    /**
     * 左侧焦点下标2
     */
    int leftIndex2;
    /**
     * 左侧焦点轮播标志3
     */
    boolean leftCarouselFlag3;
    /**
     * 左侧焦点轮播时间3
     */
    long leftCarouselTime3;
    /**
     * 左侧焦点类型3
     */
    String leftType3;
    /**
     * 左侧焦点模型3
     */
    GoodFocusAppModel leftModel3;
    /**
     * 左侧焦点列表3
     */
    List<GoodFocusAppModel> leftList3;
    /**
     * 左侧焦点未安装列表3
     */
    List<GoodFocusAppModel> leftNotInstalled3;
    /**
     * 左侧焦点已安装列表3
     */
    List<GoodFocusAppModel> leftInstalled3;
    /**
     * 左侧焦点下标3
     */
    int leftIndex3;
    /**
     * 大屏焦点轮播标志1
     */
    boolean bigCarouselFlag1;
    /**
     * 大屏焦点轮播时间1
     */
    long bigCarouselTime1;
    /**
     * 大屏焦点类型1
     */
    String bigType1;
    /**
     * 大屏焦点模型1
     */
    GoodFocusAppModel bigModel1;
    /**
     * 大屏焦点列表1
     */
    List<GoodFocusAppModel> bigList1;
    /**
     * 大屏焦点未安装列表1
     */
    List<GoodFocusAppModel> bigNotInstalled1;
    /**
     * 大屏焦点已安装列表1
     */
    private List<GoodFocusAppModel> bigInstalled1;
    /**
     * 大屏焦点下标1
     */
    int bigIndex1;
    /**
     * 大屏焦点轮播标志2
     */
    boolean bigCarouselFlag2;
    /**
     * 大屏焦点轮播时间2
     */
    long bigCarouselTime2;
    /**
     * 大屏焦点类型2
     */
    String bigType2;
    /**
     * 大屏焦点模型2
     */
    GoodFocusAppModel bigModel2;
    /**
     * 大屏焦点列表2
     */
    List<GoodFocusAppModel> bigList2;
    /**
     * 大屏焦点未安装列表2
     */
    List<GoodFocusAppModel> bigNotInstalled2;
    /**
     * 大屏焦点已安装列表2
     */
    private List<GoodFocusAppModel> bigInstalled2;
    /**
     * 大屏焦点下标2
     */
    int bigIndex2;
    /**
     * 大屏焦点轮播标志3
     */
    boolean bigCarouselFlag3;
    /**
     * 大屏焦点轮播时间3
     */
    long bigCarouselTime3;
    /**
     * 大屏焦点类型3
     */
    String bigType3;
    /**
     * 大屏焦点模型3
     */
    GoodFocusAppModel bigModel3;
    /**
     * 大屏焦点列表3
     */
    List<GoodFocusAppModel> bigList3;
    /**
     * 大屏焦点未安装列表3
     */
    List<GoodFocusAppModel> bigNotInstalled3;
    /**
     * 大屏焦点已安装列表3
     */
    private List<GoodFocusAppModel> bigInstalled3;
    /**
     * 大屏焦点下标3
     */
    int bigIndex3;
    /**
     * 卡片焦点类型1
     */
    String cardType1;
    /**
     * 卡片焦点模型1
     */
    GoodFocusAppModel cardModel1;
    /**
     * 卡片焦点列表1
     */
    List<GoodFocusAppModel> cardList1;
    /**
     * 卡片焦点类型2
     */
    String cardType2;
    /**
     * 卡片焦点模型2
     */
    GoodFocusAppModel cardModel2;
    /**
     * 卡片焦点列表2
     */
    List<GoodFocusAppModel> cardList2;
    /**
     * 卡片焦点类型3
     */
    String cardType3;
    /**
     * 卡片焦点模型3
     */
    GoodFocusAppModel cardModel3;
    /**
     * 卡片焦点列表3
     */
    List<GoodFocusAppModel> cardList3;
    /**
     * 电影焦点轮播标志3
     */
    boolean filmCarouselFlag3;
    /**
     * 电影焦点轮播时间3
     */
    long filmCarouselTime3;
    /**
     * 电影焦点类型3
     */
    String filmType3;
    /**
     * 电影焦点模型3
     */
    GoodFocusAppModel filmModel3;
    /**
     * 电影焦点列表3
     */
    List<GoodFocusAppModel> filmList3;
    /**
     * 电影焦点已安装列表3
     */
    private ArrayList<GoodFocusAppModel> filmInstalled3;
    /**
     * 电影焦点未安装列表3
     */
    ArrayList<GoodFocusAppModel> filmNotInstalled3;
    /**
     * 电影焦点下标3
     */
    int filmIndex3;
    /**
     * 精品页数据
     */
    GoodAppModel goodAppModel;
    /**
     * 左侧焦点数据
     */
    List<FocusPosModel> functionPosList;
    /**
     * 大屏焦点数据
     */
    List<FocusPosModel> bigRecommendList;
    /**
     * 底部应用焦点数据
     */
    List<FocusPosModel> recommendList;
    /**
     * 卡片焦点数据
     */
    List<FocusPosModel> buttomRecommendList;
    /**
     * 电影焦点轮播标志4
     */
    boolean filmCarouselFlag4;
    /**
     * 电影焦点轮播时间4
     */
    long filmCarouselTime4;
    /**
     * 电影焦点类型4
     */
    String filmType4;
    /**
     * 电影焦点模型4
     */
    GoodFocusAppModel filmModel4;
    /**
     * 电影焦点列表4
     */
    List<GoodFocusAppModel> filmList4;
    /**
     * 电影焦点已安装列表4
     */
    private ArrayList<GoodFocusAppModel> filmInstalled4;
    /**
     * 电影焦点未安装列表4
     */
    ArrayList<GoodFocusAppModel> filmNotInstalled4;
    /**
     * 电影焦点下标4
     */
    int filmIndex4;
    /**
     * 电影焦点轮播标志1
     */
    boolean filmCarouselFlag1;
    /**
     * 电影焦点轮播时间1
     */
    long filmCarouselTime1;
    /**
     * 电影焦点类型1
     */
    String filmType1;
    /**
     * 电影焦点模型1
     */
    GoodFocusAppModel filmModel1;
    /**
     * 电影焦点列表1
     */
    List<GoodFocusAppModel> filmList1;
    /**
     * 电影焦点已安装列表1
     */
    private ArrayList<GoodFocusAppModel> filmInstalled1;
    /**
     * 电影焦点未安装列表1
     */
    ArrayList<GoodFocusAppModel> filmNotInstalled1;
    /**
     * 电影焦点下标1
     */
    int filmIndex1;
    /**
     * 电影焦点轮播标志2
     */
    boolean filmCarouselFlag2;
    /**
     * 电影焦点轮播时间2
     */
    long filmCarouselTime2;
    /**
     * 电影焦点类型2
     */
    String filmType2;
    /**
     * 电影焦点模型2
     */
    GoodFocusAppModel filmModel2;
    /**
     * 电影焦点列表2
     */
    List<GoodFocusAppModel> filmList2;
    /**
     * 电影焦点已安装列表2
     */
    private ArrayList<GoodFocusAppModel> filmInstalled2;
    /**
     * 电影焦点未安装列表2
     */
    ArrayList<GoodFocusAppModel> filmNotInstalled2;
    /**
     * 电影焦点下标2
     */
    int filmIndex2;
    /**
     * Six scaleX animators built in doSelf: odd members run from 1 to 0 and even members from 0 to
     * 1, each over 1500 ms. onHide ends them in the pairs (1,2), (3,4) and (5,6), and only the
     * even member of each pair carries an end listener.
     */
    ObjectAnimator scaleAnim1;
    ObjectAnimator scaleAnim2;
    ObjectAnimator scaleAnim3;
    ObjectAnimator scaleAnim4;
    ObjectAnimator scaleAnim5;
    ObjectAnimator scaleAnim6;
    int unusedIndex;
    /**
     * Local receivers created in doSelf and unregistered in onDestroy. This one is registered for
     * both skip.up and skip.down, so it also receives the skip.down broadcasts this fragment sends
     * itself from onKey.
     */
    private SkipReceiver skipDownReceiver;
    /**
     * Registered only for the skip.right action.
     */
    private SkipRightReceiver skipRightReceiver;
    /**
     * Registered only for the finefragment.rotate action.
     */
    private RotateReceiver rotateReceiver;
    /**
     * Large poster of the video area; refreshBigPoster loads the selected tab's full image into
     * it, while the tab thumbnails show the cut image of the same models.
     */
    AsyncImageView posterView;
    /**
     * Card back and front images share the card's number: bindGoodData loads the first focus of
     * card N into frontImageViewN and the second focus, when present, into backImageViewN.
     */
    AsyncImageView backImageView1;
    AsyncImageView frontImageView1;
    AsyncImageView backImageView2;
    AsyncImageView frontImageView2;
    AsyncImageView backImageView3;
    AsyncImageView frontImageView3;
    private RelativeLayout hotMovieLayout;
    /**
     * Card tiles, click positions 10 to 12; initListener sends D-pad down from each of them to the
     * first video tab.
     */
    private MetroView cardMetro1;
    private MetroView cardMetro2;
    private MetroView cardMetro3;
    /**
     * Title under the big poster, written only by setFocusTitle with the selected tab's name
     * field.
     */
    private TextView filmNameView;
    /**
     * All 21 focusable tiles in a fixed order (three left, three big, three cards, three bottom
     * apps, five ranking rows, four video tabs); built in initSelfView and walked by initListener
     * to attach key and click handling, so a tile left out of it gets neither.
     */
    private ArrayList<MetroView> focusMetros;
    /**
     * 左侧焦点
     */
    private MetroView leftMetro1;
    private MetroView leftMetro2;
    private MetroView leftMetro3;
    /**
     * Big tiles, click positions 4 to 6; onKey points D-pad left from the first one at leftMetro1.
     */
    private MetroView bigMetro1;
    private MetroView bigMetro2;
    private MetroView bigMetro3;
    /**
     * Left tile images, loaded by rotateLeftFocus1 to 3 with the 298x167 placeholder.
     */
    AsyncImageView leftImageView1;
    AsyncImageView leftImageView2;
    AsyncImageView leftImageView3;
    /**
     * Big tile images, loaded by rotateBigFocus1 to 3 with the 394x540 placeholder.
     */
    AsyncImageView bigImageView1;
    AsyncImageView bigImageView2;
    AsyncImageView bigImageView3;
    /**
     * Bottom app images, loaded by rotateBottomFocus1 to 3 with the 500x250 placeholder.
     */
    AsyncImageView bottomImageView1;
    AsyncImageView bottomImageView2;
    AsyncImageView bottomImageView3;
    /**
     * Bottom app tiles, click positions 7 to 9; their models come from the recommend list through
     * loadRightFocusSlot, and D-pad down from any of them broadcasts skip.down.
     */
    MetroView bottomAppMetro1;
    MetroView bottomAppMetro2;
    MetroView bottomAppMetro3;
    /**
     * 底部焦点
     */
    private MetroView bottomMetro1;
    /**
     * Video tabs 2 to 4 beside bottomMetro1; focusing one sets bottomTabIndex and swaps the big
     * poster, and clicking one maps it to position 20 plus its tab number.
     */
    private MetroView bottomMetro2;
    private MetroView bottomMetro3;
    private MetroView bottomMetro4;
    /**
     * Tab thumbnails filled by rotateFilmFocus1 to 4 from each film model's cut image with the
     * 205x115 placeholder.
     */
    AsyncImageView bottomPoster1;
    AsyncImageView bottomPoster2;
    AsyncImageView bottomPoster3;
    AsyncImageView bottomPoster4;
    /**
     * Hint texts under the ranking; updateTipText shows, hides and fills them for the current
     * ranking page.
     */
    private TextView tipLeftView;
    private TextView tipRightView;
    /**
     * Five ranking rows; rankMetro1 is also the right-hand target of bottomMetro4 set in
     * initListener.
     */
    MetroView rankMetro1;
    private MetroView rankMetro2;
    private MetroView rankMetro3;
    private MetroView rankMetro4;
    private MetroView rankMetro5;
    private RelativeLayout rankLayout;
    /**
     * Ranking page tabs; updateTipText enables only the tab of the current page and disables the
     * other two.
     */
    private TextView rankTab1;
    private TextView rankTab2;
    private TextView rankTab3;
    /**
     * One arrow per video tab; updateArrowVisibility shows at most one of them, the one for
     * bottomTabIndex, and only while no tab holds focus.
     */
    private ImageView arrowView1;
    private ImageView arrowView2;
    private ImageView arrowView3;
    private ImageView arrowView4;
    /**
     * Holds the rows, hints and detail panel; initSelfView looks all of them up inside this layout
     * rather than from the root view.
     */
    private RelativeLayout rankContentLayout;
    /**
     * Detail panel for the focused ranking row, filled by showRankPoster.
     */
    private RelativeLayout rankBigLayout;
    /**
     * Per-row sub-layouts; all five rows use the same child IDs, so each row's icon and name are
     * found inside that row's own layout.
     */
    private RelativeLayout rankSmallLayout1;
    private RelativeLayout rankSmallLayout2;
    private RelativeLayout rankSmallLayout3;
    private RelativeLayout rankSmallLayout4;
    private RelativeLayout rankSmallLayout5;
    /**
     * Poster, score, tag and play-count views of the ranking detail panel, all written by
     * showRankPoster.
     */
    AsyncImageView bigRankPoster;
    private TextView bigRankScore;
    private TextView bigRankTag;
    private TextView bigRankCount;
    /**
     * Rank badges; bindGoodData gives them fixed rank drawables on every bind, releaseImages
     * clears them, and onDestroy clears and nulls them.
     */
    ImageView rankIcon1;
    private TextView rankName1;
    ImageView rankIcon2;
    private TextView rankName2;
    ImageView rankIcon3;
    private TextView rankName3;
    ImageView rankIcon4;
    private TextView rankName4;
    ImageView rankIcon5;
    private TextView rankName5;
    protected ScrollView scrollView;
    /**
     * 卡片焦点备选模型2
     */
    GoodFocusAppModel cardAltModel2;
    /**
     * 卡片焦点备选模型3
     */
    GoodFocusAppModel cardAltModel3;
    /**
     * 卡片焦点备选模型1
     */
    GoodFocusAppModel cardAltModel1;
    /**
     * Parity counters that pick which card model a click opens: even opens the front (first)
     * model, odd the back (second) one. bigSlotIndex drives card 1, rankSlotIndex card 2 and
     * cardSlotIndex card 3; e.g. rankSlotIndex 3 makes a click on card 2 open cardAltModel2.
     */
    int bigSlotIndex = 0;
    int rankSlotIndex = 0;
    int cardSlotIndex = 0;
    /**
     * 排行榜页签
     */
    int rankPage = 0;
    /**
     * 排行榜焦点位置
     */
    int rankFocusIndex = 0;
    /**
     * Full ranking lists per page: rankPage 0 uses movieRankList, 1 tvRankList and 2 showRankList.
     * Only the first five entries of each are copied into the row fields below.
     */
    List<MovieRankModel> movieRankList;
    List<MovieRankModel> tvRankList;
    List<MovieRankModel> showRankList;
    /**
     * Rows 1 to 5 of each ranking page. An entry is overwritten only when its list is long enough,
     * and a null entry keeps the row's previous name and makes a click on that row do nothing.
     */
    MovieRankModel movieRank1;
    MovieRankModel movieRank2;
    MovieRankModel movieRank3;
    MovieRankModel movieRank4;
    MovieRankModel movieRank5;
    MovieRankModel tvRank1;
    MovieRankModel tvRank2;
    MovieRankModel tvRank3;
    MovieRankModel tvRank4;
    MovieRankModel tvRank5;
    MovieRankModel showRank1;
    MovieRankModel showRank2;
    MovieRankModel showRank3;
    MovieRankModel showRank4;
    MovieRankModel showRank5;
    /**
     * 视频焦点数据
     */
    List<FocusPosModel> videoPosList;
    /**
     * Only the first five focuses of a slot are sorted into installed and not-installed lists, so
     * an app slot rotates through at most five items; e.g. seven focuses with two of the first
     * five installed leave three to rotate.
     */
    private final int CAROUSEL_MAX_COUNT = 5;
    /**
     * Lower bound in milliseconds for every carousel delay read from the server: 3000 becomes
     * 5000, while 8000 stays 8000.
     */
    private final long MIN_CAROUSEL_TIME = 5000;
    /**
     * Target of the numbered slot messages 4001 to 4014 and of 40110. Each rotate method removes
     * its own number before re-posting it, so a slot has at most one pending message at a time.
     */
    Handler mainHandler = new FineFragmentHandler(this);
    /**
     * True while a video tab holds focus; set on both gain and loss in onFocusChange and read by
     * updateArrowVisibility to hide every arrow.
     */
    private boolean bottomFocused;
    protected boolean resumed = true;
    protected boolean visible = true;
    /**
     * Selected video tab, 1 to 4, starting at 1; set by tab focus and tab click, it chooses which
     * film model feeds the big poster and which arrow can show.
     */
    int bottomTabIndex = 1;
    /**
     * Receives messages 0, 1 and 2, sent when the page shows or focus moves up onto a card, and
     * message 4, sent when focus leaves the upper tiles downward; onDestroy removes all four
     * codes.
     */
    Handler animHandler = new FlipHandler(this);
    /**
     * 公共dialog
     */
    protected ReloadDialog loadingDialog2;
    /**
     * 底部焦点轮播标志1
     */
    boolean bottomCarouselFlag1;
    /**
     * 底部焦点轮播时间1
     */
    long bottomCarouselTime1;
    /**
     * 底部焦点类型1
     */
    String bottomType1;
    /**
     * 底部焦点模型1
     */
    GoodFocusAppModel bottomModel1;
    /**
     * 底部焦点列表1
     */
    List<GoodFocusAppModel> bottomList1;
    /**
     * 底部焦点未安装列表1
     */
    List<GoodFocusAppModel> bottomNotInstalled1;
    /**
     * 底部焦点已安装列表1
     */
    private List<GoodFocusAppModel> bottomInstalled1;
    /**
     * 底部焦点下标1
     */
    int bottomIndex1;
    /**
     * 底部焦点轮播标志2
     */
    boolean bottomCarouselFlag2;
    /**
     * 底部焦点轮播时间2
     */
    long bottomCarouselTime2;
    /**
     * 底部焦点类型2
     */
    String bottomType2;
    /**
     * 底部焦点模型2
     */
    GoodFocusAppModel bottomModel2;
    /**
     * 底部焦点列表2
     */
    List<GoodFocusAppModel> bottomList2;
    /**
     * 底部焦点未安装列表2
     */
    List<GoodFocusAppModel> bottomNotInstalled2;
    /**
     * 底部焦点已安装列表2
     */
    private List<GoodFocusAppModel> bottomInstalled2;
    /**
     * 底部焦点下标2
     */
    int bottomIndex2;
    /**
     * 底部焦点轮播标志3
     */
    boolean bottomCarouselFlag3;
    /**
     * 底部焦点轮播时间3
     */
    long bottomCarouselTime3;
    /**
     * 底部焦点类型3
     */
    String bottomType3;
    /**
     * 底部焦点模型3
     */
    GoodFocusAppModel bottomModel3;
    /**
     * 底部焦点列表3
     */
    List<GoodFocusAppModel> bottomList3;
    /**
     * 底部焦点未安装列表3
     */
    List<GoodFocusAppModel> bottomNotInstalled3;
    /**
     * 底部焦点已安装列表3
     */
    private List<GoodFocusAppModel> bottomInstalled3;
    /**
     * 底部焦点下标3
     */
    int bottomIndex3;

    /**
     * Wires listeners once initSelfView has built focusMetros; run first, the loop would hit a
     * null list. Every tile gets key and click handling, but only the four video tabs and five
     * ranking rows get focus callbacks, since only they change fragment state on focus.
     */
    @Override
    protected final void initListener() {

        // Attaches this fragment as key and click listener in focusMetros order, so each of the 21
        // tiles reaches onKey and the click listener.
        for (int index = 0; index < focusMetros.size(); index++) {
            focusMetros.get(index).setOnKeyListener(this);
            focusMetros.get(index).setOnClickListener(this);
        }


        // Video-tab focus changes drive bottomTabIndex, bottomFocused, the arrows and the big
        // poster.
        bottomMetro1.setOnFocusChangeListener(this);
        bottomMetro2.setOnFocusChangeListener(this);
        bottomMetro3.setOnFocusChangeListener(this);
        bottomMetro4.setOnFocusChangeListener(this);

        // Ranking-row focus changes drive rankFocusIndex and the detail panel.
        rankMetro1.setOnFocusChangeListener(this);
        rankMetro2.setOnFocusChangeListener(this);
        rankMetro3.setOnFocusChangeListener(this);
        rankMetro4.setOnFocusChangeListener(this);
        rankMetro5.setOnFocusChangeListener(this);

        // Tiles on the page's left edge hand D-pad left to the host's rl_main_tab_good view
        // instead of letting the focus search pick a neighbour.
        leftMetro1.setNextFocusLeftId(R.id.rl_main_tab_good);
        leftMetro2.setNextFocusLeftId(R.id.rl_main_tab_good);
        leftMetro3.setNextFocusLeftId(R.id.rl_main_tab_good);
        cardMetro1.setNextFocusLeftId(R.id.rl_main_tab_good);
        bottomMetro1.setNextFocusLeftId(R.id.rl_main_tab_good);
        bottomAppMetro1.setNextFocusLeftId(R.id.rl_main_tab_good);

        // D-pad down from any card lands on the first video tab, and up from any tab returns to
        // the first card, whatever tile the focus search would have found nearer.
        cardMetro1.setNextFocusDownId(R.id.rl_bottom_1);
        cardMetro2.setNextFocusDownId(R.id.rl_bottom_1);
        cardMetro3.setNextFocusDownId(R.id.rl_bottom_1);

        bottomMetro1.setNextFocusUpId(R.id.rl_card_1);
        bottomMetro2.setNextFocusUpId(R.id.rl_card_1);
        bottomMetro3.setNextFocusUpId(R.id.rl_card_1);
        bottomMetro4.setNextFocusUpId(R.id.rl_card_1);

        // Right from the last video tab enters the ranking at its first row; onKey sends D-pad
        // left from a row on page 0 back to this tab, closing the loop.
        bottomMetro4.setNextFocusRightId(rankMetro1.getId());
    }


    /**
     * Looks up every tile and image once and builds focusMetros. Ranking views are searched inside
     * their containers, and each row's icon and name inside that row, because the five rows share
     * child IDs and a search from higher up would match the same first child each time.
     */
    @Override
    protected final void initSelfView(View view) {
        focusMetros = new ArrayList<MetroView>();
        scrollView = (ScrollView) view.findViewById(R.id.hsv_good);

        leftMetro1 = (MetroView) view.findViewById(R.id.rl_left_1);
        leftMetro2 = (MetroView) view.findViewById(R.id.rl_left_2);
        leftMetro3 = (MetroView) view.findViewById(R.id.rl_left_3);
        leftImageView1 = (AsyncImageView) view.findViewById(R.id.imageView_left_1);
        leftImageView2 = (AsyncImageView) view.findViewById(R.id.imageView_left_2);
        leftImageView3 = (AsyncImageView) view.findViewById(R.id.imageView_left_3);

        // Big tiles and their images, positions 4 to 6.
        bigMetro1 = (MetroView) view.findViewById(R.id.rl_big_1);
        bigMetro2 = (MetroView) view.findViewById(R.id.rl_big_2);
        bigMetro3 = (MetroView) view.findViewById(R.id.rl_big_3);
        bigImageView1 = (AsyncImageView) view.findViewById(R.id.imageView_big_1);
        bigImageView2 = (AsyncImageView) view.findViewById(R.id.imageView_big_2);
        bigImageView3 = (AsyncImageView) view.findViewById(R.id.imageView_big_3);

        // Cards and bottom app tiles with the bottom app images; the card images themselves are
        // the back and front views below.
        cardMetro1 = (MetroView) view.findViewById(R.id.rl_card_1);
        cardMetro2 = (MetroView) view.findViewById(R.id.rl_card_2);
        cardMetro3 = (MetroView) view.findViewById(R.id.rl_card_3);
        bottomAppMetro1 = (MetroView) view.findViewById(R.id.rl_bottom_app_1);
        bottomAppMetro2 = (MetroView) view.findViewById(R.id.rl_bottom_app_2);
        bottomAppMetro3 = (MetroView) view.findViewById(R.id.rl_bottom_app_3);
        bottomImageView1 = (AsyncImageView) view.findViewById(R.id.iv_bottom_1);
        bottomImageView2 = (AsyncImageView) view.findViewById(R.id.iv_bottom_2);
        bottomImageView3 = (AsyncImageView) view.findViewById(R.id.iv_bottom_3);

        // Back card images are set visible here at build time.
        backImageView1 = (AsyncImageView) view.findViewById(R.id.imageView_back_1);
        backImageView2 = (AsyncImageView) view.findViewById(R.id.imageView_back_2);
        backImageView3 = (AsyncImageView) view.findViewById(R.id.imageView_back_3);

        frontImageView1 = (AsyncImageView) view.findViewById(R.id.imageView_front_1);
        frontImageView2 = (AsyncImageView) view.findViewById(R.id.imageView_front_2);
        frontImageView3 = (AsyncImageView) view.findViewById(R.id.imageView_front_3);
        backImageView1.setVisibility(View.VISIBLE);
        backImageView2.setVisibility(View.VISIBLE);
        backImageView3.setVisibility(View.VISIBLE);

        // Big video poster and its title.
        hotMovieLayout = (RelativeLayout) view.findViewById(R.id.rl_hot_movie);
        posterView = (AsyncImageView) view.findViewById(R.id.aiv_poster);
        filmNameView = (TextView) view.findViewById(R.id.tv_film_name);

        arrowView1 = (ImageView) view.findViewById(R.id.iv_arrow_1);
        arrowView2 = (ImageView) view.findViewById(R.id.iv_arrow_2);
        arrowView3 = (ImageView) view.findViewById(R.id.iv_arrow_3);
        arrowView4 = (ImageView) view.findViewById(R.id.iv_arrow_4);
        // The first tab's arrow starts hidden even though bottomTabIndex starts at 1;
        // updateArrowVisibility shows it after the first tab click or tab focus change.
        arrowView1.setVisibility(View.INVISIBLE);

        // Video tabs and their thumbnails, positions 21 to 24.
        bottomMetro1 = (MetroView) view.findViewById(R.id.rl_bottom_1);
        bottomMetro2 = (MetroView) view.findViewById(R.id.rl_bottom_2);
        bottomMetro3 = (MetroView) view.findViewById(R.id.rl_bottom_3);
        bottomMetro4 = (MetroView) view.findViewById(R.id.rl_bottom_4);
        bottomPoster1 = (AsyncImageView) view.findViewById(R.id.aiv_bottom_1);
        bottomPoster2 = (AsyncImageView) view.findViewById(R.id.aiv_bottom_2);
        bottomPoster3 = (AsyncImageView) view.findViewById(R.id.aiv_bottom_3);
        bottomPoster4 = (AsyncImageView) view.findViewById(R.id.aiv_bottom_4);

        // Ranking tabs, looked up inside the ranking layout.
        rankLayout = (RelativeLayout) view.findViewById(R.id.rl_hotmovie_rank);
        rankTab1 = (TextView) rankLayout.findViewById(R.id.tv_1);
        rankTab2 = (TextView) rankLayout.findViewById(R.id.tv_2);
        rankTab3 = (TextView) rankLayout.findViewById(R.id.tv_3);

        // Rows and hints, looked up inside the ranking content layout.
        rankContentLayout = (RelativeLayout) rankLayout.findViewById(R.id.rl_rank_content);
        rankMetro1 = (MetroView) rankContentLayout.findViewById(R.id.rl_one);
        rankMetro2 = (MetroView) rankContentLayout.findViewById(R.id.rl_two);
        rankMetro3 = (MetroView) rankContentLayout.findViewById(R.id.rl_three);
        rankMetro4 = (MetroView) rankContentLayout.findViewById(R.id.rl_four);
        rankMetro5 = (MetroView) rankContentLayout.findViewById(R.id.rl_five);
        tipLeftView = (TextView) rankContentLayout.findViewById(R.id.tv_bottom_1);
        tipRightView = (TextView) rankContentLayout.findViewById(R.id.tv_bottom_2);

        // Detail panel views for the focused row.
        rankBigLayout = (RelativeLayout) rankContentLayout.findViewById(R.id.rl_big);
        bigRankPoster = (AsyncImageView) rankBigLayout.findViewById(R.id.aiv_big);
        bigRankScore = (TextView) rankBigLayout.findViewById(R.id.tv_score);
        bigRankCount = (TextView) rankBigLayout.findViewById(R.id.tv_count);
        bigRankTag = (TextView) rankBigLayout.findViewById(R.id.tv_tag);

        // Each row's own sub-layout, so the icon and name lookups below resolve per row.
        rankSmallLayout1 = (RelativeLayout) rankMetro1.findViewById(R.id.rl_small);
        rankSmallLayout2 = (RelativeLayout) rankMetro2.findViewById(R.id.rl_small);
        rankSmallLayout3 = (RelativeLayout) rankMetro3.findViewById(R.id.rl_small);
        rankSmallLayout4 = (RelativeLayout) rankMetro4.findViewById(R.id.rl_small);
        rankSmallLayout5 = (RelativeLayout) rankMetro5.findViewById(R.id.rl_small);
        rankIcon1 = (ImageView) rankSmallLayout1.findViewById(R.id.aiv_icon);
        rankName1 = (TextView) rankSmallLayout1.findViewById(R.id.tv_name);
        rankIcon2 = (ImageView) rankSmallLayout2.findViewById(R.id.aiv_icon);
        rankName2 = (TextView) rankSmallLayout2.findViewById(R.id.tv_name);
        rankIcon3 = (ImageView) rankSmallLayout3.findViewById(R.id.aiv_icon);
        rankName3 = (TextView) rankSmallLayout3.findViewById(R.id.tv_name);
        rankIcon4 = (ImageView) rankSmallLayout4.findViewById(R.id.aiv_icon);
        rankName4 = (TextView) rankSmallLayout4.findViewById(R.id.tv_name);
        rankIcon5 = (ImageView) rankSmallLayout5.findViewById(R.id.aiv_icon);
        rankName5 = (TextView) rankSmallLayout5.findViewById(R.id.tv_name);

        // Gives the first left tile focus as soon as the views exist; ScrollToTopTask is posted 50
        // ms ahead, so it runs after this focus request.
        if (leftMetro1 != null) {
            Handler delayHandler = new Handler();
            delayHandler.postDelayed(new ScrollToTopTask(this), 50);

            leftMetro1.requestFocus();
        }

        // Order here is the order initListener attaches handlers; a tile added to the layout but
        // not to this list gets no key or click handling.
        focusMetros.add(leftMetro1);
        focusMetros.add(leftMetro2);
        focusMetros.add(leftMetro3);
        focusMetros.add(bigMetro1);
        focusMetros.add(bigMetro2);
        focusMetros.add(bigMetro3);
        focusMetros.add(cardMetro1);
        focusMetros.add(cardMetro2);
        focusMetros.add(cardMetro3);
        focusMetros.add(bottomAppMetro1);
        focusMetros.add(bottomAppMetro2);
        focusMetros.add(bottomAppMetro3);
        focusMetros.add(rankMetro1);
        focusMetros.add(rankMetro2);
        focusMetros.add(rankMetro3);
        focusMetros.add(rankMetro4);
        focusMetros.add(rankMetro5);
        focusMetros.add(bottomMetro1);
        focusMetros.add(bottomMetro2);
        focusMetros.add(bottomMetro3);
        focusMetros.add(bottomMetro4);
    }

    /**
     * Builds the six animators and registers three receivers through LocalBroadcastManager, which
     * delivers only broadcasts sent inside this app. onDestroy unregisters all three using the
     * same field references.
     */
    @Override
    protected final void doSelf() {
        // Pair 1 and 2: 1 to 0 then 0 to 1 on scaleX, 1500 ms each; only the second half reports
        // its end, through FirstFlipEndListener.
        scaleAnim1 = new ObjectAnimator();
        scaleAnim1.setFloatValues(1.0f, 0.0f);
        scaleAnim1.setPropertyName("scaleX");
        scaleAnim1.setDuration(1500);

        scaleAnim2 = new ObjectAnimator();
        scaleAnim2.setFloatValues(0.0f, 1.0f);
        scaleAnim2.setPropertyName("scaleX");
        scaleAnim2.setDuration(1500);
        scaleAnim2.addListener(new FirstFlipEndListener(this));

        // Pair 3 and 4, same values and duration, with SecondFlipEndListener on the second half.
        scaleAnim3 = new ObjectAnimator();
        scaleAnim3.setFloatValues(1.0f, 0.0f);
        scaleAnim3.setPropertyName("scaleX");
        scaleAnim3.setDuration(1500);

        scaleAnim4 = new ObjectAnimator();
        scaleAnim4.setFloatValues(0.0f, 1.0f);
        scaleAnim4.setPropertyName("scaleX");
        scaleAnim4.setDuration(1500);
        scaleAnim4.addListener(new SecondFlipEndListener(this));

        // Pair 5 and 6, same values and duration, with ThirdFlipEndListener on the second half.
        scaleAnim5 = new ObjectAnimator();
        scaleAnim5.setFloatValues(1.0f, 0.0f);
        scaleAnim5.setPropertyName("scaleX");
        scaleAnim5.setDuration(1500);

        scaleAnim6 = new ObjectAnimator();
        scaleAnim6.setFloatValues(0.0f, 1.0f);
        scaleAnim6.setPropertyName("scaleX");
        scaleAnim6.setDuration(1500);
        scaleAnim6.addListener(new ThirdFlipEndListener(this));

        // One receiver takes both skip.up and skip.down, including the skip.down this fragment
        // broadcasts from onKey.
        skipDownReceiver = new SkipReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nortator.tvos.appstore.skip.up");
        filter.addAction("com.nortator.tvos.appstore.skip.down");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(skipDownReceiver, filter);

        // Separate receiver for the skip.right action.
        skipRightReceiver = new SkipRightReceiver(this, (byte) 0);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.nortator.tvos.appstore.skip.right");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(skipRightReceiver, filter1);

        // Separate receiver for the finefragment.rotate action.
        rotateReceiver = new RotateReceiver(this, (byte) 0);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.nortator.tvos.appstore.finefragment.rotate");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(rotateReceiver, filter2);
    }

    /**
     * Turns a click into a position code paired with that slot's type string: left tiles 1 to 3,
     * big tiles 4 to 6, bottom apps 7 to 9, cards 10 to 12 and video tabs 21 to 24. Ranking rows
     * skip handleFocusClick and open the row's entry for the current page directly; unknown IDs do
     * nothing.
     */
    @Override
    public final void onClickEvent(View view) {
        switch (view.getId()) {
            // Left tiles pass positions 1 to 3 with leftType1 to 3.
            case R.id.rl_left_1:
                handleFocusClick(leftType1, 1);
                break;
            case R.id.rl_left_2:
                handleFocusClick(leftType2, 2);
                break;
            case R.id.rl_left_3:
                handleFocusClick(leftType3, 3);
                break;
            // Big tiles pass positions 4 to 6 with bigType1 to 3.
            case R.id.rl_big_1:
                handleFocusClick(bigType1, 4);
                break;
            case R.id.rl_big_2:
                handleFocusClick(bigType2, 5);
                break;
            case R.id.rl_big_3:
                handleFocusClick(bigType3, 6);
                break;
            // Cards pass 10 to 12, after the bottom apps' 7 to 9 in numbering though listed first
            // here.
            case R.id.rl_card_1:
                handleFocusClick(cardType1, 10);
                break;
            case R.id.rl_card_2:
                handleFocusClick(cardType2, 11);
                break;
            case R.id.rl_card_3:
                handleFocusClick(cardType3, 12);
                break;
            // Bottom app tiles pass positions 7 to 9 with bottomType1 to 3.
            case R.id.rl_bottom_app_1:
                handleFocusClick(bottomType1, 7);
                break;
            case R.id.rl_bottom_app_2:
                handleFocusClick(bottomType2, 8);
                break;
            case R.id.rl_bottom_app_3:
                handleFocusClick(bottomType3, 9);
                break;
            // Row one opens index 0 of whichever ranking page is showing; e.g. rankPage 1 opens
            // tvRank1 with page 1 and position 0. A page outside 0 to 2 does nothing.
            case R.id.rl_one:
                switch (rankPage) {
                    case 0:
                        openRankFilm(movieRank1, rankPage, 0, "u_good_rank_1", "from_good_rank_1");
                        break;
                    case 1:
                        openRankFilm(tvRank1, rankPage, 0, "u_good_rank_1", "from_good_rank_1");
                        break;
                    case 2:
                        openRankFilm(showRank1, rankPage, 0, "u_good_rank_1", "from_good_rank_1");
                        break;
                    default:
                        break;
                }
                break;
            // Row two, index 1; e.g. rankPage 2 opens showRank2.
            case R.id.rl_two:
                switch (rankPage) {
                    case 0:
                        openRankFilm(movieRank2, rankPage, 1, "u_good_rank_2", "from_good_rank_2");
                        break;
                    case 1:
                        openRankFilm(tvRank2, rankPage, 1, "u_good_rank_2", "from_good_rank_2");
                        break;
                    case 2:
                        openRankFilm(showRank2, rankPage, 1, "u_good_rank_2", "from_good_rank_2");
                        break;
                    default:
                        break;
                }
                break;
            // Row three, index 2; e.g. rankPage 0 opens movieRank3.
            case R.id.rl_three:
                switch (rankPage) {
                    case 0:
                        openRankFilm(movieRank3, rankPage, 2, "u_good_rank_3", "from_good_rank_3");
                        break;
                    case 1:
                        openRankFilm(tvRank3, rankPage, 2, "u_good_rank_3", "from_good_rank_3");
                        break;
                    case 2:
                        openRankFilm(showRank3, rankPage, 2, "u_good_rank_3", "from_good_rank_3");
                        break;
                    default:
                        break;
                }
                break;
            // Row four, index 3; the event names carry the row number 4.
            case R.id.rl_four:
                switch (rankPage) {
                    case 0:
                        openRankFilm(movieRank4, rankPage, 3, "u_good_rank_4", "from_good_rank_4");
                        break;
                    case 1:
                        openRankFilm(tvRank4, rankPage, 3, "u_good_rank_4", "from_good_rank_4");
                        break;
                    case 2:
                        openRankFilm(showRank4, rankPage, 3, "u_good_rank_4", "from_good_rank_4");
                        break;
                    default:
                        break;
                }
                break;
            // Row five, index 4; a page with fewer than five entries leaves this row's field null,
            // and the click does nothing.
            case R.id.rl_five:
                switch (rankPage) {
                    case 0:
                        openRankFilm(movieRank5, rankPage, 4, "u_good_rank_5", "from_good_rank_5");
                        break;
                    case 1:
                        openRankFilm(tvRank5, rankPage, 4, "u_good_rank_5", "from_good_rank_5");
                        break;
                    case 2:
                        openRankFilm(showRank5, rankPage, 4, "u_good_rank_5", "from_good_rank_5");
                        break;
                    default:
                        break;
                }
                break;
            // A tab click also selects the tab and refreshes the arrows before launching; the
            // position is 20 plus the tab, so tab 1 becomes 21.
            case R.id.rl_bottom_1:
                bottomTabIndex = 1;
                updateArrowVisibility();
                handleFocusClick(filmType1, bottomTabIndex + 20);
                break;
            case R.id.rl_bottom_2:
                bottomTabIndex = 2;
                updateArrowVisibility();
                handleFocusClick(filmType2, bottomTabIndex + 20);
                break;
            case R.id.rl_bottom_3:
                bottomTabIndex = 3;
                updateArrowVisibility();
                handleFocusClick(filmType3, bottomTabIndex + 20);
                break;
            case R.id.rl_bottom_4:
                bottomTabIndex = 4;
                updateArrowVisibility();
                handleFocusClick(filmType4, bottomTabIndex + 20);
                break;
            default:
                break;
        }
    }

    /**
     * Hides all four arrows, then shows the one for bottomTabIndex only when no tab holds focus,
     * so an arrow marks the chosen tab once focus has moved away from the tabs. An index outside 1
     * to 4 leaves all four hidden.
     */
    private void updateArrowVisibility() {
        arrowView1.setVisibility(View.INVISIBLE);
        arrowView2.setVisibility(View.INVISIBLE);
        arrowView3.setVisibility(View.INVISIBLE);
        arrowView4.setVisibility(View.INVISIBLE);
        if (!bottomFocused) {
            switch (bottomTabIndex) {
                case 1:
                    arrowView1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    arrowView2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    arrowView3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    arrowView4.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Enables the tab of the given ranking page, disables the other two and sets the hints: page 0
     * shows only the right hint (tip_right1), page 1 both (tip_left and tip_right), page 2 only
     * the left (tip_left1). Needs an attached activity to read the strings; other pages change
     * nothing.
     */
    private void updateTipText(int page) {
        switch (page) {
            case 0:
                rankTab1.setEnabled(true);
                rankTab2.setEnabled(false);
                rankTab3.setEnabled(false);
                tipLeftView.setVisibility(View.GONE);
                tipRightView.setText(getActivity().getResources().getString(R.string.tip_right1));
                tipRightView.setVisibility(View.VISIBLE);
                break;
            case 1:
                rankTab2.setEnabled(true);
                rankTab1.setEnabled(false);
                rankTab3.setEnabled(false);
                tipLeftView.setVisibility(View.VISIBLE);
                tipLeftView.setText(getActivity().getResources().getString(R.string.tip_left));
                tipRightView.setText(getActivity().getResources().getString(R.string.tip_right));
                tipRightView.setVisibility(View.VISIBLE);
                break;
            case 2:
                rankTab3.setEnabled(true);
                rankTab2.setEnabled(false);
                rankTab1.setEnabled(false);
                tipLeftView.setText(getActivity().getResources().getString(R.string.tip_left1));
                tipLeftView.setVisibility(View.VISIBLE);
                tipRightView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the page is shown: restores the three flags, schedules animHandler messages 0, 1
     * and 2 five seconds out, and calls loadHomeData, which reuses held data or requests it.
     */
    @Override
    public final void onShow() {
        super.onShow();
        LogUtil.log(TAG, "onFragmentResume");
        focusEnabled = true;
        resumed = true;
        visible = true;
        animHandler.sendEmptyMessageDelayed(0, 5000);
        animHandler.sendEmptyMessageDelayed(1, 5000);
        animHandler.sendEmptyMessageDelayed(2, 5000);

        // Skipped while detached, since loadHomeData passes the activity to the request.
        if (getActivity() != null) {
            loadHomeData();
        }

    }

    /**
     * Runs when the page is hidden: clears the three flags, posts 40110 half a second later, and
     * ends any running animator, which jumps it to its final value and fires the end listener of a
     * running 2, 4 or 6.
     */
    @Override
    public final void onHide() {
        super.onHide();
        focusEnabled = false;
        resumed = false;
        visible = false;
        LogUtil.log(TAG, "onFragmentPause");
        // onDestroy removes this 40110 if it is still pending.
        mainHandler.sendEmptyMessageDelayed(40110, 500);
        endAnimators(scaleAnim1, scaleAnim2);
        endAnimators(scaleAnim3, scaleAnim4);
        endAnimators(scaleAnim5, scaleAnim6);

        System.gc();
    }

    /**
     * Entry point for putting focus back on the first left tile and posting ScrollToTopTask 50 ms
     * later; does nothing before initSelfView has found that tile.
     */
    public final void requestFirstFocus() {
        if (leftMetro1 != null) {
            Handler delayHandler = new Handler();
            delayHandler.postDelayed(new ScrollToTopTask(this), 50);

            leftMetro1.requestFocus();
        }
    }

    /**
     * Posts only ScrollToTopTask, 50 ms later; focus is not touched.
     */
    public final void requestFocusDelayed() {
        Handler delayHandler = new Handler();
        delayHandler.postDelayed(new ScrollToTopTask(this), 50);
    }

    /**
     * Keeps the host as the page-change callback; see appCallback for the cast.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        appCallback = (PageChangeListener) activity;
    }

    /**
     * Inflates fragment_fine without attaching it to container; returning it lets the fragment
     * framework add it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fine, container, false);
    }


    /**
     * Tears down in a set order: pending slot messages first, then receivers, animHandler messages
     * and the dialog, then images and data lists, and super.onDestroy last.
     */
    @Override
    public void onDestroy() {
        // Removes each slot message number this class posts, 4001 to 4014, plus the 40110 sent by
        // onHide, so no delayed rotation step is left queued.
        if (mainHandler != null) {
            mainHandler.removeMessages(4005);
            mainHandler.removeMessages(4006);
            mainHandler.removeMessages(4007);
            mainHandler.removeMessages(4002);
            mainHandler.removeMessages(4003);
            mainHandler.removeMessages(4004);

            mainHandler.removeMessages(4008);
            mainHandler.removeMessages(4009);
            mainHandler.removeMessages(4010);

            mainHandler.removeMessages(4001);
            mainHandler.removeMessages(40110);
            mainHandler.removeMessages(4011);
            mainHandler.removeMessages(4012);
            mainHandler.removeMessages(4013);
            mainHandler.removeMessages(4014);
        }

        // The three local receivers registered in doSelf are unregistered.
        if (getActivity() != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
            if (skipDownReceiver != null) {
                manager.unregisterReceiver(skipDownReceiver);
            }
            if (skipRightReceiver != null) {
                manager.unregisterReceiver(skipRightReceiver);
            }
            if (rotateReceiver != null) {
                manager.unregisterReceiver(rotateReceiver);
            }
        }

        // Codes 0, 1, 2 and 4 are every code this class sends to animHandler.
        if (animHandler != null) {
            animHandler.removeMessages(0);
            animHandler.removeMessages(1);
            animHandler.removeMessages(2);
            animHandler.removeMessages(4);
        }

        // The dialog is dismissed only if it was created.
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }

        // Rank icons are cleared and their fields nulled; the AsyncImageView fields below are
        // reset but keep their references.
        if (rankIcon1 != null) {
            rankIcon1.setImageDrawable(null);
            rankIcon1 = null;
        }
        if (rankIcon2 != null) {
            rankIcon2.setImageDrawable(null);
            rankIcon2 = null;
        }
        if (rankIcon3 != null) {
            rankIcon3.setImageDrawable(null);
            rankIcon3 = null;
        }
        if (rankIcon4 != null) {
            rankIcon4.setImageDrawable(null);
            rankIcon4 = null;
        }
        if (rankIcon5 != null) {
            rankIcon5.setImageDrawable(null);
            rankIcon5 = null;
        }
        // Big poster, card images and tile images are reset one by one, each behind its own null
        // check because initSelfView may not have run.
        if (posterView != null) {
            posterView.resetImage(null, null);
        }

        if (backImageView1 != null) {
            backImageView1.resetImage(null, null);
        }

        if (backImageView2 != null) {
            backImageView2.resetImage(null, null);
        }
        if (backImageView3 != null) {
            backImageView3.resetImage(null, null);
        }

        if (bigImageView1 != null) {
            bigImageView1.resetImage(null, null);
        }

        if (bigImageView2 != null) {
            bigImageView2.resetImage(null, null);
        }

        if (bigImageView3 != null) {
            bigImageView3.resetImage(null, null);
        }

        if (frontImageView1 != null) {
            frontImageView1.resetImage(null, null);
        }

        if (frontImageView2 != null) {
            frontImageView2.resetImage(null, null);
        }

        if (frontImageView3 != null) {
            frontImageView3.resetImage(null, null);
        }

        if (leftImageView1 != null) {
            leftImageView1.resetImage(null, null);
        }
        if (leftImageView2 != null) {
            leftImageView2.resetImage(null, null);
        }
        if (leftImageView3 != null) {
            leftImageView3.resetImage(null, null);
        }

        if (bottomImageView1 != null) {
            bottomImageView1.resetImage(null, null);
        }
        if (bottomImageView2 != null) {
            bottomImageView2.resetImage(null, null);
        }
        if (bottomImageView3 != null) {
            bottomImageView3.resetImage(null, null);
        }
        if (bottomPoster1 != null) {
            bottomPoster1.resetImage(null, null);
        }
        if (bottomPoster2 != null) {
            bottomPoster2.resetImage(null, null);
        }

        if (bottomPoster3 != null) {
            bottomPoster3.resetImage(null, null);
        }

        if (bottomPoster4 != null) {
            bottomPoster4.resetImage(null, null);
        }

        // Data lists are emptied in place; goodAppModel itself is not cleared here.
        if (functionPosList != null) {
            functionPosList.clear();
        }

        if (bigRecommendList != null) {
            bigRecommendList.clear();
        }

        if (recommendList != null) {
            recommendList.clear();
        }

        if (buttomRecommendList != null) {
            buttomRecommendList.clear();
        }

        // Per-slot left lists, then big, card and bottom-app lists below; the film lists are not
        // among them.
        if (leftList1 != null) {
            leftList1.clear();
        }
        if (leftNotInstalled1 != null) {
            leftNotInstalled1.clear();
        }
        if (leftInstalled1 != null) {
            leftInstalled1.clear();
        }
        if (leftList2 != null) {
            leftList2.clear();
        }
        if (leftNotInstalled2 != null) {
            leftNotInstalled2.clear();
        }
        if (leftInstalled2 != null) {
            leftInstalled2.clear();
        }
        if (leftList3 != null) {
            leftList3.clear();
        }
        if (leftNotInstalled3 != null) {
            leftNotInstalled3.clear();
        }
        if (leftInstalled3 != null) {
            leftInstalled3.clear();
        }

        if (bigList1 != null) {
            bigList1.clear();
        }
        if (bigNotInstalled1 != null) {
            bigNotInstalled1.clear();
        }
        if (bigInstalled1 != null) {
            bigInstalled1.clear();
        }
        if (bigList2 != null) {
            bigList2.clear();
        }
        if (bigNotInstalled2 != null) {
            bigNotInstalled2.clear();
        }
        if (bigInstalled2 != null) {
            bigInstalled2.clear();
        }
        if (bigList3 != null) {
            bigList3.clear();
        }
        if (bigNotInstalled3 != null) {
            bigNotInstalled3.clear();
        }
        if (bigInstalled3 != null) {
            bigInstalled3.clear();
        }
        if (cardList1 != null) {
            cardList1.clear();
        }
        if (cardList2 != null) {
            cardList2.clear();
        }
        if (cardList3 != null) {
            cardList3.clear();
        }
        if (bottomList1 != null) {
            bottomList1.clear();
        }
        if (bottomNotInstalled1 != null) {
            bottomNotInstalled1.clear();
        }
        if (bottomInstalled1 != null) {
            bottomInstalled1.clear();
        }
        if (bottomList2 != null) {
            bottomList2.clear();
        }
        if (bottomNotInstalled2 != null) {
            bottomNotInstalled2.clear();
        }
        if (bottomInstalled2 != null) {
            bottomInstalled2.clear();
        }

        if (bottomList3 != null) {
            bottomList3.clear();
        }
        if (bottomNotInstalled3 != null) {
            bottomNotInstalled3.clear();
        }
        if (bottomInstalled3 != null) {
            bottomInstalled3.clear();
        }

        // Animator fields are dropped last; onHide has already ended any that were running if it
        // ran.
        if (scaleAnim2 != null) {
            scaleAnim2 = null;
        }

        if (scaleAnim4 != null) {
            scaleAnim4 = null;
        }

        if (scaleAnim6 != null) {
            scaleAnim6 = null;
        }

        if (scaleAnim1 != null) {
            scaleAnim1 = null;
        }

        if (scaleAnim3 != null) {
            scaleAnim3 = null;
        }

        if (scaleAnim5 != null) {
            scaleAnim5 = null;
        }

        super.onDestroy();
    }

    /**
     * 解析精品页数据并填充各焦点位
     */
    void bindGoodData() {
        // Without data it falls back to loadHomeData, which then requests the data because
        // goodAppModel is null; with data but no attached activity nothing is bound.
        if (goodAppModel != null) {
            if (getActivity() != null) {
                // Rank badges get their fixed drawables on every bind, since releaseImages and
                // onDestroy clear them.
                rankIcon1.setImageResource(R.drawable.rank_no1);
                rankIcon2.setImageResource(R.drawable.rank_no2);
                rankIcon3.setImageResource(R.drawable.rank_no3);
                rankIcon4.setImageResource(R.drawable.rank_no4);
                rankIcon5.setImageResource(R.drawable.rank_no5);

                // Left slots: count is min(size, 3); e.g. five function entries bind slots 0 to 2
                // and ignore the other two.
                functionPosList = goodAppModel.getFunction();
                if (functionPosList != null && functionPosList.size() > 0) {
                    int count = functionPosList.size() > 3 ? 3 : functionPosList.size();
                    for (int pos = 0; pos < count; pos++) {
                        FocusPosModel postModel = functionPosList.get(pos);
                        switch (pos) {
                            case 0:
                                // Carousel flag and delay come from the server entry, with the
                                // delay raised to at least MIN_CAROUSEL_TIME.
                                leftCarouselFlag1 = postModel.isCarouselFlag();
                                leftCarouselTime1 = postModel.getCarouselTime();
                                if (leftCarouselTime1 < MIN_CAROUSEL_TIME) {
                                    leftCarouselTime1 = MIN_CAROUSEL_TIME;
                                }

                                leftType1 = postModel.getType();
                                leftList1 = postModel.getFocuses();
                                // App slots prefer an app that is not installed: the first five
                                // focuses are split by package install state, and the first
                                // not-installed one is shown, falling back to the first installed
                                // one when all five are installed. A focus without detail is
                                // checked with a null package name.
                                if ("app".equals(leftType1)) {
                                    leftInstalled1 = new ArrayList<GoodFocusAppModel>();
                                    leftNotInstalled1 = new ArrayList<GoodFocusAppModel>();
                                    // A null focus list gives size 0 and skips the loop; otherwise
                                    // size is min(list size, 5), e.g. 7 focuses give 5.
                                    int size = leftList1 == null ? 0 : (leftList1.size() > CAROUSEL_MAX_COUNT
                                            ? CAROUSEL_MAX_COUNT : leftList1.size());
                                    for (int i = 0; i < size; i++) {
                                        GoodFocusAppDetailModel detail = leftList1.get(i)
                                                .getDetail();
                                        String pkg = detail == null ? null : detail.getPkg();
                                        if (CommonUtils.isPackageInstalled(getActivity(), pkg)) {
                                            leftInstalled1.add(leftList1.get(i));
                                        } else {
                                            leftNotInstalled1.add(leftList1.get(i));
                                        }
                                    }

                                    // A list size above zero means at least one focus went into
                                    // one of the two lists, so the get(0) below cannot fail; with
                                    // a null or empty list no model is chosen and no message is
                                    // posted.
                                    if (leftList1 != null && leftList1.size() > 0) {
                                        if (leftNotInstalled1.size() == 0) {
                                            leftModel1 = leftInstalled1.get(0);
                                        } else {
                                            leftModel1 = leftNotInstalled1.get(0);
                                        }

                                        // 4002 is the number rotateLeftFocus1 reschedules for
                                        // itself; it is sent here once the first model is chosen.
                                        mainHandler.sendEmptyMessage(4002);
                                    }
                                } else {
                                    // Other types take the first focus unfiltered, and their
                                    // rotation later cycles the whole list.
                                    if (leftList1 != null && leftList1.size() > 0) {
                                        leftModel1 = leftList1.get(0);
                                        mainHandler.sendEmptyMessage(4002);
                                    }
                                }
                                break;
                            case 1:
                                // Second left tile, same rules as the first with message 4003.
                                leftCarouselFlag2 = postModel.isCarouselFlag();
                                leftCarouselTime2 = postModel.getCarouselTime();
                                if (leftCarouselTime2 < MIN_CAROUSEL_TIME) {
                                    leftCarouselTime2 = MIN_CAROUSEL_TIME;
                                }

                                leftType2 = postModel.getType();
                                leftList2 = postModel.getFocuses();
                                if ("app".equals(leftType2)) {
                                    leftInstalled2 = new ArrayList<GoodFocusAppModel>();
                                    leftNotInstalled2 = new ArrayList<GoodFocusAppModel>();
                                    int size = leftList2 == null ? 0 : (leftList2.size() > CAROUSEL_MAX_COUNT
                                            ? CAROUSEL_MAX_COUNT : leftList2.size());
                                    for (int i = 0; i < size; i++) {
                                        GoodFocusAppDetailModel detail = leftList2.get(i)
                                                .getDetail();
                                        String pkg = detail == null ? null : detail.getPkg();
                                        if (CommonUtils.isPackageInstalled(getActivity(), pkg)) {
                                            leftInstalled2.add(leftList2.get(i));
                                        } else {
                                            leftNotInstalled2.add(leftList2.get(i));
                                        }
                                    }

                                    if (leftList2 != null && leftList2.size() > 0) {
                                        if (leftNotInstalled2.size() == 0) {
                                            leftModel2 = leftInstalled2.get(0);
                                        } else {
                                            leftModel2 = leftNotInstalled2.get(0);
                                        }

                                        mainHandler.sendEmptyMessage(4003);
                                    }
                                } else {
                                    if (leftList2 != null && leftList2.size() > 0) {
                                        leftModel2 = leftList2.get(0);
                                        mainHandler.sendEmptyMessage(4003);
                                    }
                                }
                                break;
                            case 2:
                                // Third left tile, same rules with message 4004.
                                leftCarouselFlag3 = postModel.isCarouselFlag();
                                leftCarouselTime3 = postModel.getCarouselTime();
                                if (leftCarouselTime3 < MIN_CAROUSEL_TIME) {
                                    leftCarouselTime3 = MIN_CAROUSEL_TIME;
                                }

                                leftType3 = postModel.getType();
                                leftList3 = postModel.getFocuses();
                                if ("app".equals(leftType3)) {
                                    leftInstalled3 = new ArrayList<GoodFocusAppModel>();
                                    leftNotInstalled3 = new ArrayList<GoodFocusAppModel>();
                                    int size = leftList3 == null ? 0 : (leftList3.size() > CAROUSEL_MAX_COUNT
                                            ? CAROUSEL_MAX_COUNT : leftList3.size());
                                    for (int i = 0; i < size; i++) {
                                        GoodFocusAppDetailModel detail = leftList3.get(i)
                                                .getDetail();
                                        String pkg = detail == null ? null : detail.getPkg();
                                        if (CommonUtils.isPackageInstalled(getActivity(), pkg)) {
                                            leftInstalled3.add(leftList3.get(i));
                                        } else {
                                            leftNotInstalled3.add(leftList3.get(i));
                                        }
                                    }

                                    if (leftList3 != null && leftList3.size() > 0) {
                                        if (leftNotInstalled3.size() == 0) {
                                            leftModel3 = leftInstalled3.get(0);
                                        } else {
                                            leftModel3 = leftNotInstalled3.get(0);
                                        }

                                        mainHandler.sendEmptyMessage(4004);
                                    }
                                } else {
                                    if (leftList3 != null && leftList3.size() > 0) {
                                        leftModel3 = leftList3.get(0);
                                        mainHandler.sendEmptyMessage(4004);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

                // Big slots: up to three bigRecommend entries, each handed to loadBottomFocusSlot
                // with its index, which fills bigModel1 to 3 and posts 4005 to 4007.
                bigRecommendList = goodAppModel.getBigRecommend();
                if (bigRecommendList != null && bigRecommendList.size() > 0) {
                    int count = bigRecommendList.size() > 3 ? 3 : bigRecommendList.size();
                    for (int pos = 0; pos < count; pos++) {
                        loadBottomFocusSlot(bigRecommendList.get(pos), pos);
                    }
                }

                // Bottom app slots: up to three recommend entries, each handed to
                // loadRightFocusSlot, which fills bottomModel1 to 3 and posts 4008 to 4010.
                recommendList = goodAppModel.getRecommend();
                if (recommendList != null && recommendList.size() > 0) {
                    int count = recommendList.size() > 3 ? 3 : recommendList.size();
                    for (int pos = 0; pos < count; pos++) {
                        loadRightFocusSlot(recommendList.get(pos), pos);
                    }
                }

                // Cards: up to three entries. Each card's first focus goes to the front image and
                // its second, when present, to the back image; they load directly here, with no
                // carousel, install split or message.
                buttomRecommendList = goodAppModel.getButtomRecommend();
                if (buttomRecommendList != null && buttomRecommendList.size() > 0) {
                    int count = buttomRecommendList.size() > 3 ? 3 : buttomRecommendList.size();
                    for (int pos = 0; pos < count; pos++) {
                        FocusPosModel postModel = buttomRecommendList.get(pos);
                        switch (pos) {
                            case 0:
                                // The card type is kept for handleFocusClick; the card's two
                                // models are fixed at bind time.
                                cardType1 = postModel.getType();
                                cardList1 = postModel.getFocuses();
                                // Two or more focuses fill both models; exactly one fills only the
                                // front model.
                                if (cardList1 != null && cardList1.size() > 1) {
                                    cardModel1 = cardList1.get(0);
                                    cardAltModel1 = cardList1.get(1);
                                } else if (cardList1 != null && cardList1.size() > 0) {
                                    cardModel1 = cardList1.get(0);
                                }
                                // Image loads are skipped once the activity is finishing.
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    if (cardModel1 != null && !TextUtils.isEmpty(cardModel1.getImgUrl())) {
                                        frontImageView1.showImageWithPlaceholder(cardModel1.getImgUrl(),
                                                R.drawable.default_500_190);
                                    }
                                    if (cardAltModel1 != null && !TextUtils.isEmpty(cardAltModel1.getImgUrl())) {
                                        backImageView1.showImageWithPlaceholder(cardAltModel1.getImgUrl(),
                                                R.drawable.default_500_190);
                                    }
                                }
                                break;
                            case 1:
                                // Card 2 mirrors card 1 with its own front and back views.
                                cardType2 = postModel.getType();
                                cardList2 = postModel.getFocuses();
                                if (cardList2 != null && cardList2.size() > 1) {
                                    cardModel2 = cardList2.get(0);
                                    cardAltModel2 = cardList2.get(1);
                                } else if (cardList2 != null && cardList2.size() > 0) {
                                    cardModel2 = cardList2.get(0);
                                }
                                if (!getActivity().isFinishing()) {
                                    if (cardModel2 != null && !TextUtils.isEmpty(cardModel2.getImgUrl())) {
                                        frontImageView2.showImageWithPlaceholder(cardModel2.getImgUrl(),
                                                R.drawable.default_500_190);
                                    }
                                    if (cardAltModel2 != null && !TextUtils.isEmpty(cardAltModel2.getImgUrl())) {
                                        backImageView2.showImageWithPlaceholder(cardAltModel2.getImgUrl(),
                                                R.drawable.default_500_190);
                                    }
                                }
                                break;
                            case 2:
                                // Card 3 mirrors card 1 with its own front and back views.
                                cardType3 = postModel.getType();
                                cardList3 = postModel.getFocuses();
                                if (cardList3 != null && cardList3.size() > 1) {
                                    cardModel3 = cardList3.get(0);
                                    cardAltModel3 = cardList3.get(1);
                                } else if (cardList3 != null && cardList3.size() > 0) {
                                    cardModel3 = cardList3.get(0);
                                }
                                if (!getActivity().isFinishing()) {
                                    if (cardModel3 != null && !TextUtils.isEmpty(cardModel3.getImgUrl())) {
                                        frontImageView3.showImageWithPlaceholder(cardModel3.getImgUrl(),
                                                R.drawable.default_500_190);
                                    }
                                    if (cardAltModel3 != null && !TextUtils.isEmpty(cardAltModel3.getImgUrl())) {
                                        backImageView3.showImageWithPlaceholder(cardAltModel3.getImgUrl(),
                                                R.drawable.default_500_190);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

                // Video tabs: up to four entries go to loadVideoSlot; e.g. six entries fill tabs 1
                // to 4 and ignore two.
                videoPosList = goodAppModel.getVideo();
                if (videoPosList != null && videoPosList.size() > 0) {
                    int count = videoPosList.size() > 4 ? 4 : videoPosList.size();
                    for (int pos = 0; pos < count; pos++) {
                        loadVideoSlot(videoPosList.get(pos), pos);
                    }
                }

                // After the tab models are chosen, the big poster shows the selected tab's model;
                // with no video data the models stay null and this changes nothing.
                refreshBigPoster(bottomTabIndex);

                // Ranking: each page copies up to its first five entries into the row fields, then
                // the visible page and focused row are redrawn.
                RankModel rank = goodAppModel.getRank();
                if (rank != null) {
                    if (rank != null) {
                        // Row fields are overwritten only for indexes the lists contain; e.g. a tv
                        // list of three sets tvRank1 to 3 and leaves tvRank4 and 5 as they were.
                        movieRankList = rank.getMovie();
                        tvRankList = rank.getTv();
                        showRankList = rank.getShow();
                        if (movieRankList != null) {
                            if (movieRankList.size() > 0) {
                                movieRank1 = movieRankList.get(0);
                            }
                            if (movieRankList.size() > 1) {
                                movieRank2 = movieRankList.get(1);
                            }
                            if (movieRankList.size() > 2) {
                                movieRank3 = movieRankList.get(2);
                            }
                            if (movieRankList.size() > 3) {
                                movieRank4 = movieRankList.get(3);
                            }
                            if (movieRankList.size() > 4) {
                                movieRank5 = movieRankList.get(4);
                            }
                        }
                        if (tvRankList != null) {
                            if (tvRankList.size() > 0) {
                                tvRank1 = tvRankList.get(0);
                            }
                            if (tvRankList.size() > 1) {
                                tvRank2 = tvRankList.get(1);
                            }
                            if (tvRankList.size() > 2) {
                                tvRank3 = tvRankList.get(2);
                            }
                            if (tvRankList.size() > 3) {
                                tvRank4 = tvRankList.get(3);
                            }
                            if (tvRankList.size() > 4) {
                                tvRank5 = tvRankList.get(4);
                            }
                        }
                        if (showRankList != null) {
                            if (showRankList.size() > 0) {
                                showRank1 = showRankList.get(0);
                            }
                            if (showRankList.size() > 1) {
                                showRank2 = showRankList.get(1);
                            }
                            if (showRankList.size() > 2) {
                                showRank3 = showRankList.get(2);
                            }
                            if (showRankList.size() > 3) {
                                showRank4 = showRankList.get(3);
                            }
                            if (showRankList.size() > 4) {
                                showRank5 = showRankList.get(4);
                            }
                        }
                    }
                    // Redraws with the page and row already selected, so a rebind keeps the
                    // current ranking position.
                    updateRankPage(rankPage, rankFocusIndex);
                }
            }
        } else {
            loadHomeData();
        }
    }

    /**
     * Fills video tab pos (0 to 3) from one video entry. Unlike the left and bottom-app slots, the
     * install split runs for every type, not only for apps; messages 4011 to 4014 match pos 0 to
     * 3.
     */
    private void loadVideoSlot(FocusPosModel postModel, int pos) {
        switch (pos) {
            case 0:
                // The tab's carousel delay is clamped like the others; e.g. 0 from the server
                // becomes 5000 ms.
                filmCarouselFlag1 = postModel.isCarouselFlag();
                filmCarouselTime1 = postModel.getCarouselTime();
                if (filmCarouselTime1 < MIN_CAROUSEL_TIME) {
                    filmCarouselTime1 = MIN_CAROUSEL_TIME;
                }

                filmType1 = postModel.getType();
                filmList1 = postModel.getFocuses();
                if (filmList1 != null && filmList1.size() > 0) {
                    filmInstalled1 = new ArrayList<GoodFocusAppModel>();
                    filmNotInstalled1 = new ArrayList<GoodFocusAppModel>();
                    // Capped at CAROUSEL_MAX_COUNT; e.g. eight films sort only the first five.
                    int size = filmList1.size() > CAROUSEL_MAX_COUNT ? CAROUSEL_MAX_COUNT
                            : filmList1.size();
                    for (int i = 0; i < size; i++) {
                        GoodFocusAppDetailModel detail = filmList1.get(i)
                                .getDetail();
                        String pkg = detail == null ? null : detail.getPkg();
                        if (CommonUtils.isPackageInstalled(getActivity(), pkg)) {
                            filmInstalled1.add(filmList1.get(i));
                        } else {
                            filmNotInstalled1.add(filmList1.get(i));
                        }
                    }

                    // The list is non-empty here, so one of the two lists has an entry and get(0)
                    // is safe.
                    if (filmNotInstalled1.size() == 0) {
                        filmModel1 = filmInstalled1.get(0);
                    } else {
                        filmModel1 = filmNotInstalled1.get(0);
                    }

                    // 4011 is the number rotateFilmFocus1 reschedules for tab 1.
                    mainHandler.sendEmptyMessage(4011);
                }
                break;
            // Tab 2, same rules with message 4012.
            case 1:
                filmCarouselFlag2 = postModel.isCarouselFlag();
                filmCarouselTime2 = postModel.getCarouselTime();
                if (filmCarouselTime2 < MIN_CAROUSEL_TIME) {
                    filmCarouselTime2 = MIN_CAROUSEL_TIME;
                }

                filmType2 = postModel.getType();
                filmList2 = postModel.getFocuses();
                if (filmList2 != null && filmList2.size() > 0) {
                    filmInstalled2 = new ArrayList<GoodFocusAppModel>();
                    filmNotInstalled2 = new ArrayList<GoodFocusAppModel>();
                    int size = filmList2.size() > CAROUSEL_MAX_COUNT ? CAROUSEL_MAX_COUNT
                            : filmList2.size();
                    for (int i = 0; i < size; i++) {
                        GoodFocusAppDetailModel detail = filmList2.get(i)
                                .getDetail();
                        String pkg = detail == null ? null : detail.getPkg();
                        if (CommonUtils.isPackageInstalled(getActivity(), pkg)) {
                            filmInstalled2.add(filmList2.get(i));
                        } else {
                            filmNotInstalled2.add(filmList2.get(i));
                        }
                    }

                    if (filmNotInstalled2.size() == 0) {
                        filmModel2 = filmInstalled2.get(0);
                    } else {
                        filmModel2 = filmNotInstalled2.get(0);
                    }

                    mainHandler.sendEmptyMessage(4012);
                }
                break;
            // Tab 3, same rules with message 4013.
            case 2:
                filmCarouselFlag3 = postModel.isCarouselFlag();
                filmCarouselTime3 = postModel.getCarouselTime();
                if (filmCarouselTime3 < MIN_CAROUSEL_TIME) {
                    filmCarouselTime3 = MIN_CAROUSEL_TIME;
                }

                filmType3 = postModel.getType();
                filmList3 = postModel.getFocuses();
                if (filmList3 != null && filmList3.size() > 0) {
                    filmInstalled3 = new ArrayList<GoodFocusAppModel>();
                    filmNotInstalled3 = new ArrayList<GoodFocusAppModel>();
                    int size = filmList3.size() > CAROUSEL_MAX_COUNT ? CAROUSEL_MAX_COUNT
                            : filmList3.size();
                    for (int i = 0; i < size; i++) {
                        GoodFocusAppDetailModel detail = filmList3.get(i)
                                .getDetail();
                        String pkg = detail == null ? null : detail.getPkg();
                        if (CommonUtils.isPackageInstalled(getActivity(), pkg)) {
                            filmInstalled3.add(filmList3.get(i));
                        } else {
                            filmNotInstalled3.add(filmList3.get(i));
                        }
                    }

                    if (filmNotInstalled3.size() == 0) {
                        filmModel3 = filmInstalled3.get(0);
                    } else {
                        filmModel3 = filmNotInstalled3.get(0);
                    }

                    mainHandler.sendEmptyMessage(4013);
                }
                break;
            // Tab 4, same rules with message 4014.
            case 3:
                filmCarouselFlag4 = postModel.isCarouselFlag();
                filmCarouselTime4 = postModel.getCarouselTime();
                if (filmCarouselTime4 < MIN_CAROUSEL_TIME) {
                    filmCarouselTime4 = MIN_CAROUSEL_TIME;
                }

                filmType4 = postModel.getType();
                filmList4 = postModel.getFocuses();
                if (filmList4 != null && filmList4.size() > 0) {
                    filmInstalled4 = new ArrayList<GoodFocusAppModel>();
                    filmNotInstalled4 = new ArrayList<GoodFocusAppModel>();
                    int size = filmList4.size() > CAROUSEL_MAX_COUNT ? CAROUSEL_MAX_COUNT
                            : filmList4.size();
                    for (int i = 0; i < size; i++) {
                        GoodFocusAppDetailModel detail = filmList4.get(i)
                                .getDetail();
                        String pkg = detail == null ? null : detail.getPkg();
                        if (CommonUtils.isPackageInstalled(getActivity(), pkg)) {
                            filmInstalled4.add(filmList4.get(i));
                        } else {
                            filmNotInstalled4.add(filmList4.get(i));
                        }
                    }

                    if (filmNotInstalled4.size() == 0) {
                        filmModel4 = filmInstalled4.get(0);
                    } else {
                        filmModel4 = filmNotInstalled4.get(0);
                    }

                    mainHandler.sendEmptyMessage(4014);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills big tile slot pos (0 to 2) from one bigRecommend entry. The install split runs for
     * every type, and the two lists are recreated even for a null focus list, which leaves them
     * empty and posts nothing.
     */
    final void loadBottomFocusSlot(FocusPosModel postModel, int pos) {
        switch (pos) {
            case 0:
                bigCarouselFlag1 = postModel.isCarouselFlag();
                bigCarouselTime1 = postModel.getCarouselTime();
                if (bigCarouselTime1 < MIN_CAROUSEL_TIME) {
                    bigCarouselTime1 = MIN_CAROUSEL_TIME;
                }

                bigType1 = postModel.getType();
                bigList1 = postModel.getFocuses();

                bigInstalled1 = new ArrayList<GoodFocusAppModel>();
                bigNotInstalled1 = new ArrayList<GoodFocusAppModel>();
                // min(focus count, 5), or 0 when the list is null.
                int size1 = bigList1 == null ? 0 : (bigList1.size() > CAROUSEL_MAX_COUNT
                        ? CAROUSEL_MAX_COUNT : bigList1.size());
                for (int i = 0; i < size1; i++) {
                    GoodFocusAppDetailModel detail = bigList1.get(i)
                            .getDetail();
                    String pkg = detail == null ? null : detail.getPkg();
                    if (CommonUtils.isPackageInstalled(getActivity(), pkg)) {
                        bigInstalled1.add(bigList1.get(i));
                    } else {
                        bigNotInstalled1.add(bigList1.get(i));
                    }
                }

                // With at least one focus, the first not-installed one wins, else the first
                // installed one.
                if (bigList1 != null && bigList1.size() > 0) {
                    if (bigNotInstalled1.size() == 0) {
                        bigModel1 = bigInstalled1.get(0);
                    } else {
                        bigModel1 = bigNotInstalled1.get(0);
                    }

                    // 4005 is the number rotateBigFocus1 reschedules for slot 0.
                    mainHandler.sendEmptyMessage(4005);
                }
                break;
            // Slot 1, same rules with message 4006.
            case 1:
                bigCarouselFlag2 = postModel.isCarouselFlag();
                bigCarouselTime2 = postModel.getCarouselTime();
                if (bigCarouselTime2 < MIN_CAROUSEL_TIME) {
                    bigCarouselTime2 = MIN_CAROUSEL_TIME;
                }

                bigType2 = postModel.getType();
                bigList2 = postModel.getFocuses();

                bigInstalled2 = new ArrayList<GoodFocusAppModel>();
                bigNotInstalled2 = new ArrayList<GoodFocusAppModel>();
                int size2 = bigList2 == null ? 0 : (bigList2.size() > CAROUSEL_MAX_COUNT
                        ? CAROUSEL_MAX_COUNT : bigList2.size());
                for (int i = 0; i < size2; i++) {
                    GoodFocusAppDetailModel detail = bigList2.get(i)
                            .getDetail();
                    String pkg = detail == null ? null : detail.getPkg();
                    if (CommonUtils.isPackageInstalled(getActivity(), pkg)) {
                        bigInstalled2.add(bigList2.get(i));
                    } else {
                        bigNotInstalled2.add(bigList2.get(i));
                    }
                }

                if (bigList2 != null && bigList2.size() > 0) {
                    if (bigNotInstalled2.size() == 0) {
                        bigModel2 = bigInstalled2.get(0);
                    } else {
                        bigModel2 = bigNotInstalled2.get(0);
                    }

                    mainHandler.sendEmptyMessage(4006);
                }
                break;
            // Slot 2, same rules with message 4007.
            case 2:
                bigCarouselFlag3 = postModel.isCarouselFlag();
                bigCarouselTime3 = postModel.getCarouselTime();
                if (bigCarouselTime3 < MIN_CAROUSEL_TIME) {
                    bigCarouselTime3 = MIN_CAROUSEL_TIME;
                }

                bigType3 = postModel.getType();
                bigList3 = postModel.getFocuses();

                bigInstalled3 = new ArrayList<GoodFocusAppModel>();
                bigNotInstalled3 = new ArrayList<GoodFocusAppModel>();
                int size3 = bigList3 == null ? 0 : (bigList3.size() > CAROUSEL_MAX_COUNT
                        ? CAROUSEL_MAX_COUNT : bigList3.size());
                for (int i = 0; i < size3; i++) {
                    GoodFocusAppDetailModel detail = bigList3.get(i)
                            .getDetail();
                    String pkg = detail == null ? null : detail.getPkg();
                    if (CommonUtils.isPackageInstalled(getActivity(), pkg)) {
                        bigInstalled3.add(bigList3.get(i));
                    } else {
                        bigNotInstalled3.add(bigList3.get(i));
                    }
                }

                if (bigList3 != null && bigList3.size() > 0) {
                    if (bigNotInstalled3.size() == 0) {
                        bigModel3 = bigInstalled3.get(0);
                    } else {
                        bigModel3 = bigNotInstalled3.get(0);
                    }

                    mainHandler.sendEmptyMessage(4007);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills bottom app slot pos (0 to 2) from one recommend entry, with the left slots' rules:
     * 'app' types prefer a not-installed focus among the first five, other types take the first
     * focus.
     */
    final void loadRightFocusSlot(FocusPosModel postModel, int pos) {
        switch (pos) {
            case 0:
                bottomCarouselFlag1 = postModel.isCarouselFlag();
                bottomCarouselTime1 = postModel.getCarouselTime();
                if (bottomCarouselTime1 < MIN_CAROUSEL_TIME) {
                    bottomCarouselTime1 = MIN_CAROUSEL_TIME;
                }

                bottomType1 = postModel.getType();
                bottomList1 = postModel.getFocuses();
                // Only 'app' slots build the installed and not-installed lists; rotateBottomFocus1
                // reads them only for that type.
                if ("app".equals(bottomType1)) {
                    bottomInstalled1 = new ArrayList<GoodFocusAppModel>();
                    bottomNotInstalled1 = new ArrayList<GoodFocusAppModel>();
                    int size1 = bottomList1 == null ? 0 : (bottomList1.size() > CAROUSEL_MAX_COUNT
                            ? CAROUSEL_MAX_COUNT : bottomList1.size());
                    for (int i = 0; i < size1; i++) {
                        GoodFocusAppDetailModel detail = bottomList1.get(i)
                                .getDetail();
                        String pkg = detail == null ? null : detail.getPkg();
                        if (CommonUtils.isPackageInstalled(getActivity(), pkg)) {
                            bottomInstalled1.add(bottomList1.get(i));
                        } else {
                            bottomNotInstalled1.add(bottomList1.get(i));
                        }
                    }

                    if (bottomList1 != null && bottomList1.size() > 0) {
                        if (bottomNotInstalled1.size() == 0) {
                            bottomModel1 = bottomInstalled1.get(0);
                        } else {
                            bottomModel1 = bottomNotInstalled1.get(0);
                        }

                        // 4008 is the number rotateBottomFocus1 reschedules for slot 0.
                        mainHandler.sendEmptyMessage(4008);
                    }
                } else {
                    // Non-app slot with focuses: first focus, same message.
                    if (bottomList1 != null && bottomList1.size() > 0) {
                        bottomModel1 = bottomList1.get(0);
                        mainHandler.sendEmptyMessage(4008);
                    }
                }
                break;
            // Slot 1, same rules with message 4009.
            case 1:
                bottomCarouselFlag2 = postModel.isCarouselFlag();
                bottomCarouselTime2 = postModel.getCarouselTime();
                if (bottomCarouselTime2 < MIN_CAROUSEL_TIME) {
                    bottomCarouselTime2 = MIN_CAROUSEL_TIME;
                }

                bottomType2 = postModel.getType();
                bottomList2 = postModel.getFocuses();
                if ("app".equals(bottomType2)) {
                    bottomInstalled2 = new ArrayList<GoodFocusAppModel>();
                    bottomNotInstalled2 = new ArrayList<GoodFocusAppModel>();
                    int size2 = bottomList2 == null ? 0 : (bottomList2.size() > CAROUSEL_MAX_COUNT
                            ? CAROUSEL_MAX_COUNT : bottomList2.size());
                    for (int i = 0; i < size2; i++) {
                        GoodFocusAppDetailModel detail = bottomList2.get(i)
                                .getDetail();
                        String pkg = detail == null ? null : detail.getPkg();
                        if (CommonUtils.isPackageInstalled(getActivity(), pkg)) {
                            bottomInstalled2.add(bottomList2.get(i));
                        } else {
                            bottomNotInstalled2.add(bottomList2.get(i));
                        }
                    }

                    if (bottomList2 != null && bottomList2.size() > 0) {
                        if (bottomNotInstalled2.size() == 0) {
                            bottomModel2 = bottomInstalled2.get(0);
                        } else {
                            bottomModel2 = bottomNotInstalled2.get(0);
                        }

                        mainHandler.sendEmptyMessage(4009);
                    }
                } else {
                    if (bottomList2 != null && bottomList2.size() > 0) {
                        bottomModel2 = bottomList2.get(0);
                        mainHandler.sendEmptyMessage(4009);
                    }
                }
                break;
            // Slot 2, same rules with message 4010.
            case 2:
                bottomCarouselFlag3 = postModel.isCarouselFlag();
                bottomCarouselTime3 = postModel.getCarouselTime();
                if (bottomCarouselTime3 < MIN_CAROUSEL_TIME) {
                    bottomCarouselTime3 = MIN_CAROUSEL_TIME;
                }

                bottomType3 = postModel.getType();
                bottomList3 = postModel.getFocuses();
                if ("app".equals(bottomType3)) {
                    bottomInstalled3 = new ArrayList<GoodFocusAppModel>();
                    bottomNotInstalled3 = new ArrayList<GoodFocusAppModel>();
                    int size3 = bottomList3 == null ? 0 : (bottomList3.size() > CAROUSEL_MAX_COUNT
                            ? CAROUSEL_MAX_COUNT : bottomList3.size());
                    for (int i = 0; i < size3; i++) {
                        GoodFocusAppDetailModel detail = bottomList3.get(i)
                                .getDetail();
                        String pkg = detail == null ? null : detail.getPkg();
                        if (CommonUtils.isPackageInstalled(getActivity(), pkg)) {
                            bottomInstalled3.add(bottomList3.get(i));
                        } else {
                            bottomNotInstalled3.add(bottomList3.get(i));
                        }
                    }

                    if (bottomList3 != null && bottomList3.size() > 0) {
                        if (bottomNotInstalled3.size() == 0) {
                            bottomModel3 = bottomInstalled3.get(0);
                        } else {
                            bottomModel3 = bottomNotInstalled3.get(0);
                        }

                        mainHandler.sendEmptyMessage(4010);
                    }
                } else {
                    if (bottomList3 != null && bottomList3.size() > 0) {
                        bottomModel3 = bottomList3.get(0);
                        mainHandler.sendEmptyMessage(4010);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reuses data already held by posting 4001; only when goodAppModel is null does it request the
     * quality home data through RequestDao, with a GoodAppCallback built from this fragment and
     * the activity.
     */
    final void loadHomeData() {
        if (goodAppModel != null) {
            mainHandler.sendEmptyMessage(4001);
        } else {
            RequestDao.getHomeDataByFocusType(getActivity(), "quality",
                    new GoodAppCallback(this, getActivity(),
                            new GoodAppResponseType(this).getType()));
        }
    }

    /**
     * One carousel step for left tile 1: shows the current model's image, then, when rotation
     * applies, advances to the next model, calls fadeOutView and reschedules 4002 after
     * leftCarouselTime1. App slots cycle only the not-installed list and need at least two
     * entries; other types need two focuses. When rotation does not apply, nothing here re-posts
     * 4002.
     */
    void rotateLeftFocus1() {
        if (leftList1 != null && leftList1.size() > 0 && leftModel1 != null
                && !TextUtils.isEmpty(leftModel1.getImgUrl())) {
            leftImageView1.showImageWithPlaceholder(leftModel1.getImgUrl(), R.drawable.default_298_167);
        }
        // E.g. three not-installed apps and index 2: the index becomes 3, wraps to 0, and the
        // first app is next.
        if ("app".equals(leftType1)) {
            if (leftCarouselFlag1 && leftNotInstalled1.size() > 1) {
                leftIndex1++;
                if (leftIndex1 >= leftNotInstalled1.size()) {
                    leftIndex1 = 0;
                }
                leftModel1 = leftNotInstalled1.get(leftIndex1);
                fadeOutView(leftImageView1);
                // Removing first keeps a single pending 4002 even if this runs twice before the
                // delay ends.
                mainHandler.removeMessages(4002);
                mainHandler.sendEmptyMessageDelayed(4002, leftCarouselTime1);
            }
        } else if (leftCarouselFlag1 && leftList1.size() > 1) {
            // Non-app types use the whole focus list, which is not capped at five; e.g. seven
            // focuses cycle indexes 0 to 6 and then wrap to 0.
            leftIndex1++;
            if (leftIndex1 >= leftList1.size()) {
                leftIndex1 = 0;
            }
            leftModel1 = leftList1.get(leftIndex1);
            fadeOutView(leftImageView1);
            mainHandler.removeMessages(4002);
            mainHandler.sendEmptyMessageDelayed(4002, leftCarouselTime1);
        }
    }

    /**
     * Left tile 2: same step with message 4003 and leftCarouselTime2.
     */
    void rotateLeftFocus2() {
        if (leftList2 != null && leftList2.size() > 0 && leftModel2 != null
                && !TextUtils.isEmpty(leftModel2.getImgUrl())) {
            leftImageView2.showImageWithPlaceholder(leftModel2.getImgUrl(), R.drawable.default_298_167);
        }
        if ("app".equals(leftType2)) {
            if (leftCarouselFlag2 && leftNotInstalled2.size() > 1) {
                leftIndex2++;
                if (leftIndex2 >= leftNotInstalled2.size()) {
                    leftIndex2 = 0;
                }
                leftModel2 = leftNotInstalled2.get(leftIndex2);
                fadeOutView(leftImageView2);
                mainHandler.removeMessages(4003);
                mainHandler.sendEmptyMessageDelayed(4003, leftCarouselTime2);
            }
        } else if (leftCarouselFlag2 && leftList2.size() > 1) {
            // Full-list cycle for left tile 2.
            leftIndex2++;
            if (leftIndex2 >= leftList2.size()) {
                leftIndex2 = 0;
            }
            leftModel2 = leftList2.get(leftIndex2);
            fadeOutView(leftImageView2);
            mainHandler.removeMessages(4003);
            mainHandler.sendEmptyMessageDelayed(4003, leftCarouselTime2);
        }
    }

    /**
     * Left tile 3: same step with message 4004 and leftCarouselTime3.
     */
    void rotateLeftFocus3() {
        if (leftList3 != null && leftList3.size() > 0 && leftModel3 != null
                && !TextUtils.isEmpty(leftModel3.getImgUrl())) {
            leftImageView3.showImageWithPlaceholder(leftModel3.getImgUrl(), R.drawable.default_298_167);
        }
        if ("app".equals(leftType3)) {
            if (leftCarouselFlag3 && leftNotInstalled3.size() > 1) {
                leftIndex3++;
                if (leftIndex3 >= leftNotInstalled3.size()) {
                    leftIndex3 = 0;
                }
                leftModel3 = leftNotInstalled3.get(leftIndex3);
                fadeOutView(leftImageView3);
                mainHandler.removeMessages(4004);
                mainHandler.sendEmptyMessageDelayed(4004, leftCarouselTime3);
            }
        } else if (leftCarouselFlag3 && leftList3.size() > 1) {
            // Full-list cycle for left tile 3.
            leftIndex3++;
            if (leftIndex3 >= leftList3.size()) {
                leftIndex3 = 0;
            }
            leftModel3 = leftList3.get(leftIndex3);
            fadeOutView(leftImageView3);
            mainHandler.removeMessages(4004);
            mainHandler.sendEmptyMessageDelayed(4004, leftCarouselTime3);
        }
    }

    /**
     * Carousel step for big tile 1 with the 394x540 placeholder: app slots cycle the not-installed
     * list, other types the full list, rescheduling 4005 after bigCarouselTime1. The full-list
     * cycle is not capped at five, since only the install split is.
     */
    void rotateBigFocus1() {
        if (bigList1 != null && bigList1.size() > 0 && bigModel1 != null
                && !TextUtils.isEmpty(bigModel1.getImgUrl())) {
            bigImageView1.showImageWithPlaceholder(bigModel1.getImgUrl(), R.drawable.default_394_540);
        }
        if ("app".equals(bigType1)) {
            if (bigCarouselFlag1 && bigNotInstalled1.size() > 1) {
                bigIndex1++;
                if (bigIndex1 >= bigNotInstalled1.size()) {
                    bigIndex1 = 0;
                }
                bigModel1 = bigNotInstalled1.get(bigIndex1);
                fadeOutView(bigImageView1);
                mainHandler.removeMessages(4005);
                mainHandler.sendEmptyMessageDelayed(4005, bigCarouselTime1);
            }
        } else if (bigCarouselFlag1 && bigList1.size() > 1) {
            // Full-list cycle for big tile 1.
            bigIndex1++;
            if (bigIndex1 >= bigList1.size()) {
                bigIndex1 = 0;
            }
            bigModel1 = bigList1.get(bigIndex1);
            fadeOutView(bigImageView1);
            mainHandler.removeMessages(4005);
            mainHandler.sendEmptyMessageDelayed(4005, bigCarouselTime1);
        }
    }

    /**
     * Big tile 2: same step with message 4006 and bigCarouselTime2.
     */
    void rotateBigFocus2() {
        if (bigList2 != null && bigList2.size() > 0 && bigModel2 != null
                && !TextUtils.isEmpty(bigModel2.getImgUrl())) {
            bigImageView2.showImageWithPlaceholder(bigModel2.getImgUrl(), R.drawable.default_394_540);
        }
        if ("app".equals(bigType2)) {
            if (bigCarouselFlag2 && bigNotInstalled2.size() > 1) {
                bigIndex2++;
                if (bigIndex2 >= bigNotInstalled2.size()) {
                    bigIndex2 = 0;
                }
                bigModel2 = bigNotInstalled2.get(bigIndex2);
                fadeOutView(bigImageView2);
                mainHandler.removeMessages(4006);
                mainHandler.sendEmptyMessageDelayed(4006, bigCarouselTime2);
            }
        } else if (bigCarouselFlag2 && bigList2.size() > 1) {
            // Full-list cycle for big tile 2.
            bigIndex2++;
            if (bigIndex2 >= bigList2.size()) {
                bigIndex2 = 0;
            }
            bigModel2 = bigList2.get(bigIndex2);
            fadeOutView(bigImageView2);
            mainHandler.removeMessages(4006);
            mainHandler.sendEmptyMessageDelayed(4006, bigCarouselTime2);
        }
    }

    /**
     * Big tile 3: same step with message 4007 and bigCarouselTime3.
     */
    void rotateBigFocus3() {
        if (bigList3 != null && bigList3.size() > 0 && bigModel3 != null
                && !TextUtils.isEmpty(bigModel3.getImgUrl())) {
            bigImageView3.showImageWithPlaceholder(bigModel3.getImgUrl(), R.drawable.default_394_540);
        }
        if ("app".equals(bigType3)) {
            if (bigCarouselFlag3 && bigNotInstalled3.size() > 1) {
                bigIndex3++;
                if (bigIndex3 >= bigNotInstalled3.size()) {
                    bigIndex3 = 0;
                }
                bigModel3 = bigNotInstalled3.get(bigIndex3);
                fadeOutView(bigImageView3);
                mainHandler.removeMessages(4007);
                mainHandler.sendEmptyMessageDelayed(4007, bigCarouselTime3);
            }
        } else if (bigCarouselFlag3 && bigList3.size() > 1) {
            // Full-list cycle for big tile 3.
            bigIndex3++;
            if (bigIndex3 >= bigList3.size()) {
                bigIndex3 = 0;
            }
            bigModel3 = bigList3.get(bigIndex3);
            fadeOutView(bigImageView3);
            mainHandler.removeMessages(4007);
            mainHandler.sendEmptyMessageDelayed(4007, bigCarouselTime3);
        }
    }

    /**
     * Bottom app tile 1: same step with the 500x250 placeholder, message 4008 and
     * bottomCarouselTime1.
     */
    void rotateBottomFocus1() {
        if (bottomList1 != null && bottomList1.size() > 0 && bottomModel1 != null
                && !TextUtils.isEmpty(bottomModel1.getImgUrl())) {
            bottomImageView1.showImageWithPlaceholder(bottomModel1.getImgUrl(), R.drawable.default_500_250);
        }
        if ("app".equals(bottomType1)) {
            if (bottomCarouselFlag1 && bottomNotInstalled1.size() > 1) {
                bottomIndex1++;
                if (bottomIndex1 >= bottomNotInstalled1.size()) {
                    bottomIndex1 = 0;
                }
                bottomModel1 = bottomNotInstalled1.get(bottomIndex1);
                fadeOutView(bottomImageView1);
                mainHandler.removeMessages(4008);
                mainHandler.sendEmptyMessageDelayed(4008, bottomCarouselTime1);
            }
        } else if (bottomCarouselFlag1 && bottomList1.size() > 1) {
            // Full-list cycle for bottom app tile 1.
            bottomIndex1++;
            if (bottomIndex1 >= bottomList1.size()) {
                bottomIndex1 = 0;
            }
            bottomModel1 = bottomList1.get(bottomIndex1);
            fadeOutView(bottomImageView1);
            mainHandler.removeMessages(4008);
            mainHandler.sendEmptyMessageDelayed(4008, bottomCarouselTime1);
        }
    }

    /**
     * Bottom app tile 2: message 4009 and bottomCarouselTime2.
     */
    void rotateBottomFocus2() {
        if (bottomList2 != null && bottomList2.size() > 0 && bottomModel2 != null
                && !TextUtils.isEmpty(bottomModel2.getImgUrl())) {
            bottomImageView2.showImageWithPlaceholder(bottomModel2.getImgUrl(), R.drawable.default_500_250);
        }
        if ("app".equals(bottomType2)) {
            if (bottomCarouselFlag2 && bottomNotInstalled2.size() > 1) {
                bottomIndex2++;
                if (bottomIndex2 >= bottomNotInstalled2.size()) {
                    bottomIndex2 = 0;
                }
                bottomModel2 = bottomNotInstalled2.get(bottomIndex2);
                fadeOutView(bottomImageView2);
                mainHandler.removeMessages(4009);
                mainHandler.sendEmptyMessageDelayed(4009, bottomCarouselTime2);
            }
        } else if (bottomCarouselFlag2 && bottomList2.size() > 1) {
            // Full-list cycle for bottom app tile 2.
            bottomIndex2++;
            if (bottomIndex2 >= bottomList2.size()) {
                bottomIndex2 = 0;
            }
            bottomModel2 = bottomList2.get(bottomIndex2);
            fadeOutView(bottomImageView2);
            mainHandler.removeMessages(4009);
            mainHandler.sendEmptyMessageDelayed(4009, bottomCarouselTime2);
        }
    }

    /**
     * Bottom app tile 3: message 4010 and bottomCarouselTime3.
     */
    void rotateBottomFocus3() {
        if (bottomList3 != null && bottomList3.size() > 0 && bottomModel3 != null
                && !TextUtils.isEmpty(bottomModel3.getImgUrl())) {
            bottomImageView3.showImageWithPlaceholder(bottomModel3.getImgUrl(), R.drawable.default_500_250);
        }
        if ("app".equals(bottomType3)) {
            if (bottomCarouselFlag3 && bottomNotInstalled3.size() > 1) {
                bottomIndex3++;
                if (bottomIndex3 >= bottomNotInstalled3.size()) {
                    bottomIndex3 = 0;
                }
                bottomModel3 = bottomNotInstalled3.get(bottomIndex3);
                fadeOutView(bottomImageView3);
                mainHandler.removeMessages(4010);
                mainHandler.sendEmptyMessageDelayed(4010, bottomCarouselTime3);
            }
        } else if (bottomCarouselFlag3 && bottomList3.size() > 1) {
            // Full-list cycle for bottom app tile 3.
            bottomIndex3++;
            if (bottomIndex3 >= bottomList3.size()) {
                bottomIndex3 = 0;
            }
            bottomModel3 = bottomList3.get(bottomIndex3);
            fadeOutView(bottomImageView3);
            mainHandler.removeMessages(4010);
            mainHandler.sendEmptyMessageDelayed(4010, bottomCarouselTime3);
        }
    }

    /**
     * Video tab 1 step: shows the cut image on the tab thumbnail, then cycles when the carousel
     * flag is on; 'media' slots cycle the not-installed list from loadVideoSlot, other types the
     * full list, rescheduling 4011. This method does not touch the big poster; refreshBigPoster
     * does that on tab focus.
     */
    void rotateFilmFocus1() {
        if (filmList1 != null && filmList1.size() > 0 && filmModel1 != null
                && !TextUtils.isEmpty(filmModel1.getImgUrlCut())) {
            bottomPoster1.showImageWithPlaceholder(filmModel1.getImgUrlCut(), R.drawable.default_205_115);
        }
        if ("media".equals(filmType1)) {
            // The 'media' case needs at least two not-installed films among the first five.
            if (filmCarouselFlag1 && filmNotInstalled1.size() > 1) {
                filmIndex1++;
                if (filmIndex1 >= filmNotInstalled1.size()) {
                    filmIndex1 = 0;
                }
                filmModel1 = filmNotInstalled1.get(filmIndex1);
                fadeOutView(bottomPoster1);
                mainHandler.removeMessages(4011);
                mainHandler.sendEmptyMessageDelayed(4011, filmCarouselTime1);
            }
        } else if (filmCarouselFlag1 && filmList1.size() > 1) {
            // Other types cycle every focus in the list, wrapping at its end.
            filmIndex1++;
            if (filmIndex1 >= filmList1.size()) {
                filmIndex1 = 0;
            }
            filmModel1 = filmList1.get(filmIndex1);
            fadeOutView(bottomPoster1);
            mainHandler.removeMessages(4011);
            mainHandler.sendEmptyMessageDelayed(4011, filmCarouselTime1);
        }
    }

    /**
     * Tab 2: same step with message 4012 and filmCarouselTime2.
     */
    void rotateFilmFocus2() {
        if (filmList2 != null && filmList2.size() > 0 && filmModel2 != null
                && !TextUtils.isEmpty(filmModel2.getImgUrlCut())) {
            bottomPoster2.showImageWithPlaceholder(filmModel2.getImgUrlCut(), R.drawable.default_205_115);
        }
        if ("media".equals(filmType2)) {
            if (filmCarouselFlag2 && filmNotInstalled2.size() > 1) {
                filmIndex2++;
                if (filmIndex2 >= filmNotInstalled2.size()) {
                    filmIndex2 = 0;
                }
                filmModel2 = filmNotInstalled2.get(filmIndex2);
                fadeOutView(bottomPoster2);
                mainHandler.removeMessages(4012);
                mainHandler.sendEmptyMessageDelayed(4012, filmCarouselTime2);
            }
        } else if (filmCarouselFlag2 && filmList2.size() > 1) {
            // Full-list cycle for tab 2.
            filmIndex2++;
            if (filmIndex2 >= filmList2.size()) {
                filmIndex2 = 0;
            }
            filmModel2 = filmList2.get(filmIndex2);
            fadeOutView(bottomPoster2);
            mainHandler.removeMessages(4012);
            mainHandler.sendEmptyMessageDelayed(4012, filmCarouselTime2);
        }
    }

    /**
     * Tab 3: same step with message 4013 and filmCarouselTime3.
     */
    void rotateFilmFocus3() {
        if (filmList3 != null && filmList3.size() > 0 && filmModel3 != null
                && !TextUtils.isEmpty(filmModel3.getImgUrlCut())) {
            bottomPoster3.showImageWithPlaceholder(filmModel3.getImgUrlCut(), R.drawable.default_205_115);
        }
        if ("media".equals(filmType3)) {
            if (filmCarouselFlag3 && filmNotInstalled3.size() > 1) {
                filmIndex3++;
                if (filmIndex3 >= filmNotInstalled3.size()) {
                    filmIndex3 = 0;
                }
                filmModel3 = filmNotInstalled3.get(filmIndex3);
                fadeOutView(bottomPoster3);
                mainHandler.removeMessages(4013);
                mainHandler.sendEmptyMessageDelayed(4013, filmCarouselTime3);
            }
        } else if (filmCarouselFlag3 && filmList3.size() > 1) {
            // Full-list cycle for tab 3.
            filmIndex3++;
            if (filmIndex3 >= filmList3.size()) {
                filmIndex3 = 0;
            }
            filmModel3 = filmList3.get(filmIndex3);
            fadeOutView(bottomPoster3);
            mainHandler.removeMessages(4013);
            mainHandler.sendEmptyMessageDelayed(4013, filmCarouselTime3);
        }
    }

    /**
     * Tab 4: same step with message 4014 and filmCarouselTime4.
     */
    void rotateFilmFocus4() {
        if (filmList4 != null && filmList4.size() > 0 && filmModel4 != null
                && !TextUtils.isEmpty(filmModel4.getImgUrlCut())) {
            bottomPoster4.showImageWithPlaceholder(filmModel4.getImgUrlCut(), R.drawable.default_205_115);
        }
        if ("media".equals(filmType4)) {
            if (filmCarouselFlag4 && filmNotInstalled4.size() > 1) {
                filmIndex4++;
                if (filmIndex4 >= filmNotInstalled4.size()) {
                    filmIndex4 = 0;
                }
                filmModel4 = filmNotInstalled4.get(filmIndex4);
                fadeOutView(bottomPoster4);
                mainHandler.removeMessages(4014);
                mainHandler.sendEmptyMessageDelayed(4014, filmCarouselTime4);
            }
        } else if (filmCarouselFlag4 && filmList4.size() > 1) {
            // Full-list cycle for tab 4.
            filmIndex4++;
            if (filmIndex4 >= filmList4.size()) {
                filmIndex4 = 0;
            }
            filmModel4 = filmList4.get(filmIndex4);
            fadeOutView(bottomPoster4);
            mainHandler.removeMessages(4014);
            mainHandler.sendEmptyMessageDelayed(4014, filmCarouselTime4);
        }
    }

    /**
     * Resets every image the page shows, including the ranking poster, and clears the badge
     * drawables; unlike onDestroy it keeps every field, so a later bindGoodData can load them
     * again.
     */
    void releaseImages() {
        if (leftImageView1 != null) {
            leftImageView1.resetImage(null, null);
        }
        if (leftImageView2 != null) {
            leftImageView2.resetImage(null, null);
        }
        if (leftImageView3 != null) {
            leftImageView3.resetImage(null, null);
        }
        if (bigImageView1 != null) {
            bigImageView1.resetImage(null, null);
        }
        if (bigImageView2 != null) {
            bigImageView2.resetImage(null, null);
        }
        if (bigImageView3 != null) {
            bigImageView3.resetImage(null, null);
        }
        if (bottomImageView1 != null) {
            bottomImageView1.resetImage(null, null);
        }
        if (bottomImageView2 != null) {
            bottomImageView2.resetImage(null, null);
        }
        if (bottomImageView3 != null) {
            bottomImageView3.resetImage(null, null);
        }
        if (backImageView1 != null) {
            backImageView1.resetImage(null, null);
        }
        if (backImageView2 != null) {
            backImageView2.resetImage(null, null);
        }
        if (backImageView3 != null) {
            backImageView3.resetImage(null, null);
        }
        if (frontImageView1 != null) {
            frontImageView1.resetImage(null, null);
        }
        if (frontImageView2 != null) {
            frontImageView2.resetImage(null, null);
        }
        if (frontImageView3 != null) {
            frontImageView3.resetImage(null, null);
        }
        if (posterView != null) {
            posterView.resetImage(null, null);
        }
        if (bottomPoster1 != null) {
            bottomPoster1.resetImage(null, null);
        }
        if (bottomPoster2 != null) {
            bottomPoster2.resetImage(null, null);
        }
        if (bottomPoster3 != null) {
            bottomPoster3.resetImage(null, null);
        }
        if (bottomPoster4 != null) {
            bottomPoster4.resetImage(null, null);
        }
        if (bigRankPoster != null) {
            bigRankPoster.resetImage(null, null);
        }
        if (posterView != null) {
            posterView.resetImage(null, null);
        }
        if (rankIcon1 != null) {
            rankIcon1.setImageDrawable(null);
        }
        if (rankIcon2 != null) {
            rankIcon2.setImageDrawable(null);
        }
        if (rankIcon3 != null) {
            rankIcon3.setImageDrawable(null);
        }
        if (rankIcon4 != null) {
            rankIcon4.setImageDrawable(null);
        }
        if (rankIcon5 != null) {
            rankIcon5.setImageDrawable(null);
        }
    }

    /**
     * Posts ScrollDownPageTask on mainHandler 100 ms later, the same task and delay onKey uses for
     * cards 1 and 2.
     */
    void postScrollDownPage() {
        mainHandler.postDelayed(new ScrollDownPageTask(this), 100);
    }

    /**
     * Ranking rows update rankFocusIndex and redraw the detail panel only on gaining focus. Video
     * tabs record focus in bottomFocused on both gain and loss, switch bottomTabIndex and the big
     * poster only when a different tab gains focus, and always refresh the arrows.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            // Row one also redraws the big video poster for the current tab, which the other rows
            // do not.
            case R.id.rl_one:
                if (hasFocus) {
                    rankFocusIndex = 0;
                    refreshBigPoster(bottomTabIndex);
                    updateRankPage(rankPage, rankFocusIndex);

                }
                break;
            case R.id.rl_two:
                if (hasFocus) {
                    rankFocusIndex = 1;
                    updateRankPage(rankPage, rankFocusIndex);
                }
                break;
            case R.id.rl_three:
                if (hasFocus) {
                    rankFocusIndex = 2;
                    updateRankPage(rankPage, rankFocusIndex);
                }
                break;
            case R.id.rl_four:
                if (hasFocus) {
                    rankFocusIndex = 3;
                    updateRankPage(rankPage, rankFocusIndex);
                }
                break;
            case R.id.rl_five:
                if (hasFocus) {
                    rankFocusIndex = 4;
                    updateRankPage(rankPage, rankFocusIndex);
                }
                break;
            case R.id.rl_bottom_1:
                bottomFocused = hasFocus;
                if (hasFocus) {
                    // The check skips reloading the poster when the already-selected tab regains
                    // focus.
                    if (bottomTabIndex != 1) {
                        bottomTabIndex = 1;
                        refreshBigPoster(bottomTabIndex);
                    }
                }
                // Runs on loss too, so the selected tab's arrow can appear once bottomFocused is
                // false.
                updateArrowVisibility();
                break;
            case R.id.rl_bottom_2:
                bottomFocused = hasFocus;
                if (hasFocus) {
                    if (bottomTabIndex != 2) {
                        bottomTabIndex = 2;
                        refreshBigPoster(bottomTabIndex);
                    }
                }
                updateArrowVisibility();
                break;
            case R.id.rl_bottom_3:
                bottomFocused = hasFocus;
                if (hasFocus) {
                    if (bottomTabIndex != 3) {
                        bottomTabIndex = 3;
                        refreshBigPoster(bottomTabIndex);
                    }
                }
                updateArrowVisibility();
                break;
            case R.id.rl_bottom_4:
                bottomFocused = hasFocus;
                if (hasFocus) {
                    if (bottomTabIndex != 4) {
                        bottomTabIndex = 4;
                        refreshBigPoster(bottomTabIndex);
                    }
                }
                updateArrowVisibility();
                break;
            default:
                break;
        }
    }

    /**
     * Acts only on key-down D-pad presses and always returns false, so the framework still moves
     * focus. The next-focus IDs set here apply to the same press, because a view's key listener
     * runs before the framework's focus search.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            switch (view.getId()) {
                case R.id.rl_big_1:
                    // Left from big tile 1 goes to left tile 1.
                    bigMetro1.setNextFocusLeftId(leftMetro1.getId());
                    break;
                case R.id.rl_one:
                    // Left on a row pages the ranking back and pins focus on that row; on page 0
                    // it lets focus leave to the last video tab. E.g. from page 2, two presses
                    // reach page 0 and a third moves to bottomMetro4.
                    if (rankPage > 0) {
                        rankPage--;
                        updateTipText(rankPage);
                        updateRankPage(rankPage, rankFocusIndex);

                        // Pointing left at itself keeps focus on the row while the page changes.
                        rankMetro1.setNextFocusLeftId(rankMetro1.getId());
                    } else {
                        // Page 0: this press leaves the ranking for the last video tab.
                        rankMetro1.setNextFocusLeftId(bottomMetro4.getId());
                    }

                    break;
                case R.id.rl_two:
                    if (rankPage > 0) {
                        rankPage--;
                        updateTipText(rankPage);
                        updateRankPage(rankPage, rankFocusIndex);

                        rankMetro2.setNextFocusLeftId(rankMetro2.getId());
                    } else {
                        rankMetro2.setNextFocusLeftId(bottomMetro4.getId());
                    }
                    break;
                case R.id.rl_three:
                    if (rankPage > 0) {
                        rankPage--;
                        updateTipText(rankPage);
                        updateRankPage(rankPage, rankFocusIndex);

                        rankMetro3.setNextFocusLeftId(rankMetro3.getId());
                    } else {
                        rankMetro3.setNextFocusLeftId(bottomMetro4.getId());
                    }
                    break;
                case R.id.rl_four:
                    if (rankPage > 0) {
                        rankPage--;
                        updateTipText(rankPage);
                        updateRankPage(rankPage, rankFocusIndex);

                        rankMetro4.setNextFocusLeftId(rankMetro4.getId());
                    } else {
                        rankMetro4.setNextFocusLeftId(bottomMetro4.getId());
                    }
                    break;
                case R.id.rl_five:
                    if (rankPage > 0) {
                        rankPage--;
                        updateTipText(rankPage);
                        updateRankPage(rankPage, rankFocusIndex);

                        rankMetro5.setNextFocusLeftId(rankMetro5.getId());
                    } else {
                        rankMetro5.setNextFocusLeftId(bottomMetro4.getId());
                    }
                    break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Right never leaves the ranking: each row points right at itself, and the page
            // advances up to 2; at page 2 further presses change nothing.
            switch (view.getId()) {
                case R.id.rl_one:
                    rankMetro1.setNextFocusRightId(rankMetro1.getId());

                    if (rankPage < 2) {
                        rankPage++;
                        updateTipText(rankPage);
                        updateRankPage(rankPage, rankFocusIndex);
                    }
                    break;
                case R.id.rl_two:
                    rankMetro2.setNextFocusRightId(rankMetro2.getId());
                    if (rankPage < 2) {
                        rankPage++;
                        updateTipText(rankPage);
                        updateRankPage(rankPage, rankFocusIndex);
                    }
                    break;
                case R.id.rl_three:
                    rankMetro3.setNextFocusRightId(rankMetro3.getId());
                    if (rankPage < 2) {
                        rankPage++;
                        updateTipText(rankPage);
                        updateRankPage(rankPage, rankFocusIndex);
                    }
                    break;
                case R.id.rl_four:
                    rankMetro4.setNextFocusRightId(rankMetro4.getId());
                    if (rankPage < 2) {
                        rankPage++;
                        updateTipText(rankPage);
                        updateRankPage(rankPage, rankFocusIndex);
                    }
                    break;
                case R.id.rl_five:
                    rankMetro5.setNextFocusRightId(rankMetro5.getId());
                    if (rankPage < 2) {
                        rankPage++;
                        updateTipText(rankPage);
                        updateRankPage(rankPage, rankFocusIndex);
                    }
                    break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // D-pad up cases.
            switch (view.getId()) {
                case R.id.rl_bottom_app_1:
                case R.id.rl_bottom_app_2:
                    // Up from the first two bottom apps goes to the first video tab; the third has
                    // no case here.
                    bottomAppMetro1.setNextFocusUpId(bottomMetro1.getId());
                    bottomAppMetro2.setNextFocusUpId(bottomMetro1.getId());

                    break;
                // Up from row one or any video tab posts ScrollToTopTask 50 ms later.
                case R.id.rl_one:
                case R.id.rl_bottom_1:
                case R.id.rl_bottom_2:
                case R.id.rl_bottom_3:
                case R.id.rl_bottom_4:
                    Handler delayHandler = new Handler();
                    delayHandler.postDelayed(new ScrollToTopTask(this), 50);
                    break;
                case R.id.rl_card_1:
                case R.id.rl_card_2:
                case R.id.rl_card_3:
                    // Moving up on a card restores the flags and sends messages 0 to 2 at once,
                    // without the five-second wait onShow uses.
                    focusEnabled = true;
                    resumed = true;
                    visible = true;
                    animHandler.sendEmptyMessage(0);
                    animHandler.sendEmptyMessage(1);
                    animHandler.sendEmptyMessage(2);
                    break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            switch (view.getId()) {
                case R.id.rl_bottom_app_1:
                case R.id.rl_bottom_app_2:
                case R.id.rl_bottom_app_3:
                    // Down from a bottom app broadcasts skip.down with tab_type 101 and a
                    // column_type per tile, 302 to 304; this fragment's own SkipReceiver also
                    // receives it.
                    Intent intent1 = new Intent("com.nortator.tvos.appstore.skip.down");
                    intent1.putExtra("tab_type", 101);
                    switch (view.getId()) {
                        case R.id.rl_bottom_app_1:
                            intent1.putExtra("column_type", 302);
                            break;
                        case R.id.rl_bottom_app_2:
                            intent1.putExtra("column_type", 303);
                            break;
                        case R.id.rl_bottom_app_3:
                            intent1.putExtra("column_type", 304);
                            break;
                    }
                    // Sent through LocalBroadcastManager, so only receivers inside this app get
                    // it.
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent1);
                    break;
                case R.id.rl_big_1:
                case R.id.rl_big_2:
                case R.id.rl_big_3:
                    // Leaving big tiles downward clears the flags and sends message 4.
                    focusEnabled = false;
                    resumed = false;
                    visible = false;
                    animHandler.sendEmptyMessage(4);
                    break;
                case R.id.rl_card_1:
                case R.id.rl_card_2:
                    // Cards 1 and 2 post ScrollDownPageTask after 100 ms and then clear the flags
                    // and send message 4.
                    mainHandler.postDelayed(new ScrollDownPageTask(this), 100);
                    focusEnabled = false;
                    resumed = false;
                    visible = false;
                    animHandler.sendEmptyMessage(4);
                    break;
                case R.id.rl_card_3:
                    // Card 3 posts FineScrollRunnable instead, with the same delay and the same
                    // flag changes.
                    mainHandler.postDelayed(new FineScrollRunnable(this), 100);
                    focusEnabled = false;
                    resumed = false;
                    visible = false;
                    animHandler.sendEmptyMessage(4);
                    break;

                case R.id.rl_left_3:
                    // Left tile 3 only clears the flags and sends message 4; it posts no scroll
                    // task.
                    focusEnabled = false;
                    resumed = false;
                    visible = false;
                    animHandler.sendEmptyMessage(4);
                    break;
            }
        }
        // Never consumes the key, so the normal focus move follows.
        return false;
    }

    @Override
    public void onStop() {
        LogUtil.log(TAG, "onStop");
        super.onStop();
    }

    /**
     * Fades a view to transparent over 500 ms and keeps it there through fill-after. The listener
     * is attached after startAnimation, which still takes effect because the animation begins on
     * the next drawn frame; what follows the fade is left to ImageLoadListener.
     */
    void fadeOutView(final ImageView view) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        view.startAnimation(animation);

        animation.setAnimationListener(new ImageLoadListener(this, view));
    }

    /**
     * Reverse of fadeOutView: 0 to 1 over 500 ms, kept at full opacity, with no listener.
     */
    void fadeInView(ImageView view) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Writes the five names for page (0 movie, 1 tv, 2 show) and fills the detail panel for row
     * position 0 to 4. A null entry keeps whatever text the row had; a page outside 0 to 2 changes
     * nothing.
     */
    private void updateRankPage(int page, int position) {
        switch (page) {
            case 0:
                if (movieRank1 != null) {
                    rankName1.setText(movieRank1.getName());
                }
                if (movieRank2 != null) {
                    rankName2.setText(movieRank2.getName());
                }
                if (movieRank3 != null) {
                    rankName3.setText(movieRank3.getName());
                }
                if (movieRank4 != null) {
                    rankName4.setText(movieRank4.getName());
                }
                if (movieRank5 != null) {
                    rankName5.setText(movieRank5.getName());
                }

                // Detail panel follows the focused row; e.g. position 2 shows movieRank3.
                switch (position) {
                    case 0:
                        showRankPoster(movieRank1);
                        break;
                    case 1:
                        showRankPoster(movieRank2);
                        break;
                    case 2:
                        showRankPoster(movieRank3);
                        break;
                    case 3:
                        showRankPoster(movieRank4);
                        break;
                    case 4:
                        showRankPoster(movieRank5);
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                if (tvRank1 != null) {
                    rankName1.setText(tvRank1.getName());
                }
                if (tvRank2 != null) {
                    rankName2.setText(tvRank2.getName());
                }
                if (tvRank3 != null) {
                    rankName3.setText(tvRank3.getName());
                }
                if (tvRank4 != null) {
                    rankName4.setText(tvRank4.getName());
                }
                if (tvRank5 != null) {
                    rankName5.setText(tvRank5.getName());
                }

                // Same for the tv page; e.g. position 4 shows tvRank5.
                switch (position) {
                    case 0:
                        showRankPoster(tvRank1);
                        break;
                    case 1:
                        showRankPoster(tvRank2);
                        break;
                    case 2:
                        showRankPoster(tvRank3);
                        break;
                    case 3:
                        showRankPoster(tvRank4);
                        break;
                    case 4:
                        showRankPoster(tvRank5);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                if (showRank1 != null) {
                    rankName1.setText(showRank1.getName());
                }
                if (showRank2 != null) {
                    rankName2.setText(showRank2.getName());
                }
                if (showRank3 != null) {
                    rankName3.setText(showRank3.getName());
                }
                if (showRank4 != null) {
                    rankName4.setText(showRank4.getName());
                }
                if (showRank5 != null) {
                    rankName5.setText(showRank5.getName());
                }

                // Same for the show page; e.g. position 0 shows showRank1.
                switch (position) {
                    case 0:
                        showRankPoster(showRank1);
                        break;
                    case 1:
                        showRankPoster(showRank2);
                        break;
                    case 2:
                        showRankPoster(showRank3);
                        break;
                    case 3:
                        showRankPoster(showRank4);
                        break;
                    case 4:
                        showRankPoster(showRank5);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * A null entry leaves the panel as it was. Score and tag fall back to a single space when
     * empty; the play count is the number with a fixed suffix, e.g. 1200 becomes 1200 followed by
     * that suffix.
     */
    private void showRankPoster(MovieRankModel movieModel) {
        if (movieModel != null) {
            bigRankPoster.showImageWithPlaceholder(movieModel.getPoster(),
                    R.drawable.default_216_311);
            bigRankScore.setText(TextUtils.isEmpty(movieModel.getScore()) ? " " : movieModel.getScore());
            bigRankCount.setText(String.valueOf(movieModel.getViewCount())
                    + "人播放");

            String tagText = SubtypeFormatter.format(movieModel.getSubtype());
            bigRankTag.setText(TextUtils.isEmpty(tagText) ? " " : tagText);
        }
    }

    /**
     * Logs the click to MobclickAgent and Statis with page and row, then opens DetailFilmActivity
     * with the entry ID as a string, e.g. ID 42 becomes "42". A Statis failure is caught and
     * printed, so it cannot stop the launch; a null entry does nothing at all.
     */
    private void openRankFilm(MovieRankModel model, int currentPage,
                              int position, String eventName, String fromType) {
        if (model != null) {
            HashMap<String, String> event = new HashMap<String, String>();
            event.put("currentPage", String.valueOf(currentPage));
            event.put("position", position + "");
            MobclickAgent.onEvent(getActivity(), eventName, event);
            try {
                Statis.onEvent(eventName, event);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            int id = model.getId();

            Intent intent = new Intent(getActivity(), DetailFilmActivity.class);
            intent.putExtra("filmId", String.valueOf(id));
            intent.putExtra("filmvName", model.getName());
            intent.putExtra("from", fromType);
            startActivity(intent);
        }
    }

    /**
     * Ends only running animators, which jumps each to its final value and fires its end
     * listeners; null or idle ones are skipped.
     */
    static void endAnimators(ObjectAnimator first, ObjectAnimator second) {
        if (first != null) {
            if (first.isRunning()) {
                first.end();
            }
        }

        if (second != null) {
            if (second.isRunning()) {
                second.end();
            }
        }
    }

    /**
     * Instance form of endAnimators with the same effect.
     */
    void stopAnimators(ObjectAnimator first, ObjectAnimator second) {
        endAnimators(first, second);
    }

    /**
     * Used by the 'app' route: logs type and position to both analytics calls, then opens
     * DetailActivity with the package, background image and source tag. A null detail skips both
     * logging and launch.
     */
    private void openDetailActivity(GoodFocusAppDetailModel detail, int position,
                                    String fromType, String type, String eventName) {
        if (detail != null) {
            HashMap<String, String> event = new HashMap<String, String>();
            event.put("type", type);
            event.put("position", position + "");
            MobclickAgent.onEvent(getActivity(), eventName, event);
            try {
                Statis.onEvent(eventName, event);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("pkg", detail.getPkg());
            intent.putExtra("bgImg", detail.getBgImg());
            intent.putExtra("from", fromType);
            startActivity(intent);
        }
    }

    /**
     * Routes a tile click by slot type: 'app' opens app detail, 'sub' a subject page, 'ad' an ad
     * page, 'native' one of six fixed screens, 'media' the film detail and 'singleapp' a
     * single-app page. Positions are the codes from onClickEvent; any type or position not listed
     * does nothing. E.g. type 'sub' with position 5 opens bigModel2's subject.
     */
    private void handleFocusClick(String type, int position) {
        if ("app".equals(type)) {
            HashMap<String, String> event = new HashMap<String, String>();
            event.put("type", "app");
            event.put("position", position + "");

            // Each position reads the slot's model field as it stands at click time.
            switch (position) {
                case 1:
                    if (leftModel1 != null) {
                        openDetailActivity(leftModel1.getDetail(), position,
                                "from_good_left_tj_u_1", "app",
                                "u_good_left_tj_u_1");
                    }
                    break;
                case 2:
                    if (leftModel2 != null) {
                        openDetailActivity(leftModel2.getDetail(), position,
                                "from_good_left_tj_u_2", "app",
                                "u_good_left_tj_u_2");
                    }
                    break;
                case 3:
                    if (leftModel3 != null) {
                        openDetailActivity(leftModel3.getDetail(), position,
                                "from_good_left_tj_u_3", "app",
                                "u_good_left_tj_u_3");
                    }
                    break;
                // Big tiles use source and event names numbered 1 to 3.
                case 4:
                    if (bigModel1 != null) {
                        openDetailActivity(bigModel1.getDetail(), position,
                                "from_good_tj_u_1", "app", "u_good_tj_u_1");
                    }
                    break;
                case 5:
                    if (bigModel2 != null) {
                        openDetailActivity(bigModel2.getDetail(), position,
                                "from_good_tj_u_2", "app", "u_good_tj_u_2");
                    }
                    break;
                case 6:
                    if (bigModel3 != null) {
                        openDetailActivity(bigModel3.getDetail(), position,
                                "from_good_tj_u_3", "app", "u_good_tj_u_3");
                    }
                    break;
                // Bottom apps use names numbered 7 to 9.
                case 7:
                    if (bottomModel1 != null) {
                        openDetailActivity(bottomModel1.getDetail(), position,
                                "from_good_tj_u_7", "app", "u_good_tj_u_7");
                    }
                    break;
                case 8:
                    if (bottomModel2 != null) {
                        openDetailActivity(bottomModel2.getDetail(), position,
                                "from_good_tj_u_8", "app", "u_good_tj_u_8");
                    }
                    break;
                case 9:
                    if (bottomModel3 != null) {
                        openDetailActivity(bottomModel3.getDetail(), position,
                                "from_good_tj_u_9", "app", "u_good_tj_u_9");
                    }
                    break;
                case 10:
                    // Cards pick the front or back model by counter parity; e.g. bigSlotIndex 4
                    // opens cardModel1 and 5 opens cardAltModel1, whose event name carries the
                    // suffix _1 while the source tag stays the same.
                    if (bigSlotIndex % 2 == 0) {
                        if (cardModel1 != null) {
                            openDetailActivity(cardModel1.getDetail(), position,
                                    "from_good_tj_u_4", "app",
                                    "u_good_tj_u_4");
                        }
                    } else {
                        if (cardAltModel1 != null) {
                            openDetailActivity(cardAltModel1.getDetail(),
                                    position, "from_good_tj_u_4", "app",
                                    "u_good_tj_u_4_1");
                        }
                    }
                    break;
                case 11:
                    if (rankSlotIndex % 2 == 0) {
                        if (cardModel2 != null) {
                            openDetailActivity(cardModel2.getDetail(), position,
                                    "from_good_tj_u_5", "app",
                                    "u_good_tj_u_5");
                        }
                    } else {
                        if (cardAltModel2 != null) {
                            openDetailActivity(cardAltModel2.getDetail(),
                                    position, "from_good_tj_u_5", "app",
                                    "u_good_tj_u_5_1");
                        }
                    }
                    break;
                case 12:
                    if (cardSlotIndex % 2 == 0) {
                        if (cardModel3 != null) {
                            openDetailActivity(cardModel3.getDetail(), position,
                                    "from_good_tj_u_6", "app",
                                    "u_good_tj_u_6");
                        }
                    } else {
                        if (cardAltModel3 != null) {
                            openDetailActivity(cardAltModel3.getDetail(),
                                    position, "from_good_tj_u_6", "app",
                                    "u_good_tj_u_6_1");
                        }
                    }
                    break;
                // Video tabs 21 to 24 use the film source and event names.
                case 21:
                    if (filmModel1 != null) {
                        openDetailActivity(filmModel1.getDetail(), position,
                                "from_good_film_1", "app", "u_good_film_1");
                    }
                    break;
                case 22:
                    if (filmModel2 != null) {
                        openDetailActivity(filmModel2.getDetail(), position,
                                "from_good_film_2", "app", "u_good_film_2");
                    }
                    break;
                case 23:
                    if (filmModel3 != null) {
                        openDetailActivity(filmModel3.getDetail(), position,
                                "from_good_film_3", "app", "u_good_film_3");
                    }
                    break;
                case 24:
                    if (filmModel4 != null) {
                        openDetailActivity(filmModel4.getDetail(), position,
                                "from_good_film_4", "app", "u_good_film_4");
                    }
                    break;
            }
        } else if ("sub".equals(type)) {
            HashMap<String, String> event = new HashMap<String, String>();
            event.put("type", "sub");
            event.put("position", position + "");

            switch (position) {
                // Left tile 1: event u_good_left_tj_u_1 with type sub and position 1.
                case 1:
                    if (leftModel1 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_left_tj_u_1",
                                event);
                        try {
                            Statis.onEvent("u_good_left_tj_u_1", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                SubjectDetailActivity.class);
                        intent1.putExtra("subjectId", leftModel1.getDetail()
                                .getSubjectId());
                        startActivity(intent1);
                    }
                    break;
                case 2:
                    if (leftModel2 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_left_tj_u_2",
                                event);
                        try {
                            Statis.onEvent("u_good_left_tj_u_2", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                SubjectDetailActivity.class);
                        intent1.putExtra("subjectId", leftModel2.getDetail()
                                .getSubjectId());
                        startActivity(intent1);
                    }
                    break;
                case 3:
                    if (leftModel3 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_left_tj_u_3",
                                event);
                        try {
                            Statis.onEvent("u_good_left_tj_u_3", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                SubjectDetailActivity.class);
                        intent1.putExtra("subjectId", leftModel3.getDetail()
                                .getSubjectId());
                        startActivity(intent1);
                    }
                    break;
                // Big tile 1, position 4: event u_good_tj_u_1.
                case 4:
                    if (bigModel1 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_tj_u_1", event);
                        try {
                            Statis.onEvent("u_good_tj_u_1", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                SubjectDetailActivity.class);
                        intent1.putExtra("subjectId", bigModel1.getDetail()
                                .getSubjectId());
                        startActivity(intent1);
                    }
                    break;
                case 5:
                    if (bigModel2 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_tj_u_2", event);
                        try {
                            Statis.onEvent("u_good_tj_u_2", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                SubjectDetailActivity.class);
                        intent1.putExtra("subjectId", bigModel2.getDetail()
                                .getSubjectId());
                        startActivity(intent1);
                    }
                    break;
                case 6:
                    if (bigModel3 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_tj_u_3", event);
                        try {
                            Statis.onEvent("u_good_tj_u_3", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                SubjectDetailActivity.class);
                        intent1.putExtra("subjectId", bigModel3.getDetail()
                                .getSubjectId());
                        startActivity(intent1);
                    }
                    break;
                // Bottom app 1, position 7: event u_good_tj_u_7.
                case 7:
                    if (bottomModel1 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_tj_u_7", event);
                        try {
                            Statis.onEvent("u_good_tj_u_7", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                SubjectDetailActivity.class);
                        intent1.putExtra("subjectId", bottomModel1.getDetail()
                                .getSubjectId());
                        startActivity(intent1);
                    }
                    break;
                case 8:
                    if (bottomModel2 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_tj_u_8", event);
                        try {
                            Statis.onEvent("u_good_tj_u_8", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                SubjectDetailActivity.class);
                        intent1.putExtra("subjectId", bottomModel2.getDetail()
                                .getSubjectId());
                        startActivity(intent1);
                    }
                    break;
                case 9:
                    if (bottomModel3 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_tj_u_9", event);
                        try {
                            Statis.onEvent("u_good_tj_u_9", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                SubjectDetailActivity.class);
                        intent1.putExtra("subjectId", bottomModel3.getDetail()
                                .getSubjectId());
                        startActivity(intent1);
                    }
                    break;
                // Card 1 by bigSlotIndex parity, with the _1 event for the back model.
                case 10:
                    if (bigSlotIndex % 2 == 0) {
                        if (cardModel1 != null) {
                            MobclickAgent.onEvent(getActivity(), "u_good_tj_u_4",
                                    event);
                            try {
                                Statis.onEvent("u_good_tj_u_4", event);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            Intent intent1 = new Intent(getActivity(),
                                    SubjectDetailActivity.class);
                            intent1.putExtra("subjectId", cardModel1.getDetail()
                                    .getSubjectId());
                            startActivity(intent1);
                        }
                    } else {
                        if (cardAltModel1 != null) {
                            MobclickAgent.onEvent(getActivity(), "u_good_tj_u_4_1",
                                    event);
                            try {
                                Statis.onEvent("u_good_tj_u_4_1", event);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            Intent intent1 = new Intent(getActivity(),
                                    SubjectDetailActivity.class);
                            intent1.putExtra("subjectId", cardAltModel1
                                    .getDetail().getSubjectId());
                            startActivity(intent1);
                        }
                    }
                    break;
                // Card 2 by rankSlotIndex parity.
                case 11:
                    if (rankSlotIndex % 2 == 0) {
                        if (cardModel2 != null) {
                            MobclickAgent.onEvent(getActivity(), "u_good_tj_u_5",
                                    event);
                            try {
                                Statis.onEvent("u_good_tj_u_5", event);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            Intent intent1 = new Intent(getActivity(),
                                    SubjectDetailActivity.class);
                            intent1.putExtra("subjectId", cardModel2.getDetail()
                                    .getSubjectId());
                            startActivity(intent1);
                        }
                    } else {
                        if (cardAltModel2 != null) {
                            MobclickAgent.onEvent(getActivity(), "u_good_tj_u_5_1",
                                    event);
                            try {
                                Statis.onEvent("u_good_tj_u_5_1", event);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            Intent intent1 = new Intent(getActivity(),
                                    SubjectDetailActivity.class);
                            intent1.putExtra("subjectId", cardAltModel2
                                    .getDetail().getSubjectId());
                            startActivity(intent1);
                        }
                    }
                    break;
                // Card 3 by cardSlotIndex parity.
                case 12:
                    if (cardSlotIndex % 2 == 0) {
                        if (cardModel3 != null) {
                            MobclickAgent.onEvent(getActivity(), "u_good_tj_u_6",
                                    event);
                            try {
                                Statis.onEvent("u_good_tj_u_6", event);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            Intent intent1 = new Intent(getActivity(),
                                    SubjectDetailActivity.class);
                            intent1.putExtra("subjectId", cardModel3.getDetail()
                                    .getSubjectId());
                            startActivity(intent1);
                        }
                    } else {
                        if (cardAltModel3 != null) {
                            MobclickAgent.onEvent(getActivity(), "u_good_tj_u_6_1",
                                    event);
                            try {
                                Statis.onEvent("u_good_tj_u_6_1", event);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            Intent intent1 = new Intent(getActivity(),
                                    SubjectDetailActivity.class);
                            intent1.putExtra("subjectId", cardAltModel3
                                    .getDetail().getSubjectId());
                            startActivity(intent1);
                        }
                    }
                    break;
                // Video tab 1, position 21: event u_good_film_1.
                case 21:
                    if (filmModel1 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_film_1",
                                event);
                        try {
                            Statis.onEvent("u_good_film_1", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                SubjectDetailActivity.class);
                        intent1.putExtra("subjectId", filmModel1.getDetail()
                                .getSubjectId());
                        startActivity(intent1);
                    }
                    break;
                case 22:
                    if (filmModel2 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_film_2",
                                event);
                        try {
                            Statis.onEvent("u_good_film_2", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                SubjectDetailActivity.class);
                        intent1.putExtra("subjectId", filmModel2.getDetail()
                                .getSubjectId());
                        startActivity(intent1);
                    }
                    break;
                case 23:
                    if (filmModel3 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_film_3",
                                event);
                        try {
                            Statis.onEvent("u_good_film_3", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                SubjectDetailActivity.class);
                        intent1.putExtra("subjectId", filmModel3.getDetail()
                                .getSubjectId());
                        startActivity(intent1);
                    }
                    break;
                case 24:
                    if (filmModel4 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_film_4",
                                event);
                        try {
                            Statis.onEvent("u_good_film_4", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                SubjectDetailActivity.class);
                        intent1.putExtra("subjectId", filmModel4.getDetail()
                                .getSubjectId());
                        startActivity(intent1);
                    }
                    break;
            }
        } else if ("ad".equals(type)) {
            HashMap<String, String> event = new HashMap<String, String>();
            event.put("type", "ad");
            event.put("position", position + "");

            switch (position) {
                case 1:
                    if (leftModel1 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_left_tj_u_1",
                                event);
                        try {
                            Statis.onEvent("u_good_left_tj_u_1", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                AdActivity.class);
                        intent1.putExtra("adUrl", leftModel1.getDetail()
                                .getAdUrl());
                        startActivity(intent1);
                    }
                    break;
                case 2:
                    if (leftModel2 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_left_tj_u_2",
                                event);
                        try {
                            Statis.onEvent("u_good_left_tj_u_2", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                AdActivity.class);
                        intent1.putExtra("adUrl", leftModel2.getDetail()
                                .getAdUrl());
                        startActivity(intent1);
                    }
                    break;
                case 3:
                    if (leftModel3 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_left_tj_u_3",
                                event);
                        try {
                            Statis.onEvent("u_good_left_tj_u_3", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                AdActivity.class);
                        intent1.putExtra("adUrl", leftModel3.getDetail()
                                .getAdUrl());
                        startActivity(intent1);
                    }
                    break;
                case 4:
                    if (bigModel1 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_tj_u_1", event);
                        try {
                            Statis.onEvent("u_good_tj_u_1", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                AdActivity.class);
                        intent1.putExtra("adUrl", bigModel1.getDetail()
                                .getAdUrl());
                        startActivity(intent1);
                    }
                    break;
                case 5:
                    if (bigModel2 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_tj_u_2", event);
                        try {
                            Statis.onEvent("u_good_tj_u_2", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                AdActivity.class);
                        intent1.putExtra("adUrl", bigModel2.getDetail()
                                .getAdUrl());
                        startActivity(intent1);
                    }
                    break;
                case 6:
                    if (bigModel3 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_tj_u_3", event);
                        try {
                            Statis.onEvent("u_good_tj_u_3", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                AdActivity.class);
                        intent1.putExtra("adUrl", bigModel3.getDetail()
                                .getAdUrl());
                        startActivity(intent1);
                    }
                    break;
                case 7:
                    if (bottomModel1 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_tj_u_7", event);
                        try {
                            Statis.onEvent("u_good_tj_u_7", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                AdActivity.class);
                        intent1.putExtra("adUrl", bottomModel1.getDetail()
                                .getAdUrl());
                        startActivity(intent1);
                    }
                    break;
                case 8:
                    if (bottomModel2 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_tj_u_8", event);
                        try {
                            Statis.onEvent("u_good_tj_u_8", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                AdActivity.class);
                        intent1.putExtra("adUrl", bottomModel2.getDetail()
                                .getAdUrl());
                        startActivity(intent1);
                    }
                    break;
                case 9:
                    if (bottomModel3 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_tj_u_9", event);
                        try {
                            Statis.onEvent("u_good_tj_u_9", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                AdActivity.class);
                        intent1.putExtra("adUrl", bottomModel3.getDetail()
                                .getAdUrl());
                        startActivity(intent1);
                    }
                    break;
                // Cards resolve front or back by the same parity rule as in the other routes.
                case 10:
                    if (bigSlotIndex % 2 == 0) {
                        if (cardModel1 != null) {
                            MobclickAgent.onEvent(getActivity(), "u_good_tj_u_4",
                                    event);
                            try {
                                Statis.onEvent("u_good_tj_u_4", event);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            Intent intent1 = new Intent(getActivity(),
                                    AdActivity.class);
                            intent1.putExtra("adUrl", cardModel1.getDetail()
                                    .getAdUrl());
                            startActivity(intent1);
                        }
                    } else {
                        if (cardAltModel1 != null) {
                            MobclickAgent.onEvent(getActivity(), "u_good_tj_u_4_1",
                                    event);
                            try {
                                Statis.onEvent("u_good_tj_u_4_1", event);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            Intent intent1 = new Intent(getActivity(),
                                    AdActivity.class);
                            intent1.putExtra("adUrl", cardAltModel1.getDetail()
                                    .getAdUrl());
                            startActivity(intent1);
                        }
                    }
                    break;
                case 11:
                    if (rankSlotIndex % 2 == 0) {
                        if (cardModel2 != null) {
                            MobclickAgent.onEvent(getActivity(), "u_good_tj_u_5",
                                    event);
                            try {
                                Statis.onEvent("u_good_tj_u_5", event);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            Intent intent1 = new Intent(getActivity(),
                                    AdActivity.class);
                            intent1.putExtra("adUrl", cardModel2.getDetail()
                                    .getAdUrl());
                            startActivity(intent1);
                        }
                    } else {
                        if (cardAltModel2 != null) {
                            MobclickAgent.onEvent(getActivity(), "u_good_tj_u_5_1",
                                    event);
                            try {
                                Statis.onEvent("u_good_tj_u_5_1", event);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            Intent intent1 = new Intent(getActivity(),
                                    AdActivity.class);
                            intent1.putExtra("adUrl", cardAltModel2.getDetail()
                                    .getAdUrl());
                            startActivity(intent1);
                        }
                    }
                    break;
                case 12:
                    if (cardSlotIndex % 2 == 0) {
                        if (cardModel3 != null) {
                            MobclickAgent.onEvent(getActivity(), "u_good_tj_u_6",
                                    event);
                            try {
                                Statis.onEvent("u_good_tj_u_6", event);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            Intent intent1 = new Intent(getActivity(),
                                    AdActivity.class);
                            intent1.putExtra("adUrl", cardModel3.getDetail()
                                    .getAdUrl());
                            startActivity(intent1);
                        }
                    } else {
                        if (cardAltModel3 != null) {
                            MobclickAgent.onEvent(getActivity(), "u_good_tj_u_6_1",
                                    event);
                            try {
                                Statis.onEvent("u_good_tj_u_6_1", event);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            Intent intent1 = new Intent(getActivity(),
                                    AdActivity.class);
                            intent1.putExtra("adUrl", cardAltModel3.getDetail()
                                    .getAdUrl());
                            startActivity(intent1);
                        }
                    }
                    break;
                case 21:
                    if (filmModel1 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_film_1",
                                event);
                        try {
                            Statis.onEvent("u_good_film_1", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                AdActivity.class);
                        intent1.putExtra("adUrl", filmModel1.getDetail()
                                .getAdUrl());
                        startActivity(intent1);
                    }
                    break;
                case 22:
                    if (filmModel2 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_film_2",
                                event);
                        try {
                            Statis.onEvent("u_good_film_2", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                AdActivity.class);
                        intent1.putExtra("adUrl", filmModel2.getDetail()
                                .getAdUrl());
                        startActivity(intent1);
                    }
                    break;
                case 23:
                    if (filmModel3 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_film_3",
                                event);
                        try {
                            Statis.onEvent("u_good_film_3", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                AdActivity.class);
                        intent1.putExtra("adUrl", filmModel3.getDetail()
                                .getAdUrl());
                        startActivity(intent1);
                    }
                    break;
                case 24:
                    if (filmModel4 != null) {
                        MobclickAgent.onEvent(getActivity(), "u_good_film_4",
                                event);
                        try {
                            Statis.onEvent("u_good_film_4", event);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                AdActivity.class);
                        intent1.putExtra("adUrl", filmModel4.getDetail()
                                .getAdUrl());
                        startActivity(intent1);
                    }
                    break;
            }
        } else if ("native".equals(type)) {
            GoodFocusAppModel model = null;
            switch (position) {
                case 1:
                    model = leftModel1;
                    break;
                case 2:
                    model = leftModel2;
                    break;
                case 3:
                    model = leftModel3;
                    break;
                case 4:
                    model = bigModel1;
                    break;
                case 5:
                    model = bigModel2;
                    break;
                case 6:
                    model = bigModel3;
                    break;
                case 7:
                    model = bottomModel1;
                    break;
                case 8:
                    model = bottomModel2;
                    break;
                case 9:
                    model = bottomModel3;
                    break;
                case 10:
                    if (bigSlotIndex % 2 == 0) {
                        model = cardModel1;
                    } else {
                        model = cardAltModel1;
                    }
                    break;
                case 11:
                    if (rankSlotIndex % 2 == 0) {
                        model = cardModel2;
                    } else {
                        model = cardAltModel2;
                    }
                    break;
                case 12:
                    if (cardSlotIndex % 2 == 0) {
                        model = cardModel3;
                    } else {
                        model = cardAltModel3;
                    }
                    break;
                case 21:
                    model = filmModel1;
                    break;
                case 22:
                    model = filmModel2;
                    break;
                case 23:
                    model = filmModel3;
                    break;
                case 24:
                    model = filmModel4;
                    break;

            }

            // A missing model or detail opens nothing.
            if (model != null) {
                GoodFocusAppDetailModel detail = model.getDetail();
                if (detail != null) {
                    String nobjectId = detail.getNobjectID();
                    // Values "1" to "6" each open a different activity with its own event; any
                    // other value, an empty one or null, opens nothing.
                    if (!TextUtils.isEmpty(nobjectId) && "1".equals(nobjectId)) {
                        // For "1" the activity starts before logging; for the other values logging
                        // comes first.
                        Intent intent = new Intent(getActivity(),
                                LotteryCenterActivity.class);
                        startActivity(intent);
                        MobclickAgent.onEvent(getActivity(), "u_good_sjfl");
                        try {
                            Statis.onEvent("u_good_sjfl");
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    } else if (!TextUtils.isEmpty(nobjectId)
                            && "2".equals(nobjectId)) {
                        Intent intent = new Intent(getActivity(),
                                SubjectActivity.class);
                        MobclickAgent.onEvent(getActivity(), "u_good_jczt");
                        try {
                            Statis.onEvent("u_good_jczt");
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(nobjectId)
                            && "3".equals(nobjectId)) {
                        Intent intent = new Intent(getActivity(),
                                InstallNecessaryAssortActivity.class);
                        MobclickAgent.onEvent(getActivity(), "u_good_zjbb");
                        try {
                            Statis.onEvent("u_good_zjbb");
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(nobjectId)
                            && "4".equals(nobjectId)) {
                        Intent intent = new Intent(getActivity(),
                                AccelerateActivity.class);
                        MobclickAgent.onEvent(getActivity(), "u_good_dsjs");
                        try {
                            Statis.onEvent("u_good_dsjs");
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(nobjectId)
                            && "5".equals(nobjectId)) {
                        Intent intent = new Intent(getActivity(),
                                NewArrivalActivity.class);
                        MobclickAgent.onEvent(getActivity(), "u_good_zxsj");
                        try {
                            Statis.onEvent("u_good_zxsj");
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(nobjectId)
                            && "6".equals(nobjectId)) {
                        Intent intent = new Intent(getActivity(),
                                AllCategoryActivity.class);
                        MobclickAgent.onEvent(getActivity(), "u_good_qbfl");
                        try {
                            Statis.onEvent("u_good_qbfl");
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        startActivity(intent);
                    }
                }
            }
        } else if ("media".equals(type)) {
            // 'media' handles only the video tabs 21 to 24; a media type on any other slot does
            // nothing.
            switch (position) {
                case 21:
                    if (filmModel1 != null) {
                        openFilmDetail(filmModel1.getDetail(), "u_good_film_1",
                                "from_good_film_1");
                    }
                    break;
                case 22:
                    if (filmModel2 != null) {
                        openFilmDetail(filmModel2.getDetail(), "u_good_film_2",
                                "from_good_film_2");
                    }
                    break;
                case 23:
                    if (filmModel3 != null) {
                        openFilmDetail(filmModel3.getDetail(), "u_good_film_3",
                                "from_good_film_3");
                    }
                    break;
                case 24:
                    if (filmModel4 != null) {
                        openFilmDetail(filmModel4.getDetail(), "u_good_film_4",
                                "from_good_film_4");
                    }
                    break;
            }
        } else if ("singleapp".equals(type)) {
            HashMap<String, String> event = new HashMap<String, String>();
            event.put("type", "singleapp");
            event.put("position", position + "");

            // 'singleapp' handles only big tile 1 (position 4), opening SingleAppActivity with its
            // package.
            switch (position) {
                case 4:
                    GoodFocusAppDetailModel detail = bigModel1 == null ? null : bigModel1.getDetail();
                    if (detail != null) {
                        HashMap<String, String> event1 = new HashMap<String, String>();
                        event1.put("type", "singleapp");
                        event1.put("position", position + "");

                        MobclickAgent.onEvent(getActivity(), "u_good_tj_u_1",
                                event1);
                        try {
                            Statis.onEvent("u_good_tj_u_1", event1);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        Intent intent1 = new Intent(getActivity(),
                                SingleAppActivity.class);
                        intent1.putExtra("pkg", detail.getPkg());
                        intent1.putExtra("from", "from_good_tj_u_1");
                        startActivity(intent1);
                    }
                    break;
            }
        }
    }

    /**
     * Logs the event without extra fields, then opens DetailFilmActivity with the media ID as a
     * string and the media name; a null detail does nothing.
     */
    private void openFilmDetail(GoodFocusAppDetailModel detail,
                                String eventName, String fromType) {
        if (detail != null) {
            MobclickAgent.onEvent(getActivity(), eventName);
            try {
                Statis.onEvent(eventName);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            int filmId = detail.getMediaId();

            Intent intent = new Intent(getActivity(), DetailFilmActivity.class);
            intent.putExtra("filmId", String.valueOf(filmId));
            intent.putExtra("filmvName", detail.getMediaName());
            intent.putExtra("from", fromType);
            startActivity(intent);
        }
    }

    /**
     * Sets the big poster's title from the detail field that fits the type: media name, app name,
     * subject name, or title for 'ad' and 'native'. An empty value becomes a single space, and any
     * other type leaves the title unchanged. The caller must pass a non-null type and a model
     * whose detail is non-null.
     */
    private void setFocusTitle(String type, GoodFocusAppModel model) {
        if (type.equals("media")) {
            filmNameView.setText(TextUtils.isEmpty(model.getDetail()
                    .getMediaName()) ? " " : model.getDetail().getMediaName());
        } else if (type.equals("app")) {
            filmNameView.setText(TextUtils.isEmpty(model.getDetail()
                    .getAppName()) ? " " : model.getDetail().getAppName());
        } else if (type.equals("sub")) {
            filmNameView.setText(TextUtils.isEmpty(model.getDetail()
                    .getSubjectName()) ? " " : model.getDetail()
                    .getSubjectName());
        } else if (type.equals("ad")) {
            filmNameView.setText(TextUtils.isEmpty(model.getDetail().getTitle()) ? " "
                    : model.getDetail().getTitle());
        } else if (type.equals("native")) {
            filmNameView.setText(TextUtils.isEmpty(model.getDetail().getTitle()) ? " "
                    : model.getDetail().getTitle());
        }
    }

    /**
     * Loads the chosen tab's full image into the big poster and sets its title; index 1 to 4 maps
     * to filmModel1 to 4, and a tab without model or detail, or an index outside 1 to 4, leaves
     * the poster as it was.
     */
    private void refreshBigPoster(int index) {
        switch (index) {
            case 1:
                if (filmModel1 != null && filmModel1.getDetail() != null) {
                    posterView.showImageWithPlaceholder(filmModel1.getImgUrl(),
                            R.drawable.default_880_495);
                    setFocusTitle(filmType1, filmModel1);
                }
                break;
            case 2:
                if (filmModel2 != null && filmModel2.getDetail() != null) {
                    posterView.showImageWithPlaceholder(filmModel2.getImgUrl(),
                            R.drawable.default_880_495);
                    setFocusTitle(filmType2, filmModel2);
                }
                break;
            case 3:
                if (filmModel3 != null && filmModel3.getDetail() != null) {
                    posterView.showImageWithPlaceholder(filmModel3.getImgUrl(),
                            R.drawable.default_880_495);
                    setFocusTitle(filmType3, filmModel3);
                }
                break;
            case 4:
                if (filmModel4 != null && filmModel4.getDetail() != null) {
                    posterView.showImageWithPlaceholder(filmModel4.getImgUrl(),
                            R.drawable.default_880_495);
                    setFocusTitle(filmType4, filmModel4);
                }
                break;

        }
    }
}
