/*
 * Runs the store's home screen, which has six focusable tabs and a search button above a paged
 * container, and keeps focus, the tab highlight and the visible page in step. Focus changes on a
 * tab clear the old highlight, enlarge the focused label and post message 103 with the tab id to
 * tabHandler. A right key press on a tab sends a local skip broadcast carrying that tab's type
 * code, and onPageChanged takes the same codes to move the highlight one tab left or right.
 * Startup also fires network requests and services. The show methods and the back-key exit dialog
 * read the shared model fields. initSelfView needs the layout installed by loadXML, and doSelf
 * needs the views that initSelfView found.
 */
package com.nortator.tvos.appstore;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.preferences.AppPreferences;
import com.nortator.tvos.appstore.application.model.MainBackgroundModel;
import com.nortator.tvos.appstore.application.model.QrCodeExitModel;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.ChannelUtil;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.appmodule.good.FineFragment;
import com.nortator.tvos.appstore.appmodule.good.model.GoodRecommandAppExitModel;
import com.nortator.tvos.appstore.appmodule.installnece.InstallNecessaryDialog;
import com.nortator.tvos.appstore.appmodule.installnece.model.InstallNecessaryModel;
import com.nortator.tvos.appstore.appmodule.notification.NotificationActivity;
import com.nortator.tvos.appstore.appmodule.popwindow.model.EventModel;
import com.nortator.tvos.appstore.appmodule.push.PushDownloadService;
import com.nortator.tvos.appstore.appmodule.search.SearchActivity;
import com.nortator.tvos.appstore.appmodule.vedio.WatchTvFragment;
import com.nortator.tvos.appstore.callback.PageChangeListener;
import com.nortator.tvos.appstore.service.PackageUpdateInfoService;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.ExitRecommendDialog;
import com.nortator.tvos.appstore.widget.OnPageSelectedListener;
import com.nortator.tvos.appstore.widget.MetroView;
import com.nortator.tvos.appstore.widget.ReloadDialog;
import com.nortator.tvos.appstore.widget.ScrollUpDownViewPager;
import com.nortator.tvos.downloadprovider.DownloadQuery2;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnKeyListener, PageChangeListener {

    private static final Interpolator tabInterpolator = new QuinticEaseOutInterpolator();

    /**
     * Focus on this button shows tvArrow and resets every tab label. Pressing down on it hands
     * focus to the first page.
     */
    private ImageView searchButton;

    /**
     * The six tabs in pager order 0 to 5: good, rank, video, app, game, setting. doSelf,
     * toNextPage and toPerviousPage turn a page index into one of these, and onKey gives each one
     * a tab type code for the skip broadcast.
     */
    MetroView goodTab;
    MetroView rankTab;
    MetroView videoTab;
    MetroView appTab;
    MetroView gameTab;
    MetroView settingTab;

    private RelativeLayout tabBar;
    /**
     * The tab last marked selected. onFocusChange clears it before selecting the newly focused
     * tab. It is null until doSelf picks the starting tab.
     */
    private RelativeLayout selectedTab = null;

    /**
     * Page container whose item index follows the tab order. initSelfView swaps its scroller
     * through reflection.
     */
    ScrollUpDownViewPager viewPager;

    /**
     * The pages. Index 0 is cast to FineFragment and index 2 to WatchTvFragment, so those
     * positions must hold those types. Every use checks for null and checks the size first.
     */
    List<Fragment> fragments;

    AsyncImageView backgroundImage;

    /**
     * Holds the last skip broadcast sent by onKey. It is rebuilt on each right key press.
     */
    Intent skipIntent;

    /**
     * Starting page index taken from the launching intent's index extra, 0 by default. Values 0 to
     * 5 pick the matching tab. Any other value highlights the first tab and is still passed to
     * setCurrentItem.
     */
    int currentIndex = 0;

    /**
     * Background info read by showMainBackground. While it is null, nothing is drawn from it.
     */
    MainBackgroundModel backgroundModel;
    /**
     * Starts empty rather than null. On an empty list the loop in showInstallNecessaryDialog
     * checks nothing, allInstalled stays true and no dialog appears.
     */
    List<InstallNecessaryModel> installNecessaryModels = new ArrayList<>();

    EventModel eventModel;

    /**
     * Set to this activity in loadXML. It is null before that runs, and later analytics calls and
     * package checks use it.
     */
    Context context;
    private TextView tvGood;
    private TextView tvRank;
    private TextView tvVedio;
    private TextView tvApp;
    private TextView tvGame;
    private TextView tvSetting;
    private TextView tvArrow;
    private TextView tvType;
    private MainPagerAdapter pagerAdapter;

    /**
     * Receives the delayed message codes posted by doSelf and sendDelayedPageMessage. Removing a
     * code before its delay ends drops the pending message.
     */
    Handler delayHandler = new MainHandler(this);

    /**
     * The helper is obtained with this activity before the static download manager is fetched. The
     * query filters by status 7, and its results go to a listener built with this activity instead
     * of being returned here.
     */
    private void receiveDownloadQuery2() {
        DownloadHelper.getInstance(this);
        DownloadHelper.getDownloadManager().query(new DownloadQuery2()
                        .setFilterByStatus(7),
                new DownloadQueryCompleteListener(this));
    }


    // 读取要显示的TAB序号

    private void loadArgs() {
        // A missing extra gives 0, the first tab.
        currentIndex = getIntent().getIntExtra("index", 0);
    }

    /**
     * Picks the starting tab from currentIndex and moves the pager there without animation. It
     * then starts the download query, the exit QR code, recommendation and background requests,
     * and the push download service. It relies on the views found in initSelfView and on context
     * set in loadXML.
     */
    @Override
    protected void doSelf() {

        // 根据来源启动的情况不同决定选中的TAB

        loadArgs();

        // Each case marks one tab selected, stores it in selectedTab and gives it focus. Only two
        // cases also queue work: index 2 posts code 10011 and index 5 posts code 10009, each 500
        // ms later on delayHandler. For example, index 5 selects settingTab and 10009 is delivered
        // half a second later.
        switch (currentIndex) {
            case 0: {
                selectedTab = goodTab;
                goodTab.setSelected(true);
                goodTab.requestFocus();

            }
            break;
            case 1: {
                selectedTab = rankTab;
                rankTab.setSelected(true);
                rankTab.requestFocus();
            }
            break;
            case 2: {

                selectedTab = videoTab;
                videoTab.setSelected(true);
                videoTab.requestFocus();

                delayHandler.sendEmptyMessageDelayed(10011, 500);
            }
            break;
            case 3: {
                selectedTab = appTab;
                appTab.setSelected(true);
                appTab.requestFocus();
            }
            break;
            case 4: {
                selectedTab = gameTab;
                gameTab.setSelected(true);
                gameTab.requestFocus();
            }
            break;
            case 5: {
                selectedTab = settingTab;
                settingTab.setSelected(true);
                settingTab.requestFocus();

                delayHandler.sendEmptyMessageDelayed(10009, 500);
            }
            break;
            // Any index outside 0 to 5 highlights the first tab.
            default:
                selectedTab = goodTab;
                goodTab.setSelected(true);
                goodTab.requestFocus();
                break;
        }


        // Passing false turns off the slide, so the starting page appears at once.
        viewPager.setCurrentItem(currentIndex, false);

        receiveDownloadQuery2();

        // 请求二维码
        RequestDao.exitimg(this, false, new QrCodeCallback(this, this, false, new QrCodeTypeToken(this).getType()));
        //推荐位
        RequestDao.single(this, false, new RecommendExitCallback(this, this, false, new RecommendListTypeToken(this).getType()));

        // 请求主界面背景图
        RequestDao.getMainBackgroundRequest(this, new MainBackgroundCallback(this, this, false, new MainBackgroundTypeToken(this).getType()));

        // 启动推送下载服务
        Intent intent = new Intent(context, PushDownloadService.class);
        // The from extra tells the service that the home page started it.
        intent.putExtra("from", "homepage");
        startService(intent);

    }

    /**
     * Makes this activity the focus, key and click listener of all six tabs and the search button,
     * so onFocusChange, onKey and onClickEvent each branch on the view id. The pager's
     * page-selected listener is the TabFocusListener field declared further down.
     */
    @Override
    protected void initListener() {
        goodTab.setOnFocusChangeListener(this);
        rankTab.setOnFocusChangeListener(this);
        videoTab.setOnFocusChangeListener(this);
        appTab.setOnFocusChangeListener(this);
        gameTab.setOnFocusChangeListener(this);
        settingTab.setOnFocusChangeListener(this);

        searchButton.setOnFocusChangeListener(this);
        searchButton.setOnKeyListener(this);

        goodTab.setOnKeyListener(this);
        rankTab.setOnKeyListener(this);
        videoTab.setOnKeyListener(this);
        appTab.setOnKeyListener(this);
        gameTab.setOnKeyListener(this);
        settingTab.setOnKeyListener(this);

        // 设置焦点和页面切换联动
        viewPager.setOnPageSelectedListener(pageChangeListener);

        searchButton.setOnClickListener(this);
        goodTab.setOnClickListener(this);
        rankTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        appTab.setOnClickListener(this);
        gameTab.setOnClickListener(this);
        settingTab.setOnClickListener(this);
    }

    /**
     * Overlay image view used only for the event background. showEventBackground makes it visible
     * when it starts loading an image.
     */
    SimpleDraweeView tempBgView;

    /**
     * Finds the views and sets the video tab label by channel. It then installs a 300 ms scroller
     * and the adapter on the pager. Next it starts either the first-launch install list request or
     * the event request, the optional update service, and a one-time show report.
     */
    @Override
    protected void initSelfView() {
        tempBgView = (SimpleDraweeView) findViewById(R.id.iv_temp_bg);
        backgroundImage = (AsyncImageView) findViewById(R.id.iv_main_bg);

        tabBar = (RelativeLayout) findViewById(R.id.rl_main_tab);
        searchButton = (ImageView) findViewById(R.id.imageview_search);
        goodTab = (MetroView) findViewById(R.id.rl_main_tab_good);
        tvGood = (TextView) findViewById(R.id.tv_main_tab_good_text);
        rankTab = (MetroView) findViewById(R.id.rl_main_tab_rank);
        tvRank = (TextView) findViewById(R.id.tv_main_tab_rank_text);
        videoTab = (MetroView) findViewById(R.id.rl_main_tab_vedio);
        tvVedio = (TextView) findViewById(R.id.tv_main_tab_vedio_text);

        // The isEmpty check runs first, so a null channel never reaches equals. Only that one
        // exact channel value swaps the video tab label for the other string.
        if (!TextUtils.isEmpty(ChannelUtil.channel) && ChannelUtil.channel.equals("HaiMeiDi2")) {
            tvVedio.setText(getResources().getString(R.string.activity_main_fun));
        } else {
            tvVedio.setText(getResources().getString(R.string.activity_main_vedio));
        }

        appTab = (MetroView) findViewById(R.id.rl_main_tab_app);
        tvApp = (TextView) findViewById(R.id.tv_main_tab_app_text);
        gameTab = (MetroView) findViewById(R.id.rl_main_tab_game);
        tvGame = (TextView) findViewById(R.id.tv_main_tab_game_text);
        settingTab = (MetroView) findViewById(R.id.rl_main_tab_setting);
        tvSetting = (TextView) findViewById(R.id.tv_main_tab_setting_text);
        tvArrow = (TextView) findViewById(R.id.tv_arrow);

        tvType = (TextView) findViewById(R.id.tv_type);

        /**
         * 以下代码用于显示测试服或者公服的后缀
         */
        if (AppPreferences.getInstance().getBasicService().equals("http://api.appmarket.example/market-api")) {
            // Any configured base service other than the one compared above leaves the suffix
            // label visible.
            tvType.setVisibility(View.GONE);
        } else {
            tvType.setVisibility(View.VISIBLE);
        }

        viewPager = (ScrollUpDownViewPager) findViewById(R.id.vp_act_main_container);

        // 页面切换动画
        try {

            // Looks up the pager's field by its declared name and replaces it with a
            // fixed-duration scroller. If the field is absent or the value does not fit its type,
            // the exception is printed and the pager keeps its own scroller.
            Field field = ScrollUpDownViewPager.class.getDeclaredField("n");

            // Lets set() write the field even when it is not accessible from this class. Without
            // this call, set() throws IllegalAccessException, which the catch below absorbs.
            field.setAccessible(true);

            FixedDurationScroller scroller = new FixedDurationScroller(this, this, new LinearInterpolator());

            // Each page change takes 300 ms at constant speed, because the scroller was built with
            // a linear interpolator.
            scroller.setShortDuration(300);

            field.set(viewPager, scroller);

        } catch (Exception e) {
            e.printStackTrace();
        }

        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());

        // 主页Tab适配器
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so every page stays alive on both sides of the current
        // one. Switching tabs never rebuilds a page, and the fragments cast in onKey and
        // onBackPressed remain attached.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());


        // A first launch asks for the install-necessary list, and later launches ask for event
        // info instead, so only one of the two requests runs per creation.
        if (AppPreferences.getInstance().isFirstLogin()) {
            RequestDao.getInstallNeceDetailRequest(this, new InstallNecessaryCallback(this, this, new InstallNecessaryTypeToken(this).getType()));
        } else {
            RequestDao.getEventInfo(this, new EventHttpCallback(this, this, false, new EventResponseTypeToken(this).getType()));
        }
        // 自动检测应用更新
        if (AppPreferences.getInstance().isAutoCheckAppUpdate()) {
            startService(new Intent(this, PackageUpdateInfoService.class));
        }
        // The show event is reported only while the first-report flag is set. The flag is cleared
        // right after, so later creations skip the report.
        if (AppPreferences.getInstance().isFirstReport()) {
            MobclickAgent.onEvent(this, "u_main_show");
            try {
                // The second analytics call catches Throwable, so a failure there, even an Error,
                // does not stop view setup.
                Statis.onEvent("u_main_show");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            AppPreferences.getInstance().setFirstReport(false);
        }
    }

    // 存在未安装的必备应用时弹出装机必备对话框
    void showInstallNecessaryDialog() {
        // Returns on a null list, and also when every package is installed. One missing package is
        // enough to show the dialog with the whole list. For example, with three entries where the
        // second is not installed, the loop stops at the second and the dialog gets all three.
        if (installNecessaryModels == null) {
            return;
        }
        boolean allInstalled = true;
        for (InstallNecessaryModel model : installNecessaryModels) {
            if (!CommonUtils.isPackageInstalled(this, model.getPkg())) {
                allInstalled = false;
                break;
            }
        }
        if (allInstalled) {
            return;
        }
        // The dialog is built before the finishing check. When the activity is finishing, nothing
        // else happens and the first-login flag stays set.
        InstallNecessaryDialog dialog = new InstallNecessaryDialog(this, R.style.PushDialog, installNecessaryModels);
        if (!isFinishing()) {
            // The first-login flag is cleared before show(). Even if show() throws, the next
            // initSelfView takes the event request branch instead of asking for this list again.
            AppPreferences.getInstance().setFirstLogin(false);
            // RotateOnDismissListener is given this activity and runs when the dialog closes.
            dialog.setOnDismissListener(new RotateOnDismissListener(this));
            try {
                dialog.show();
                MobclickAgent.onEvent(context, "u_zjbb_dialog_show");
                try {
                    Statis.onEvent("u_zjbb_dialog_show");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 对话框显示时停止精选页轮播
            Intent intent = new Intent("com.nortator.tvos.appstore.finefragment.rotate");
            // canRotate set to false goes out as a local broadcast to receivers of this action. It
            // is sent even when show() threw, because that exception is caught above.
            intent.putExtra("canRotate", false);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    // 显示主界面背景图
    void showMainBackground() {
        // With no model nothing changes. An empty image URL sets the bundled background resource.
        // Otherwise that same resource is the placeholder while the URL loads.
        if (backgroundModel != null) {
            if (TextUtils.isEmpty(backgroundModel.getImgUrl())) {
                backgroundImage.setBackgroundResource(R.drawable.activity_bg);
            } else {
                backgroundImage.showImageWithPlaceholder(backgroundModel.getImgUrl(), R.drawable.activity_bg);
            }
        }
    }

    // 取消已有的延时消息，5秒后发送对应页面的消息
    void sendDelayedPageMessage(int page) {
        // All six page codes are removed first, so only the latest request can fire. Calling with
        // 2 and then with 4 inside five seconds leaves only 10004 pending. Pages 1 to 6 map to
        // codes 10001 to 10006, and any other page value only cancels.
        delayHandler.removeMessages(10001);
        delayHandler.removeMessages(10002);
        delayHandler.removeMessages(10003);
        delayHandler.removeMessages(10004);
        delayHandler.removeMessages(10005);
        delayHandler.removeMessages(10006);
        switch (page) {
            case 1:
                delayHandler.sendEmptyMessageDelayed(10001, 5000L);
                break;

            case 2:
                delayHandler.sendEmptyMessageDelayed(10002, 5000L);
                break;

            case 3:
                delayHandler.sendEmptyMessageDelayed(10003, 5000L);
                break;

            case 4:
                delayHandler.sendEmptyMessageDelayed(10004, 5000L);
                break;

            case 5:
                delayHandler.sendEmptyMessageDelayed(10005, 5000L);
                break;

            case 6:
                delayHandler.sendEmptyMessageDelayed(10006, 5000L);
                break;
        }
    }

    // 活动有效期内显示活动背景图
    void showEventBackground() {
        // The event counts as active only strictly between its start and end times, compared in
        // milliseconds against the device clock. A time equal to either bound falls outside.
        if (eventModel != null) {
            long currentTimeMillis = System.currentTimeMillis();
            LogUtil.d("hhh", eventModel.getStartTime() + "||" + eventModel.getEndTime() + "||" + eventModel.getId());
            if (eventModel.getEndTime() > currentTimeMillis && currentTimeMillis > eventModel.getStartTime()) {
                LogUtil.d("hhh", "" + eventModel.getId());
                // The background is drawn only when preferences report this event id as shown. The
                // URL is parsed into a Uri and loaded by Fresco into tempBgView, which becomes
                // visible before loading starts.
                if (AppPreferences.getInstance().isEventShown(eventModel.getId())) {
                    LogUtil.d("hhh", eventModel.getBgImg());
                    SimpleDraweeView view = tempBgView;
                    String bgImg = eventModel.getBgImg();
                    // A null or empty image string skips the load and leaves tempBgView as it was.
                    if (!TextUtils.isEmpty(bgImg)) {
                        Uri uri = Uri.parse(bgImg);
                        // The listener holds the view and this activity and is attached to the
                        // controller, so it observes the result of this load.
                        PopWindowImageListener listener = new PopWindowImageListener(this, view);
                        view.setVisibility(View.VISIBLE);
                        view.setController(Fresco.newDraweeControllerBuilder().setUri(uri).setControllerListener(listener)
                                .build());
                    }
                }
            }
        }
    }

    // 请求装机必备列表
    void requestInstallNecessary() {
        // Makes the same request that initSelfView makes on first launch, with a fresh callback
        // and type token.
        RequestDao.getInstallNeceDetailRequest(this, new InstallNecessaryCallback(this, this, new InstallNecessaryTypeToken(this).getType()));
    }

    /**
     * Must run before the view lookups. It installs the layout they search and sets context, which
     * the analytics calls, package checks and the exit dialog use.
     */
    @Override
    protected void loadXML() {
        setFullScreen(true);
        setContentView(R.layout.activity_main);
        context = this;
    }

    /**
     * Back first returns to page 0, and only on page 0 does it open the exit dialog.
     */
    @Override
    public void onBackPressed() {

        // Away from the first page, back marks goodTab selected and focuses it, scrolls to page 0
        // with animation, and asks the first page to take focus after a delay.
        if (viewPager.getCurrentItem() != 0) {

            selectedTab = goodTab;
            selectedTab.setSelected(true);
            goodTab.requestFocus();

            viewPager.setCurrentItem(0);

            if (fragments != null && fragments.size() > 0) {
                ((FineFragment) fragments.get(0)).requestFocusDelayed();
            }

        } else {
            // Chooses the app the exit dialog recommends. A previous choice is kept unless it is
            // now installed; then the first uninstalled entry is taken, or the first entry if
            // every one is installed. For example, with [A, B, C], A installed and B not, a stored
            // A becomes B. A null previous choice stays null here.
            if (recommendedApps != null && recommendedApps.size() > 0) {
                if (recommendedApp != null && CommonUtils.isPackageInstalled(context, recommendedApp.getPkg())) {
                    recommendedApp = null;
                    for (int i = 0; i < recommendedApps.size(); i++) {
                        GoodRecommandAppExitModel recommandApp = recommendedApps.get(i);
                        if (!CommonUtils.isPackageInstalled(context, recommandApp.getPkg())) {
                            recommendedApp = recommandApp;
                            break;
                        }
                    }
                    if (recommendedApp == null) {
                        recommendedApp = recommendedApps.get(0);
                    }
                }
            } else {
                // A null or empty list clears the choice, so the dialog receives null.
                recommendedApp = null;
            }
            // The dialog is stored in exitDialog so onDestroy can cancel it. qrCodeExitModel is
            // static and is passed as it is, null included.
            exitDialog = new ExitRecommendDialog(this, recommendedApp, qrCodeExitModel, new ExitDialogListener(this));
            exitDialog.show();
            MobclickAgent.onEvent(this, "u_exit_show");
            try {
                Statis.onEvent("u_exit_show");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Search opens SearchActivity with a from label. A tab click only moves focus to that tab, and
     * the focus listener then updates the selection and posts the tab message.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.imageview_search:
                MobclickAgent.onEvent(this, "u_main_click_search");
                try {
                    Statis.onEvent("u_main_click_search");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                Intent searchAction = new Intent(MainActivity.this, SearchActivity.class);
                searchAction.putExtra("from", "主界面");
                startActivity(searchAction);
                break;

            case R.id.rl_main_tab_good:
                if (goodTab != null) {
                    goodTab.requestFocus();
                }

                break;

            case R.id.rl_main_tab_rank:
                if (rankTab != null) {
                    rankTab.requestFocus();
                }

                break;

            case R.id.rl_main_tab_vedio:
                if (videoTab != null) {
                    videoTab.requestFocus();
                }

                break;

            case R.id.rl_main_tab_app:
                if (appTab != null) {
                    appTab.requestFocus();
                }

                break;

            case R.id.rl_main_tab_game:
                if (gameTab != null) {
                    gameTab.requestFocus();
                }

                break;

            case R.id.rl_main_tab_setting:
                if (settingTab != null) {
                    settingTab.requestFocus();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // Clears the background drawable and closes any open exit or popup dialog before the base
        // teardown.
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
        }
        if (null != exitDialog) {
            exitDialog.cancel();
        }
        if (popupDialog != null) {
            popupDialog.dismiss();
        }

        // Only asks the VM to collect garbage, and the VM may ignore the request.
        System.gc();

        // When shouldResetApp is set, the application's exitApp(false) runs before
        // super.onDestroy().
        if (shouldResetApp) {
            AndroidApplication.instance.exitApp(false);
        }

        super.onDestroy();
    }


    /**
     * Returns all six tab labels to the normal color and the 24 size, and callers then enlarge the
     * one that gains focus. getDimension already returns pixels, so the size is set in PX units to
     * avoid scaling it twice.
     */
    private void resetTabTexts() {
        tvGood.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor));
        tvRank.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor));
        tvVedio.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor));
        tvApp.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor));
        tvGame.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor));
        tvSetting.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor));

        tvGood.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_24));
        tvRank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_24));
        tvVedio.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_24));
        tvApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_24));
        tvGame.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_24));
        tvSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_24));
    }

    /**
     * Works in two passes. On gaining focus, the first switch resets every label and, for a tab,
     * moves selectedTab and posts message 103 with the view id. The second switch then enlarges
     * the focused tab's label, or shows or hides the search arrow.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            switch (v.getId()) {
                case R.id.imageview_search:
                    resetTabTexts();
                    break;

                case R.id.rl_main_tab_good:
                case R.id.rl_main_tab_rank:
                case R.id.rl_main_tab_vedio:
                case R.id.rl_main_tab_app:
                case R.id.rl_main_tab_game:
                case R.id.rl_main_tab_setting:
                    resetTabTexts();
                    if (selectedTab != null) {
                        selectedTab.setSelected(false);
                    }

                    // The cast holds because MetroView values are assigned to RelativeLayout
                    // fields, so MetroView must remain a RelativeLayout subtype.
                    selectedTab = (RelativeLayout) v;
                    selectedTab.setSelected(true);

                    // arg1 carries the focused tab's view id and what is 103, the code tabHandler
                    // receives. The message is sent at once, not delayed.
                    Message msg = new Message();
                    // 设置TAB选中
                    msg.arg1 = v.getId();
                    msg.what = 103;
                    tabHandler.sendMessage(msg);
                    break;
            }
        }

        switch (v.getId()) {

            case R.id.imageview_search:
                if (hasFocus) {
                    tvArrow.setVisibility(View.VISIBLE);
                } else {
                    // When search loses focus, the arrow hides and the good tab's label is
                    // enlarged, whichever view takes focus next.
                    tvArrow.setVisibility(View.GONE);
                    tvGood.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    tvGood.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
                }
                break;

            case R.id.rl_main_tab_good:
                if (hasFocus) {
                    tvGood.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    tvGood.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
                }
                break;

            case R.id.rl_main_tab_rank:
                if (hasFocus) {
                    tvRank.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    tvRank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
                }
                break;

            case R.id.rl_main_tab_vedio:
                if (hasFocus) {
                    tvVedio.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    tvVedio.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
                }
                break;

            case R.id.rl_main_tab_app:
                if (hasFocus) {
                    tvApp.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    tvApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
                }
                break;

            case R.id.rl_main_tab_game:
                if (hasFocus) {
                    tvGame.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    tvGame.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
                }
                break;

            case R.id.rl_main_tab_setting:
                if (hasFocus) {
                    tvSetting.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    tvSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
                }
                break;
        }
    }

    /**
     * Declared below its first use, but it is a field initialiser, so it exists from construction,
     * before any focus callback runs.
     */
    private Handler tabHandler = new TabMessageHandler(this);

    /**
     * Acts only on key-down events. Right on a tab broadcasts the skip action with that tab's code
     * and returns true, so focus does not move by itself. Up and down may hand focus to a page but
     * still return false, so normal focus search also runs.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

            switch (v.getId()) {

                case R.id.rl_main_tab_good:
                    // Tab type codes are good 101, rank 107, video 102, app 103, game 104 and
                    // setting 106. onPageChanged switches on the same codes as its pageType.
                    skipIntent = new Intent("com.nortator.tvos.appstore.skip.right");
                    skipIntent.putExtra("tab_type", 101);
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(skipIntent);
                    return true;

                case R.id.rl_main_tab_rank:
                    skipIntent = new Intent("com.nortator.tvos.appstore.skip.right");
                    skipIntent.putExtra("tab_type", 107);
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(skipIntent);
                    return true;

                case R.id.rl_main_tab_vedio:
                    skipIntent = new Intent("com.nortator.tvos.appstore.skip.right");
                    skipIntent.putExtra("tab_type", 102);
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(skipIntent);
                    return true;

                case R.id.rl_main_tab_app:
                    skipIntent = new Intent("com.nortator.tvos.appstore.skip.right");
                    skipIntent.putExtra("tab_type", 103);
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(skipIntent);
                    return true;

                case R.id.rl_main_tab_game:
                    skipIntent = new Intent("com.nortator.tvos.appstore.skip.right");
                    skipIntent.putExtra("tab_type", 104);
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(skipIntent);
                    return true;

                case R.id.rl_main_tab_setting:
                    skipIntent = new Intent("com.nortator.tvos.appstore.skip.right");
                    skipIntent.putExtra("tab_type", 106);
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(skipIntent);
                    return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            switch (v.getId()) {
                // Up from rankTab asks page 0 to take focus with a delay. Up from appTab asks page
                // 2 for its initial focus, but only when the list holds more than three pages.
                case R.id.rl_main_tab_rank:
                    if (fragments != null && fragments.size() > 0) {
                        ((FineFragment) fragments.get(0)).requestFocusDelayed();
                    }
                    break;

                case R.id.rl_main_tab_app:
                    if (fragments != null && fragments.size() > 3) {
                        ((WatchTvFragment) fragments.get(2)).requestInitialFocus();
                    }
                    break;


            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

            switch (v.getId()) {
                // Down from search targets page 0, and down from rankTab targets page 2, under the
                // same size checks as the up branch.
                case R.id.imageview_search:
                    if (fragments != null && fragments.size() > 0) {
                        ((FineFragment) fragments.get(0)).requestFocusDelayed();
                    }
                    break;

                case R.id.rl_main_tab_rank:
                    if (fragments != null && fragments.size() > 3) {
                        ((WatchTvFragment) fragments.get(2)).requestInitialFocus();
                    }
                    break;

            }

        }
        // Returns false for up, down and every other key, and for right on views with no case
        // here, such as search.
        return false;
    }

    /**
     * Menu logs an event and opens NotificationActivity with a slide from the top. Every key, menu
     * included, still goes on to the base handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:

                    MobclickAgent.onEvent(this, "u_main_menu");
                    try {
                        Statis.onEvent("u_main_menu");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    intent.setClass(this, NotificationActivity.class);
                    startActivity(intent);
                    // Called right after startActivity, so the custom enter and exit animations
                    // apply to this transition.
                    overridePendingTransition(R.animator.translation_top_show, R.animator.translation_top_hide);

                    break;

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 对TabPager添加页面改变监听，设置焦点
     */
    OnPageSelectedListener pageChangeListener = new TabFocusListener(this);

    /**
     * Kept so onDestroy can cancel an exit dialog that is still on screen.
     */
    ExitRecommendDialog exitDialog;
    /**
     * Dismissed in onDestroy when it is not null.
     */
    protected ReloadDialog popupDialog;

    /**
     * Read only in onDestroy, where true makes the application exit before the base teardown.
     */
    protected boolean shouldResetApp;

    /**
     * Static, so it outlives this activity and is shared by every instance. onBackPressed hands it
     * to the exit dialog.
     */
    public static QrCodeExitModel qrCodeExitModel;
    /**
     * The app the next exit dialog shows. onBackPressed replaces it once that package is
     * installed.
     */
    protected GoodRecommandAppExitModel recommendedApp;
    protected List<GoodRecommandAppExitModel> recommendedApps;

    /**
     * Moves one page right by clicking the next tab, which requests focus through onClickEvent. It
     * always reports handled. For example, on page 2 the target is 3 and appTab is clicked. On
     * page 5 the target is 6, which matches no case, so nothing moves.
     */
    @Override
    public boolean toNextPage() {

        switch (viewPager.getCurrentItem() + 1) {
            case 0:
                goodTab.performClick();
                break;

            case 1:
                rankTab.performClick();
                break;

            case 2:
                videoTab.performClick();
                break;

            case 3:
                appTab.performClick();
                break;

            case 4:
                gameTab.performClick();
                break;

            case 5:
                settingTab.performClick();
                break;
        }
        return true;
    }

    /**
     * Mirrors toNextPage one page left. On page 0 the target is -1, which matches no case, so
     * nothing moves, yet true is still returned.
     */
    @Override
    public boolean toPerviousPage() {
        switch (viewPager.getCurrentItem() - 1) {
            case 0:
                goodTab.performClick();
                break;

            case 1:
                rankTab.performClick();
                break;

            case 2:
                videoTab.performClick();
                break;

            case 3:
                appTab.performClick();
                break;

            case 4:
                gameTab.performClick();
                break;

            case 5:
                settingTab.performClick();
                break;
        }

        return true;
    }

    /**
     * pageType is one of the tab codes from onKey. tabType 203 moves the highlight one tab right,
     * and any other value moves it one tab left. The source tab is unselected and shrunk, the
     * neighbour is selected and enlarged, and the neighbour's id goes out as message 103. For
     * example, 107 (rank) with 203 selects videoTab, and any other tabType selects goodTab.
     */
    @Override
    public final void onPageChanged(int pageType, int tabType) {
        // Takes a message from the shared pool, and the branch taken below fills arg1.
        Message msg = Message.obtain();

        switch (pageType) {
            case 101: {
                applyTabSelection(tabType, msg);

            }
            break;

            // Video sits between rank and app, so 203 selects appTab and any other value selects
            // rankTab.
            case 102: {
                videoTab.setSelected(false);
                tvVedio.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor));
                tvVedio.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_24));
                // skip to next tab
                if (tabType == 203) {
                    selectedTab = appTab;
                    appTab.setSelected(true);
                    tvApp.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    tvApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
                    // next tab selected
                    msg.arg1 = appTab.getId();
                } else {
                    selectedTab = rankTab;
                    selectedTab.setSelected(true);
                    tvRank.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    tvRank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
                    msg.arg1 = rankTab.getId();
                }
            }
            break;

            // App sits between video and game, so 203 selects gameTab and any other value selects
            // videoTab.
            case 103: {
                appTab.setSelected(false);
                tvApp.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor));
                tvApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_24));

                // skip to next tab
                if (tabType == 203) {
                    selectedTab = gameTab;
                    gameTab.setSelected(true);
                    tvGame.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    tvGame.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
                    // next tab selected
                    msg.arg1 = gameTab.getId();
                } else {
                    selectedTab = videoTab;
                    videoTab.setSelected(true);
                    tvVedio.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    tvVedio.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
                    msg.arg1 = videoTab.getId();
                }
            }

            break;

            // Game sits between app and setting, so 203 selects settingTab and any other value
            // selects appTab.
            case 104: {
                gameTab.setSelected(false);
                tvGame.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor));
                tvGame.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_24));

                // skip to next tab
                if (tabType == 203) {
                    selectedTab = settingTab;
                    settingTab.setSelected(true);
                    tvSetting.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    tvSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
                    // next tab selected
                    msg.arg1 = settingTab.getId();
                } else {
                    selectedTab = appTab;
                    appTab.setSelected(true);
                    tvApp.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    tvApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
                    msg.arg1 = appTab.getId();
                }
            }

            break;

            case 106: {
                settingTab.setSelected(false);
                tvSetting.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor));
                tvSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_24));
                // last tab stays selected
                if (tabType == 203) {
                    selectedTab = settingTab;
                    settingTab.setSelected(true);
                    tvSetting.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    tvSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
                    msg.arg1 = settingTab.getId();
                } else {
                    selectedTab = gameTab;
                    gameTab.setSelected(true);
                    tvGame.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    tvGame.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
                    msg.arg1 = gameTab.getId();
                }
            }
            break;

            case 107: {
                rankTab.setSelected(false);
                tvRank.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor));
                tvRank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_24));

                // skip to next tab
                if (tabType == 203) {
                    selectedTab = videoTab;
                    videoTab.setSelected(true);
                    tvVedio.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    tvVedio.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
                    // next tab selected
                    msg.arg1 = videoTab.getId();
                } else {
                    selectedTab = goodTab;
                    goodTab.setSelected(true);
                    tvGood.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    tvGood.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
                    msg.arg1 = goodTab.getId();
                }
            }
            break;

            // Any unknown code is handled like 101, the first tab.
            default:
                applyTabSelection(tabType, msg);
                break;
        }

        // 设定联动特效
        msg.what = 103;
        // Every branch reaches this send, so each call posts one message 103 whose arg1 names the
        // newly selected tab.
        tabHandler.sendMessage(msg);
    }

    /**
     * 取消精选TAB的选中，203时选中下一个TAB，否则选中设置TAB
     *
     * @param tabType
     * @param msg
     */

    private void applyTabSelection(int tabType, Message msg) {

        // Moving right from the first tab goes to rank. Moving left wraps around to setting, the
        // last tab in the row. The id of the chosen tab is written into the caller's message.
        goodTab.setSelected(false);
        tvGood.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor));
        tvGood.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_24));

        if (tabType == 203) {
            selectedTab = rankTab;
            selectedTab.setSelected(true);
            tvRank.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
            tvRank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
            // next tab selected
            msg.arg1 = rankTab.getId();
        } else {
            selectedTab = settingTab;
            selectedTab.setSelected(true);
            tvSetting.setTextColor(getResources().getColor(R.color.main_activity_tab_textcolor_focus));
            tvSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_32));
            msg.arg1 = settingTab.getId();
        }
    }


}
