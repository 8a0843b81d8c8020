package com.nortator.tvos.appstore.appmodule.main;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.common.config.ActionStatistics;
import com.nortator.tvos.appstore.application.PackageUtil;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.AccelerateConstants;
import com.nortator.tvos.appstore.application.util.AppInstallChecker;
import com.nortator.tvos.appstore.application.util.DeviceUtil;
import com.nortator.tvos.appstore.application.util.DownloadTaskManager;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.appmodule.app.FindAppFragment;
import com.nortator.tvos.appstore.appmodule.game.GameFragment;
import com.nortator.tvos.appstore.appmodule.good.FineFragment;
import com.nortator.tvos.appstore.appmodule.installnece.InstallNecessaryDialog;
import com.nortator.tvos.appstore.appmodule.installnece.model.InstallNecessaryModel;
import com.nortator.tvos.appstore.appmodule.lottery.model.LotteryAwardModel;
import com.nortator.tvos.appstore.appmodule.main.model.MainBackgroundModel;
import com.nortator.tvos.appstore.appmodule.notification.NotificationActivity;
import com.nortator.tvos.appstore.appmodule.popwindow.model.EventModel;
import com.nortator.tvos.appstore.appmodule.push.PushDownloadService;
import com.nortator.tvos.appstore.appmodule.ranklist.RankFragment;
import com.nortator.tvos.appstore.appmodule.search.SearchFragment;
import com.nortator.tvos.appstore.appmodule.setting.SettingFragment;
import com.nortator.tvos.appstore.appmodule.vedio.WatchTvFragment;
import com.nortator.tvos.appstore.listener.TabSwitchListener;
import com.nortator.tvos.appstore.service.PackageUpdateInfoService;
import com.nortator.tvos.appstore.widget.AppDialog;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.LoadingDialog;
import com.nortator.tvos.appstore.widget.RelativeLayoutMetroView;
import com.nortator.tvos.appstore.widget.ScrollRightLeftViewPager;
import com.nortator.tvos.downloadprovider.download.DownloadService;
import com.nortator.tvos.downloadprovider.query.DownloadQuery;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as focus and key listener for the tab row, and as TabSwitchListener so other components can
 * move the selection through onTabSwitch; clicks arrive in onClickEvent, which overrides a
 * superclass hook.
 */
public class MainActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnKeyListener, TabSwitchListener {
    /**
     * Set in loadXML and cleared in onDestroy only while it still points at the activity being
     * destroyed, so a newer MainActivity keeps its reference when an older one is destroyed after
     * it.
     */
    public static MainActivity instance = null;
    ScrollRightLeftViewPager viewPager;
    MainBackgroundModel backgroundModel;
    EventModel eventModel;
    private TextView typeText;
    private TextView beanText;
    private AppNumChangeReceiver appNumReceiver;
    protected AppDialog dialog;
    Context context;
    private AsyncImageView accelerateImage;
    private Intent skipIntent;
    /**
     * Filled with seven fragments by the MainPagerAdapter constructor, so it is null until
     * initSelfView builds the adapter; its order fixes the indices cast against elsewhere (0
     * SearchFragment, 1 FineFragment, 3 WatchTvFragment).
     */
    private List<Fragment> fragments;
    /**
     * Built in the constructor; both onTabSwitch and onFocusChange send it what=103 messages whose
     * arg1 is the view id of the newly selected tab.
     */
    private Handler tabHandler;
    private MainActivity.MainPagerAdapter pagerAdapter;
    private MainActivity.QuiteBroadcastReceiver installSuccessReceiver;
    RelativeLayoutMetroView searchTab;
    private TextView searchTabText;
    RelativeLayoutMetroView goodTab;
    private TextView goodTabText;
    RelativeLayoutMetroView rankTab;
    private TextView rankTabText;
    RelativeLayoutMetroView videoTab;
    private TextView videoTabText;
    RelativeLayoutMetroView appTab;
    private TextView appTabText;
    RelativeLayoutMetroView gameTab;
    private TextView gameTabText;
    RelativeLayoutMetroView manageTab;
    private TextView manageTabText;
    AsyncImageView tempBgImage;
    AsyncImageView awardImage1;
    AsyncImageView awardImage2;
    AsyncImageView awardImage3;
    AsyncImageView awardImage4;
    AsyncImageView awardImage5;
    AsyncImageView mainBgImage;
    private RelativeLayout tabLayout;
    /**
     * The tab currently marked selected. onFocusChange unselects it before replacing it, while
     * onTabSwitch only unselects the tab named by fromId.
     */
    private RelativeLayout selectedTab = null;
    /**
     * Start page taken from the "index" extra in doSelf, 1 when the extra is absent; values 0 to 6
     * follow the tab row order from search to manage.
     */
    int currentIndex = 0;
    /**
     * Starts as an empty list; showInstallNecessaryDialog walks it to decide whether to show the
     * dialog and then hands the whole list to it.
     */
    List<InstallNecessaryModel> installNecessaryList = new ArrayList();
    /**
     * Created in onClickEvent when the accelerate package is missing or too old, and closed
     * through dismissAccelerateDialog when QuiteBroadcastReceiver gets an install result.
     */
    LoadingDialog accelerateDialog = null;
    /**
     * Initialised with the other fields, before the constructor body runs; onDestroy removes its
     * messages and sets it to null, which is why every static helper checks it before posting.
     */
    Handler handler = new MainHandler(this, this);
    /**
     * Registered on the pager in initListener.
     */
    ScrollRightLeftViewPager.PageChangeListener pageChangeListener;

    /**
     * Field initialisers, handler included, have already run when this body starts; the page
     * listener and tabHandler are created here, so both exist before any lifecycle hook can use
     * them.
     */
    public MainActivity() {
        this.pageChangeListener = new ViewPagerPageListener(this);
        this.tabHandler = new TabHandler(this, this);
    }

    /**
     * Refreshes position 1, which MainPagerAdapter fills with a FineFragment; the size check skips
     * the call while the list is null or not yet filled.
     */
    private void refreshFineFragment() {
        if(this.fragments != null && this.fragments.size() > 1) {
            FineFragment fineFragment = (FineFragment)this.fragments.get(1);
            fineFragment.refresh();
        }

    }

    /**
     * Serves onTabSwitch both for fromId 102 and for any unmatched fromId. It always clears the
     * good tab's selection and style, then selects the rank tab when toId is 200 (the next tab in
     * row order), otherwise the search tab (the previous one), and writes the chosen tab's view id
     * into message.arg1 for the caller to send.
     */
    private void updateTabSelection(int toId, Message message) {
        this.goodTab.setSelected(false);
        this.goodTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor));
        this.goodTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_24));
        if(toId == 200) {
            this.selectedTab = this.rankTab;
            this.selectedTab.setSelected(true);
            this.rankTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
            this.rankTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
            message.arg1 = this.rankTab.getId();
        } else {
            this.selectedTab = this.searchTab;
            this.selectedTab.setSelected(true);
            this.searchTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
            this.searchTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
            message.arg1 = this.searchTab.getId();
        }

    }

    /**
     * Opens the dialog only when at least one listed package is missing. Showing it also clears
     * the install-necessary flag that initSelfView reads, so a later initSelfView requests event
     * info instead of install-necessary details.
     */
    static void showInstallNecessaryDialog(MainActivity activity) {
        if(activity.installNecessaryList != null) {
            Iterator<InstallNecessaryModel> iterator = activity.installNecessaryList.iterator();
            // the dialog is only shown when at least one package is not installed yet
            do {
                if(!iterator.hasNext()) {
                    return;
                }
            } while(AppInstallChecker.isInstalled(activity, iterator.next().getPkg()));
            // The dialog receives the full list, installed packages included, not only the missing
            // ones.
            InstallNecessaryDialog installDialog = new InstallNecessaryDialog(activity, R.style.PushDialog, activity.installNecessaryList);
            // When the activity is already finishing, nothing is shown, flagged or broadcast.
            if(activity != null && !activity.isFinishing()) {
                // The flag is cleared before show(), so it ends up false even when show() throws
                // below.
                ActionStatistics.refresh();
                ActionStatistics.setInstallNecessary(false);
                installDialog.setOnDismissListener(new InstallDialogDismissListener(activity));
                // A failure in show() is printed and swallowed; both statistics events are sent
                // only after show() returns normally.
                try {
                    installDialog.show();
                    MobclickAgent.onEvent(activity.context, "u_zjbb_dialog_show");
                    try {
                        // Caught as Throwable, so even an Error from this statistics call leaves
                        // the dialog on screen and the method carrying on.
                        Statis.onEvent("u_zjbb_dialog_show");
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Sent whether or not show() succeeded, carrying canRotate=false to receivers of
                // this local action in the same process.
                Intent intent = new Intent("com.nortator.tvos.appstore.finefragment.rotate");
                intent.putExtra("canRotate", false);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }
        }
    }

    /**
     * A null model or null view does nothing. The picture URL is loaded at high priority and Glide
     * keeps the source data in its disk cache (DiskCacheStrategy.SOURCE), so a later load of the
     * same URL can be served from disk.
     */
    static void loadAwardImage(MainActivity activity, LotteryAwardModel model, AsyncImageView view) {
        if(model != null && view != null) {
            Glide.with(activity).load(model.getPicUrl()).priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view);
        }
    }

    /**
     * Starts an activity of the accelerate package by class name, with the "type" extra; if the
     * package or class is absent, startActivity throws and the exception is only printed, so
     * callers learn nothing of the failure.
     */
    private void launchComponent(String componentName) {
        try {
            Intent intent = new Intent();
            intent.setFlags(268435456);
            intent.setComponent(new ComponentName(AccelerateConstants.ACCELERATE_PACKAGE, componentName));
            intent.putExtra("type", AccelerateConstants.ACCELERATE_TYPE);
            this.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * With no model nothing changes. An empty or null image URL sets the bundled activity_bg
     * drawable as background; otherwise the URL goes to AsyncImageView.loadImage together with
     * activity_bg as its resource argument.
     */
    static void showMainBackground(MainActivity activity) {
        if(activity.backgroundModel != null) {
            if(TextUtils.isEmpty(activity.backgroundModel.getImgUrl())) {
                activity.mainBgImage.setBackgroundResource(R.drawable.activity_bg);
            } else {
                activity.mainBgImage.loadImage(activity.backgroundModel.getImgUrl(), R.drawable.activity_bg);
            }
        }
    }

    /**
     * Keeps at most one pending per-page message: all seven codes 10000 to 10006 are removed
     * first, then 10000 plus index is posted after 5000 ms. Example: index 3 posts 10003 five
     * seconds later, and a call with index 5 inside that window cancels it and posts 10005
     * instead; an index outside 0 to 6 only cancels.
     */
    static void scheduleDelayedMessage(MainActivity activity, int index) {
        if(activity.handler != null) {
            activity.handler.removeMessages(10000);
            activity.handler.removeMessages(10001);
            activity.handler.removeMessages(10002);
            activity.handler.removeMessages(10003);
            activity.handler.removeMessages(10004);
            activity.handler.removeMessages(10005);
            activity.handler.removeMessages(10006);
        }
        switch(index) {
            case 0:
                if(activity.handler != null) {
                    activity.handler.sendEmptyMessageDelayed(10000, 5000L);
                }
                break;
            case 1:
                if(activity.handler != null) {
                    activity.handler.sendEmptyMessageDelayed(10001, 5000L);
                }
                break;
            case 2:
                if(activity.handler != null) {
                    activity.handler.sendEmptyMessageDelayed(10002, 5000L);
                }
                break;
            case 3:
                if(activity.handler != null) {
                    activity.handler.sendEmptyMessageDelayed(10003, 5000L);
                }
                break;
            case 4:
                if(activity.handler != null) {
                    activity.handler.sendEmptyMessageDelayed(10004, 5000L);
                }
                break;
            case 5:
                if(activity.handler != null) {
                    activity.handler.sendEmptyMessageDelayed(10005, 5000L);
                }
                break;
            case 6:
                if(activity.handler != null) {
                    activity.handler.sendEmptyMessageDelayed(10006, 5000L);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs the model, a current time inside the event window and ActionStatistics.shouldShowEvent
     * agreeing for the event id before anything is loaded; an empty background URL also shows
     * nothing.
     */
    static void showEventBackground(MainActivity activity) {
        if(activity.eventModel != null) {
            long currentTimeMillis = System.currentTimeMillis();
            LogUtil.d("hhh", activity.eventModel.getStartTime() + "||" + activity.eventModel.getEndTime() + "||" + activity.eventModel.getId());
            // only while the event is running
            if(activity.eventModel.getEndTime() > currentTimeMillis && currentTimeMillis > activity.eventModel.getStartTime()) {
                LogUtil.d("hhh", "" + activity.eventModel.getId());
                ActionStatistics.refresh();
                if(ActionStatistics.shouldShowEvent(activity.eventModel.getId())) {
                    LogUtil.d("hhh", activity.eventModel.getBgImg());
                    AsyncImageView view = activity.tempBgImage;
                    String bgImg = activity.eventModel.getBgImg();
                    if(!TextUtils.isEmpty(bgImg)) {
                        // The view is made visible as soon as the load is queued, not when the
                        // image arrives; the crossFade animates the image in once Glide delivers
                        // it to EventBackgroundTarget.
                        Glide.with(activity).load(bgImg).crossFade().into(new EventBackgroundTarget(activity, view, view));
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Does nothing after onDestroy, because onDestroy sets handler to null.
     */
    static void sendHandlerMessage(MainActivity activity, int what) {
        if(activity.handler != null) {
            activity.handler.sendEmptyMessage(what);
        }
    }

    /**
     * Makes the same request, with the same "0" argument and callback type, that initSelfView
     * makes while the install-necessary flag is set.
     */
    static void requestInstallNecessary(MainActivity activity) {
        RequestDao.getInstallNeceDetailRequest(activity, "0", new InstallNecessaryCallback(activity, activity, (new InstallNecessaryType(activity)).getType()));
    }

    /**
     * Acts only on a dialog that exists and is showing on a live activity, so every install
     * broadcast can call it even when no dialog was ever opened.
     */
    static void dismissAccelerateDialog(MainActivity activity) {
        if(activity != null && !activity.isFinishing() && activity.accelerateDialog != null && activity.accelerateDialog.isShowing()) {
            activity.accelerateDialog.dismiss();
        }
    }

    /**
     * Unlike launchComponent it targets the file-manager package and activity from
     * AccelerateConstants and adds no "type" extra; a missing activity is caught and printed.
     */
    static void launchFileManager(MainActivity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(268435456);
            intent.setComponent(new ComponentName(AccelerateConstants.FILE_MANAGER_PACKAGE, AccelerateConstants.FILE_MANAGER_ACTIVITY));
            activity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Moves the selection one tab along the row from the tab given by fromId (101 search, 102
     * good, 103 rank, 104 video, 105 app, 106 game, 107 manage). toId 200 picks the next tab and
     * any other value the previous one, wrapping at both ends: fromId 107 with toId 200 selects
     * searchTab, fromId 101 with toId 0 selects manageTab. The from tab returns to the normal
     * style, the target gets the focus colour and sp_32, and message 103 carries the target's view
     * id.
     */
    @Override
    public final void onTabSwitch(int fromId, int toId) {
        // Message.obtain takes a pooled message; every branch, the default included, writes arg1
        // before it is sent.
        Message message = Message.obtain();
        switch(fromId) {
            case 101:
                this.searchTab.setSelected(false);
                this.searchTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor));
                this.searchTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_24));
                if(toId == 200) {
                    this.selectedTab = this.goodTab;
                    this.selectedTab.setSelected(true);
                    this.goodTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    this.goodTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    message.arg1 = this.goodTab.getId();
                } else {
                    this.selectedTab = this.manageTab;
                    this.selectedTab.setSelected(true);
                    this.manageTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    this.manageTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    message.arg1 = this.manageTab.getId();
                }
                break;
            case 102:
                this.updateTabSelection(toId, message);
                break;
            case 103:
                this.rankTab.setSelected(false);
                this.rankTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor));
                this.rankTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_24));
                if(toId == 200) {
                    this.selectedTab = this.videoTab;
                    this.selectedTab.setSelected(true);
                    this.videoTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    this.videoTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    message.arg1 = this.videoTab.getId();
                } else {
                    this.selectedTab = this.goodTab;
                    this.selectedTab.setSelected(true);
                    this.goodTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    this.goodTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    message.arg1 = this.goodTab.getId();
                }
                break;
            case 104:
                this.videoTab.setSelected(false);
                this.videoTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor));
                this.videoTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_24));
                if(toId == 200) {
                    this.selectedTab = this.appTab;
                    this.selectedTab.setSelected(true);
                    this.appTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    this.appTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    message.arg1 = this.appTab.getId();
                } else {
                    this.selectedTab = this.rankTab;
                    this.selectedTab.setSelected(true);
                    this.rankTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    this.rankTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    message.arg1 = this.rankTab.getId();
                }
                break;
            case 105:
                this.appTab.setSelected(false);
                this.appTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor));
                this.appTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_24));
                if(toId == 200) {
                    this.selectedTab = this.gameTab;
                    this.selectedTab.setSelected(true);
                    this.gameTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    this.gameTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    message.arg1 = this.gameTab.getId();
                } else {
                    this.selectedTab = this.videoTab;
                    this.selectedTab.setSelected(true);
                    this.videoTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    this.videoTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    message.arg1 = this.videoTab.getId();
                }
                break;
            case 106:
                this.gameTab.setSelected(false);
                this.gameTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor));
                this.gameTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_24));
                if(toId == 200) {
                    this.selectedTab = this.manageTab;
                    this.selectedTab.setSelected(true);
                    this.manageTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    this.manageTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    message.arg1 = this.manageTab.getId();
                } else {
                    this.selectedTab = this.appTab;
                    this.selectedTab.setSelected(true);
                    this.appTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    this.appTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    message.arg1 = this.appTab.getId();
                }
                break;
            case 107:
                this.manageTab.setSelected(false);
                this.manageTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor));
                this.manageTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_24));
                if(toId == 200) {
                    this.selectedTab = this.searchTab;
                    this.selectedTab.setSelected(true);
                    this.searchTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    this.searchTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    message.arg1 = this.searchTab.getId();
                } else {
                    this.selectedTab = this.gameTab;
                    this.selectedTab.setSelected(true);
                    this.gameTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                    this.gameTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    message.arg1 = this.gameTab.getId();
                }
                break;
            // An unknown fromId is handled exactly like 102.
            default:
                this.updateTabSelection(toId, message);
                break;
        }

        // The same what code onFocusChange sends, so tabHandler treats a programmatic switch and a
        // focus change alike.
        message.what = 103;
        this.tabHandler.sendMessage(message);
    }

    /**
     * Relies on the tab views and the pager that initSelfView sets up. Marks the start tab
     * selected and focused, jumps the pager to it, then starts the download service, the download
     * query, the background and lottery requests and the push service.
     */
    @Override
    protected void doSelf() {
        // Only 0 to 6 match a case below; any other value, including a missing extra turned into
        // 1, picks the good tab.
        this.currentIndex = this.getIntent().getIntExtra("index", 1);
        switch(this.currentIndex) {
            case 0:
                this.selectedTab = this.searchTab;
                this.selectedTab.setSelected(true);
                this.searchTab.requestFocus();
                break;
            case 1:
                this.selectedTab = this.goodTab;
                this.selectedTab.setSelected(true);
                this.goodTab.requestFocus();
                break;
            case 2:
                this.selectedTab = this.rankTab;
                this.selectedTab.setSelected(true);
                this.rankTab.requestFocus();
                break;
            case 3:
                this.selectedTab = this.videoTab;
                this.selectedTab.setSelected(true);
                this.videoTab.requestFocus();
                // Only the video (3) and manage (6) start pages post an extra delayed message,
                // 10009 and 10007, 500 ms after start; MainHandler receives them.
                if(this.handler != null) {
                    this.handler.sendEmptyMessageDelayed(10009, 500L);
                }
                break;
            case 4:
                this.selectedTab = this.appTab;
                this.selectedTab.setSelected(true);
                this.appTab.requestFocus();
                break;
            case 5:
                this.selectedTab = this.gameTab;
                this.selectedTab.setSelected(true);
                this.gameTab.requestFocus();
                break;
            case 6:
                this.selectedTab = this.manageTab;
                this.selectedTab.setSelected(true);
                this.manageTab.requestFocus();
                if(this.handler != null) {
                    this.handler.sendEmptyMessageDelayed(10007, 500L);
                }
                break;
            // Any index outside 0 to 6 marks and focuses the good tab.
            default:
                this.selectedTab = this.goodTab;
                this.selectedTab.setSelected(true);
                this.goodTab.requestFocus();
        }

        // false turns off the scroll animation, so the pager jumps straight to the start page.
        this.viewPager.setCurrentItem(this.currentIndex, false);
        this.startService(new Intent(this.context, DownloadService.class));
        DownloadQuery query1 = (new DownloadQuery()).setType(7);
        // init is called with this activity before getInstance is used on the next line.
        DownloadTaskManager.init(this);
        DownloadTaskManager.getInstance().enqueue(query1, new DownloadTaskCallback(this));
        // Both requests are asynchronous; their callbacks get this activity together with the
        // result type objects built here.
        RequestDao.getMainBackgroundRequest(this, new MainBackgroundCallback(this, this, false, (new MainBackgroundType(this)).getType()));
        RequestDao.getLotteryAwardRequest(this, new LotteryAwardCallback(this, this, false, (new LotteryAwardType(this)).getType()));
        Intent intent = new Intent(this.context, PushDownloadService.class);
        intent.putExtra("from", "homepage");
        this.startService(intent);
    }

    /**
     * Needs the views looked up in initSelfView. Tabs get focus, key and click listeners, the
     * accelerate image only focus and click, so onKey never sees the accelerate image; the two
     * receivers registered here are unregistered in onDestroy.
     */
    @Override
    protected void initListener() {
        this.searchTab.setOnFocusChangeListener(this);
        this.goodTab.setOnFocusChangeListener(this);
        this.rankTab.setOnFocusChangeListener(this);
        this.videoTab.setOnFocusChangeListener(this);
        this.appTab.setOnFocusChangeListener(this);
        this.gameTab.setOnFocusChangeListener(this);
        this.manageTab.setOnFocusChangeListener(this);
        this.accelerateImage.setOnFocusChangeListener(this);
        this.searchTab.setOnKeyListener(this);
        this.goodTab.setOnKeyListener(this);
        this.rankTab.setOnKeyListener(this);
        this.videoTab.setOnKeyListener(this);
        this.appTab.setOnKeyListener(this);
        this.gameTab.setOnKeyListener(this);
        this.manageTab.setOnKeyListener(this);
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        this.searchTab.setOnClickListener(this);
        this.goodTab.setOnClickListener(this);
        this.rankTab.setOnClickListener(this);
        this.videoTab.setOnClickListener(this);
        this.appTab.setOnClickListener(this);
        this.gameTab.setOnClickListener(this);
        this.manageTab.setOnClickListener(this);
        this.accelerateImage.setOnClickListener(this);
        this.appNumReceiver = new MainActivity.AppNumChangeReceiver();
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.appNumReceiver, new IntentFilter("com.nortator.tvos.appstore.update.appnum.change"));
        this.installSuccessReceiver = new MainActivity.QuiteBroadcastReceiver();
        // These seven actions are exactly the ones QuiteBroadcastReceiver.onReceive branches on;
        // an action added here needs a branch there, and the reverse.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nortator.tvos.appstore.quite.accelerate_install_success_dl");
        intentFilter.addAction("com.nortator.tvos.appstore.quite.clean_install_success_dl");
        intentFilter.addAction("com.nortator.tvos.appstore.quite.nettest_install_success_dl");
        intentFilter.addAction("com.nortator.tvos.appstore.quite.netspeedup_install_success_dl");
        intentFilter.addAction("com.nortator.tvos.appstore.quite.filemgr_install_success_dl");
        intentFilter.addAction("com.nortator.tvos.appstore.quite.monitor_install_success_dl");
        intentFilter.addAction("com.nortator.tvos.appstore.quite.install_failed_dl");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.installSuccessReceiver, intentFilter);
    }

    /**
     * Looks up every view, installs the fixed-speed scroller and the pager adapter, then reads
     * ActionStatistics flags to choose one startup request, start the package-update service and
     * report the main-screen statistic once.
     */
    @Override
    protected void initSelfView() {
        this.tempBgImage = (AsyncImageView)this.findViewById(R.id.iv_temp_bg);
        this.awardImage1 = (AsyncImageView)this.findViewById(R.id.iv_award_1);
        this.awardImage2 = (AsyncImageView)this.findViewById(R.id.iv_award_2);
        this.awardImage3 = (AsyncImageView)this.findViewById(R.id.iv_award_3);
        this.awardImage4 = (AsyncImageView)this.findViewById(R.id.iv_award_4);
        this.awardImage5 = (AsyncImageView)this.findViewById(R.id.iv_award_5);
        this.mainBgImage = (AsyncImageView)this.findViewById(R.id.iv_main_bg);
        this.tabLayout = (RelativeLayout)this.findViewById(R.id.rl_main_tab);
        this.searchTab = (RelativeLayoutMetroView)this.findViewById(R.id.rl_main_tab_search);
        this.searchTabText = (TextView)this.findViewById(R.id.tv_main_tab_search_text);
        this.goodTab = (RelativeLayoutMetroView)this.findViewById(R.id.rl_main_tab_good);
        this.goodTabText = (TextView)this.findViewById(R.id.tv_main_tab_good_text);
        this.rankTab = (RelativeLayoutMetroView)this.findViewById(R.id.rl_main_tab_rank);
        this.rankTabText = (TextView)this.findViewById(R.id.tv_main_tab_rank_text);
        this.videoTab = (RelativeLayoutMetroView)this.findViewById(R.id.rl_main_tab_video);
        this.videoTabText = (TextView)this.findViewById(R.id.tv_main_tab_video_text);
        this.appTab = (RelativeLayoutMetroView)this.findViewById(R.id.rl_main_tab_app);
        this.appTabText = (TextView)this.findViewById(R.id.tv_main_tab_app_text);
        this.gameTab = (RelativeLayoutMetroView)this.findViewById(R.id.rl_main_tab_game);
        this.gameTabText = (TextView)this.findViewById(R.id.tv_main_tab_game_text);
        this.manageTab = (RelativeLayoutMetroView)this.findViewById(R.id.rl_main_tab_manage);
        this.manageTabText = (TextView)this.findViewById(R.id.tv_main_tab_manage_text);
        this.accelerateImage = (AsyncImageView)this.findViewById(R.id.aiv_accelerate);
        this.typeText = (TextView)this.findViewById(R.id.tv_type);
        ActionStatistics.refresh();
        // typeText is hidden only when the configured API host equals this exact string; any other
        // host makes it visible.
        if(ActionStatistics.getApiHost().equals("http://api.appstore.example/store-api")) {
            this.typeText.setVisibility(View.GONE);
        } else {
            this.typeText.setVisibility(View.VISIBLE);
        }

        this.beanText = (TextView)this.findViewById(R.id.tv_bean);
        this.viewPager = (ScrollRightLeftViewPager)this.findViewById(R.id.vp_act_main_container);

        // replace the pager's scroller to get a fixed page switch duration
        try {
            // If the declared field cannot be found or written, the exception is printed and the
            // pager keeps its existing scroller.
            Field field = ScrollRightLeftViewPager.class.getDeclaredField("n");
            field.setAccessible(true);
            // LinearInterpolator keeps the scroll speed constant over the whole duration.
            MainActivity.FixedSpeedScroller scroller = new MainActivity.FixedSpeedScroller(this, new LinearInterpolator());
            scroller.setDuration(300);
            field.set(this.viewPager, scroller);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Building the adapter fills fragments, so any code that indexes fragments depends on this
        // line having run.
        this.pagerAdapter = new MainActivity.MainPagerAdapter(this.getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        // The limit equals the page count of 7, so every page stays attached while the user moves
        // between tabs.
        this.viewPager.setOffscreenPageLimit(this.pagerAdapter.getCount());
        ActionStatistics.refresh();
        // Exactly one of the two requests is made: install-necessary details while the flag is
        // set, event info otherwise; showInstallNecessaryDialog clears that flag.
        if(ActionStatistics.isInstallNecessary()) {
            RequestDao.getInstallNeceDetailRequest(this, "0", new InstallNecessaryCallback(this, this, (new InstallNecessaryType(this)).getType()));
        } else {
            RequestDao.getEventInfo(this, new EventInfoCallback(this, this, false, (new EventInfoType(this)).getType()));
        }

        ActionStatistics.refresh();
        // The package-update service is started only while this flag is set.
        if(ActionStatistics.isPackageUpdateEnabled()) {
            this.startService(new Intent(this, PackageUpdateInfoService.class));
        }

        ActionStatistics.refresh();
        // Reported once: after logging, the flag is set to false, so later runs skip the report
        // while it stays false.
        if(ActionStatistics.isMainShowStat()) {
            MobclickAgent.onEvent(this, "u_main_show");

            try {
                Statis.onEvent("u_main_show");
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            ActionStatistics.refresh();
            ActionStatistics.setMainShowStat(false);
        }

    }

    /**
     * Publishes this activity as the static instance and as context; later hooks use context for
     * broadcasts, requests and service intents.
     */
    @Override
    protected void loadXML() {
        this.setFullScreen(true);
        this.setContentView(R.layout.activity_main);
        instance = this;
        this.context = this;
    }

    /**
     * Back leads to the FineFragment page (position 1) first and opens ExitConfirmActivity only
     * from there; super.onBackPressed is never called. On the search page, a pending search result
     * sends the user to position 1, and otherwise back goes to the SearchFragment's
     * handleDeleteKey. The casts rely on the order MainPagerAdapter builds.
     */
    @Override
    public void onBackPressed() {
        if(this.viewPager.getCurrentItem() == 0) {
            if(((SearchFragment)this.fragments.get(0)).resultPending) {
                this.selectedTab = this.goodTab;
                this.selectedTab.setSelected(true);
                this.goodTab.requestFocus();
                this.viewPager.setCurrentItem(1);
                this.refreshFineFragment();
            } else {
                ((SearchFragment)this.fragments.get(0)).handleDeleteKey();
            }
        } else if(this.viewPager.getCurrentItem() != 1) {
            this.selectedTab = this.goodTab;
            this.selectedTab.setSelected(true);
            this.goodTab.requestFocus();
            this.viewPager.setCurrentItem(1);
            this.refreshFineFragment();
        } else {
            this.startActivity(new Intent(this, ExitConfirmActivity.class));
        }

    }

    /**
     * Tab clicks only request focus, and the page switch follows from onFocusChange posting
     * message 103. The accelerate image either launches the accelerate activity or, with a
     * network, opens a non-cancelable LoadingDialog that QuiteBroadcastReceiver later dismisses.
     */
    @Override
    public void onClickEvent(View v) {
        switch(v.getId()) {
            case R.id.aiv_accelerate:
                // Launches directly only when the package is installed and its versionCode is at
                // least MIN_VERSION_CODE; an older install takes the dialog path just like a
                // missing one.
                if(AppInstallChecker.isInstalled(this, AccelerateConstants.ACCELERATE_PACKAGE) && PackageUtil.getVersionCode(this, AccelerateConstants.ACCELERATE_PACKAGE) >= AccelerateConstants.MIN_VERSION_CODE) {
                    this.launchComponent("com.nortator.tvmgrserver.LetvAccelerateActivity");
                } else if(DeviceUtil.isNetworkAvailable(this)) {
                    try {
                        this.accelerateDialog = new LoadingDialog(this, new AccelerateDialogListener(this, "一键加速"), R.style.dialogstyle);
                        this.accelerateDialog.setMessage(AccelerateConstants.DIALOG_MESSAGE);
                        // Not cancelable, so Back cannot close it; only code such as
                        // dismissAccelerateDialog does.
                        this.accelerateDialog.setCancelable(false);
                        this.accelerateDialog.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, R.string.network_exception, Toast.LENGTH_SHORT).show();
                }

                // return here and the breaks below end the switch the same way; the default label
                // sitting among the cases does not change which case matches.
                return;
            default:
                break;
            case R.id.rl_main_tab_search:
                if(this.searchTab != null) {
                    this.searchTab.requestFocus();
                }
                break;
            case R.id.rl_main_tab_good:
                if(this.goodTab != null) {
                    this.goodTab.requestFocus();
                }
                break;
            case R.id.rl_main_tab_rank:
                if(this.rankTab != null) {
                    this.rankTab.requestFocus();
                }
                break;
            case R.id.rl_main_tab_video:
                if(this.videoTab != null) {
                    this.videoTab.requestFocus();
                }
                break;
            case R.id.rl_main_tab_app:
                if(this.appTab != null) {
                    this.appTab.requestFocus();
                }
                break;
            case R.id.rl_main_tab_game:
                if(this.gameTab != null) {
                    this.gameTab.requestFocus();
                }
                break;
            case R.id.rl_main_tab_manage:
                if(this.manageTab != null) {
                    this.manageTab.requestFocus();
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the drawable and the view reference so the background image can be collected.
        if(this.mainBgImage != null) {
            this.mainBgImage.setImageDrawable(null);
            this.mainBgImage = null;
        }

        if(this.dialog != null) {
            this.dialog.dismiss();
        }

        // Each receiver is unregistered inside its own try, so a failure with one does not skip
        // the other; the field is set to null only when unregistering succeeds.
        if(this.appNumReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.appNumReceiver);
                this.appNumReceiver = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if(this.installSuccessReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.installSuccessReceiver);
                this.installSuccessReceiver = null;
            } catch (Exception ex) {
            }
        }

        // removeCallbacksAndMessages(null) removes every pending message, including the delayed
        // page messages, and nulling handler makes the static helpers no-ops afterwards.
        if(this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }

        System.gc();
        AndroidApplication.beanManager.setBeanChanged(false);
        // Clears the static reference only if no newer activity has replaced it.
        if(instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * A tab gaining focus resets all seven tab texts to the normal colour and sp_24, unselects the
     * previous selectedTab, becomes selectedTab and sends message 103 with its id to tabHandler.
     * The case has no break, so it falls into default, whose inner switch gives the focused tab
     * the focus colour and sp_32. The accelerate image gaining focus skips the reset and only
     * swaps to its focus drawable.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            switch(v.getId()) {
                case R.id.rl_main_tab_search:
                case R.id.rl_main_tab_good:
                case R.id.rl_main_tab_rank:
                case R.id.rl_main_tab_video:
                case R.id.rl_main_tab_app:
                case R.id.rl_main_tab_game:
                case R.id.rl_main_tab_manage:
                    this.searchTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor));
                    this.goodTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor));
                    this.rankTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor));
                    this.videoTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor));
                    this.appTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor));
                    this.gameTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor));
                    this.manageTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor));
                    this.searchTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_24));
                    this.goodTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_24));
                    this.rankTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_24));
                    this.videoTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_24));
                    this.appTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_24));
                    this.gameTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_24));
                    this.manageTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_24));
                    if(this.selectedTab != null) {
                        this.selectedTab.setSelected(false);
                    }

                    // Only the seven tab ids reach this cast; each was found as a
                    // RelativeLayoutMetroView, which the field declarations show is assignable to
                    // RelativeLayout.
                    this.selectedTab = (RelativeLayout)v;
                    this.selectedTab.setSelected(true);
                    Message message = new Message();
                    message.arg1 = v.getId();
                    message.what = 103;
                    this.tabHandler.sendMessage(message);
                // Reached by fall-through from the tab cases and directly by other views, such as
                // the accelerate image.
                default:
                    switch(v.getId()) {
                        case R.id.rl_main_tab_search:
                            if(hasFocus) {
                                this.searchTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                                this.searchTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                            }
                            break;
                        case R.id.aiv_accelerate:
                            if(hasFocus) {
                                this.accelerateImage.setImageResource(R.drawable.home_accelerate_focus);
                            } else {
                                this.accelerateImage.setImageResource(R.drawable.home_accelerate);
                            }
                            break;
                        case R.id.rl_main_tab_good:
                            if(hasFocus) {
                                this.goodTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                                this.goodTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                            }
                            break;
                        case R.id.rl_main_tab_rank:
                            if(hasFocus) {
                                this.rankTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                                this.rankTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                            }
                            break;
                        case R.id.rl_main_tab_video:
                            if(hasFocus) {
                                this.videoTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                                this.videoTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                            }
                            break;
                        case R.id.rl_main_tab_app:
                            if(hasFocus) {
                                this.appTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                                this.appTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                            }
                            break;
                        case R.id.rl_main_tab_game:
                            if(hasFocus) {
                                this.gameTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                                this.gameTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                            }
                            break;
                        case R.id.rl_main_tab_manage:
                            if(hasFocus) {
                                this.manageTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                                this.manageTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                            }
                    }
            }
        } else {
            // On focus loss only the accelerate image changes, back to its normal drawable. Each
            // tab branch tests hasFocus, which is false here, so a tab keeps its focus style until
            // another tab gains focus and resets all texts.
            switch(v.getId()) {
                case R.id.rl_main_tab_search:
                    if(hasFocus) {
                        this.searchTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                        this.searchTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    }
                    break;
                case R.id.aiv_accelerate:
                    if(hasFocus) {
                        this.accelerateImage.setImageResource(R.drawable.home_accelerate_focus);
                    } else {
                        this.accelerateImage.setImageResource(R.drawable.home_accelerate);
                    }
                    break;
                case R.id.rl_main_tab_good:
                    if(hasFocus) {
                        this.goodTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                        this.goodTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    }
                    break;
                case R.id.rl_main_tab_rank:
                    if(hasFocus) {
                        this.rankTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                        this.rankTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    }
                    break;
                case R.id.rl_main_tab_video:
                    if(hasFocus) {
                        this.videoTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                        this.videoTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    }
                    break;
                case R.id.rl_main_tab_app:
                    if(hasFocus) {
                        this.appTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                        this.appTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    }
                    break;
                case R.id.rl_main_tab_game:
                    if(hasFocus) {
                        this.gameTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                        this.gameTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    }
                    break;
                case R.id.rl_main_tab_manage:
                    if(hasFocus) {
                        this.manageTabText.setTextColor(this.getResources().getColor(R.color.main_activity_tab_textcolor_focus));
                        this.manageTabText.setTextSize(0, this.getResources().getDimension(R.dimen.sp_32));
                    }
            }
        }

    }

    /**
     * Sees key events only from the tab views, and acts on key-down (action 0) alone. Key 20
     * broadcasts "skip.down" with tab_type 102 to 107, the same numbering onTabSwitch takes as
     * fromId, and consumes the key. Keys 21 and 22 prepare the fragment of the tab beside the
     * focused one in row order, then return false so the normal focus move still happens.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(event.getAction() == 0 && keyCode == 20) {
            // The search tab has no branch, so key 20 on it falls through to return false.
            switch(v.getId()) {
                case R.id.rl_main_tab_good:
                    this.skipIntent = new Intent("com.nortator.tvos.appstore.skip.down");
                    this.skipIntent.putExtra("tab_type", 102);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(this.skipIntent);
                    return true;
                case R.id.rl_main_tab_rank:
                    this.skipIntent = new Intent("com.nortator.tvos.appstore.skip.down");
                    this.skipIntent.putExtra("tab_type", 103);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(this.skipIntent);
                    return true;
                case R.id.rl_main_tab_video:
                    this.skipIntent = new Intent("com.nortator.tvos.appstore.skip.down");
                    this.skipIntent.putExtra("tab_type", 104);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(this.skipIntent);
                    return true;
                case R.id.rl_main_tab_app:
                    this.skipIntent = new Intent("com.nortator.tvos.appstore.skip.down");
                    this.skipIntent.putExtra("tab_type", 105);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(this.skipIntent);
                    return true;
                case R.id.rl_main_tab_game:
                    this.skipIntent = new Intent("com.nortator.tvos.appstore.skip.down");
                    this.skipIntent.putExtra("tab_type", 106);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(this.skipIntent);
                    return true;
                case R.id.rl_main_tab_manage:
                    this.skipIntent = new Intent("com.nortator.tvos.appstore.skip.down");
                    this.skipIntent.putExtra("tab_type", 107);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(this.skipIntent);
                    return true;
            }
        } else if(event.getAction() == 0 && keyCode == 21) {
            // Key 21 from the rank tab refreshes the FineFragment behind the good tab; from the
            // app tab it focuses the first item of the WatchTvFragment behind the video tab.
            switch(v.getId()) {
                case R.id.rl_main_tab_rank:
                    // The size checks confirm the indexed position exists before casting; the list
                    // is null until MainPagerAdapter has been built.
                    if(this.fragments != null && this.fragments.size() > 1) {
                        ((FineFragment)this.fragments.get(1)).refresh();
                    }
                    break;
                case R.id.rl_main_tab_app:
                    if(this.fragments != null && this.fragments.size() > 3) {
                        ((WatchTvFragment)this.fragments.get(3)).focusFirstItem();
                    }
            }
        } else if(event.getAction() == 0 && keyCode == 22) {
            switch(v.getId()) {
                case R.id.rl_main_tab_search:
                    if(this.fragments != null && this.fragments.size() > 1) {
                        ((FineFragment)this.fragments.get(1)).refresh();
                    }
                    break;
                case R.id.rl_main_tab_rank:
                    if(this.fragments != null && this.fragments.size() > 3) {
                        ((WatchTvFragment)this.fragments.get(3)).focusFirstItem();
                    }
            }
        }

        return false;
    }

    /**
     * Key 82 on key-down logs both statistics events, opens NotificationActivity with the
     * translation_top animators and clears the notification flag; every key, 82 included, still
     * goes to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getAction() == 0) {
            switch(keyCode) {
                // The only key code handled here; no case has a break, which is harmless because
                // it is the last one.
                case 82:
                    MobclickAgent.onEvent(this, "u_main_menu");

                    try {
                        Statis.onEvent("u_main_menu");
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }

                    Intent i = new Intent();
                    i.setClass(this, NotificationActivity.class);
                    this.startActivity(i);
                    this.overridePendingTransition(R.animator.translation_top_show, R.animator.translation_top_hide);
                    ActionStatistics.refresh();
                    ActionStatistics.setNotificationStat(false);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Bean badge visibility is worked out again on every resume from the shared bean list;
     * AppNumChangeReceiver also sets beanText, and whichever runs last wins.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(AndroidApplication.beanManager.getBeans() != null && AndroidApplication.beanManager.getBeans().size() > 0) {
            this.beanText.setVisibility(View.VISIBLE);
        } else {
            this.beanText.setVisibility(View.GONE);
        }

    }

    /**
     * Clicks the tab after the current page. performClick invokes the click listener initListener
     * set to this activity, and onClickEvent's tab branches only request focus, which makes
     * onFocusChange switch the page. From the last page the target 7 matches no case and nothing
     * moves, yet true is returned.
     */
    @Override
    public boolean toNextPage() {
        switch(this.viewPager.getCurrentItem() + 1) {
            case 0:
                this.searchTab.performClick();
                break;
            case 1:
                this.goodTab.performClick();
                break;
            case 2:
                this.rankTab.performClick();
                break;
            case 3:
                this.videoTab.performClick();
                break;
            case 4:
                this.appTab.performClick();
                break;
            case 5:
                this.gameTab.performClick();
                break;
            case 6:
                this.manageTab.performClick();
        }

        return true;
    }

    /**
     * Mirrors toNextPage: from page 0 the target -1 matches no case and nothing moves, yet true is
     * returned.
     */
    @Override
    public boolean toPerviousPage() {
        switch(this.viewPager.getCurrentItem() - 1) {
            case 0:
                this.searchTab.performClick();
                break;
            case 1:
                this.goodTab.performClick();
                break;
            case 2:
                this.rankTab.performClick();
                break;
            case 3:
                this.videoTab.performClick();
                break;
            case 4:
                this.appTab.performClick();
                break;
            case 5:
                this.gameTab.performClick();
                break;
            case 6:
                this.manageTab.performClick();
        }

        return true;
    }

    /**
     * Each install-success action dismisses the accelerate dialog and opens the matching tool
     * activity, while install_failed only dismisses it. The filemgr action goes through
     * launchFileManager and every other one through launchComponent, so an activity that still
     * cannot be found is only printed.
     */
    final class QuiteBroadcastReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.nortator.tvos.appstore.quite.accelerate_install_success_dl")) {
                MainActivity.dismissAccelerateDialog(MainActivity.this);
                MainActivity.this.launchComponent("com.nortator.tvmgrserver.LetvAccelerateActivity");
            } else if(intent.getAction().equals("com.nortator.tvos.appstore.quite.clean_install_success_dl")) {
                MainActivity.dismissAccelerateDialog(MainActivity.this);
                MainActivity.this.launchComponent("com.nortator.tvmgrserver.LetvCleanActivity");
            } else if(intent.getAction().equals("com.nortator.tvos.appstore.quite.install_failed_dl")) {
                MainActivity.dismissAccelerateDialog(MainActivity.this);
            } else if(intent.getAction().equals("com.nortator.tvos.appstore.quite.nettest_install_success_dl")) {
                MainActivity.dismissAccelerateDialog(MainActivity.this);
                MainActivity.this.launchComponent("com.nortator.tvmgrserver.LetvSpeedTestActivity");
            } else if(intent.getAction().equals("com.nortator.tvos.appstore.quite.netspeedup_install_success_dl")) {
                MainActivity.dismissAccelerateDialog(MainActivity.this);
                MainActivity.this.launchComponent("com.nortator.tvmgrserver.LetvNetworkUpActivity");
            } else if(intent.getAction().equals("com.nortator.tvos.appstore.quite.filemgr_install_success_dl")) {
                MainActivity.dismissAccelerateDialog(MainActivity.this);
                MainActivity.launchFileManager(MainActivity.this);
            } else if(intent.getAction().equals("com.nortator.tvos.appstore.quite.monitor_install_success_dl")) {
                MainActivity.dismissAccelerateDialog(MainActivity.this);
                MainActivity.this.launchComponent("com.nortator.tvmgrserver.ui.NetworkDetailActivity");
            }

        }
    }

    /**
     * Shows beanText when the "num" extra is above zero, and a missing extra counts as 0 and hides
     * it. The null checks cover a broadcast that arrives while beanText has not been looked up.
     */
    private final class AppNumChangeReceiver extends BroadcastReceiver {
        private AppNumChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if("com.nortator.tvos.appstore.update.appnum.change".equals(intent.getAction())) {
                // Only a positive count shows the badge; 0 and negative values hide it.
                if(intent.getIntExtra("num", 0) > 0) {
                    if(MainActivity.this.beanText != null) {
                        MainActivity.this.beanText.setVisibility(View.VISIBLE);
                    }
                } else if(MainActivity.this.beanText != null) {
                    MainActivity.this.beanText.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * The constructor replaces the activity's fragments list with seven new fragments, so building
     * a second adapter would discard the first set. FragmentStatePagerAdapter calls getItem when
     * it has to create a page, and this adapter hands back the pre-built instance for that
     * position.
     */
    final class MainPagerAdapter extends FragmentStatePagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
            MainActivity.this.fragments = new ArrayList();
            MainActivity.this.fragments.add(new SearchFragment());
            MainActivity.this.fragments.add(new FineFragment());
            MainActivity.this.fragments.add(new RankFragment());
            MainActivity.this.fragments.add(new WatchTvFragment());
            MainActivity.this.fragments.add(new FindAppFragment());
            MainActivity.this.fragments.add(new GameFragment());
            MainActivity.this.fragments.add(new SettingFragment());
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public final int getCount() {
            return MainActivity.this.fragments.size();
        }

        /**
         * Positions 0 to 6 return the matching list entry; any other position returns null.
         */
        @Override
        public final Fragment getItem(int i) {
            Object fragment = null;
            switch(i) {
                case 0:
                    fragment = (Fragment)MainActivity.this.fragments.get(0);
                    break;
                case 1:
                    fragment = (Fragment)MainActivity.this.fragments.get(1);
                    break;
                case 2:
                    fragment = (Fragment)MainActivity.this.fragments.get(2);
                    break;
                case 3:
                    fragment = (Fragment)MainActivity.this.fragments.get(3);
                    break;
                case 4:
                    fragment = (Fragment)MainActivity.this.fragments.get(4);
                    break;
                case 5:
                    fragment = (Fragment)MainActivity.this.fragments.get(5);
                    break;
                case 6:
                    fragment = (Fragment)MainActivity.this.fragments.get(6);
            }

            return (Fragment)fragment;
        }
    }

    /**
     * Every scroll started on this scroller uses the stored duration instead of the one its caller
     * asks for, so all scrolls take the same time.
     */
    private final class FixedSpeedScroller extends Scroller {
        /**
         * Starts at 500; initSelfView calls setDuration right after construction, which leaves 300
         * here.
         */
        private int duration = 500;

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public final void setDuration(int duration) {
            this.duration = 300;
        }

        @Override
        public final void startScroll(int startX, int startY, int dx, int dy) {
            // The four-argument overload would otherwise use Scroller's default duration.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration argument is ignored in favour of the stored value.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
