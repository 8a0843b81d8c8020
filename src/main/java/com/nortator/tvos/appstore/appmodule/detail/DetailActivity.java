/*
 * Shows one app's detail page in a TV app store and drives a single install/open/update button for
 * it. loadXML reads the package name and source from the intent, onResume requests the app
 * details, bindDetailData and bindAppDetail fill the views, and an integer install state picks the
 * button's label, icon and enabled flag through applyButtonState. Download progress comes from a
 * download-provider cursor watched in doSelf, and install changes come from receivers registered
 * in initSelfView; onDestroy releases all of them. initSelfView must run before initListener and
 * doSelf, because both use views and downloadManager that it assigns. Focus moves between the two
 * MetroView tabs and the lists, with a hidden view holding focus while delayed handler messages
 * are pending.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.MainActivity;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.database.StartupRecordManager;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.appmodule.detail.related.RelatedAppAdapter;
import com.nortator.tvos.appstore.appmodule.detail.related.RelatedTagAdapter;
import com.nortator.tvos.appstore.appmodule.detail.related.ScreenShotAdapter;
import com.nortator.tvos.appstore.appmodule.setting.model.AppSimpleInfoModel;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.MetroView;
import com.nortator.tvos.appstore.widget.RoundProgressBar;
import com.nortator.tvos.appstore.widget.ReloadDialog;
import com.nortator.tvos.appstore.widget.recyclerview.CustomLinearLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.CustomRecyclerView;
import com.nortator.tvos.downloadprovider.DownloadQuery2;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class DetailActivity extends BaseActivity {
    /**
     * True from loadXML until onDestroy; the phone search input opens no second detail page
     * while one is alive.
     */
    public static boolean isRunning = false;

    /**
	 * 应用包名
	 */
    String packageName = null;

    /**
     * 分发渠道来源
     */
    private String from = null;

    /**
     * 分发渠道来源专题Id
     */
    private String subjectId = null;

    /**
     * 分类
     */
    private String subCategoryName = null;

    /**
     * 下载管理
     */
    DownloadHelper downloadManager;

    /**
     * Cursor over every download, opened in doSelf; it and its two observers are detached and the
     * cursor reference is cleared in onDestroy.
     */
    private Cursor downloadCursor;
    private DownloadObserver cursorObserver;
    private DataChangeObserver cursorDataObserver;

    /**
     * 系统安装卸载广播接收器
     */
    private InstallReceiver packageReceiver;
    
    /**
     * 下载完成广播
     */
    private DownloadCompleteReceiver downloadReceiver;
    
    /**
     * 安装状态监听
     */
    private PackageChangeReceiver installReceiver;

    /**
     * The five fields below are taken by reference from appDetails in bindDetailData, so clearing
     * them in onPause also empties the model's own lists.
     */
    public String[] operTypes;
    public List<AppDetailsModel> relatedApps;
    public List<String> screenshots;
    List<String> screenshotsCut;
    List<String> tags;

    /**
     * Set outside this class's shown methods; refreshAppState, refreshInstallState, bindAppDetail
     * and startDownload read it unchecked, so they may run only once it is non-null.
     */
    AppDetailsModel appDetails;

    private final String TAG = DetailActivity.class.getSimpleName();
    /**
     * Receives the MSG_* codes declared below; onDestroy removes them all and sets this to null,
     * so posting through it after destroy would throw.
     */
    Handler handler = new DetailHandler(this);

    /**
     * 此变量表示当前Activity是否已经暂停
     * 恢复时据此刷新安装状态和应用信息
     */
    private boolean paused = false;
    /**
     * 缺省状态
     */
    private final int STATE_DEFAULT = 0;
    /**
     * 下载中
     */
    private final int STATE_DOWNLOADING = 1;
    /**
     * 安装中
     */
    private final int STATE_INSTALLING = 2;
    /**
     * 已安装
     */
    private final int STATE_INSTALLED = 3;
    /**
     * 更新中
     */
    private final int STATE_UPDATING = 4;
    /**
     * 安装任务进行中（尚未安装）
     */
    private final int STATE_PENDING_INSTALL = 5;
    /**
     * 等待中
     */
    private final int STATE_WAITING = 6;
    /**
     * 等待下载
     */
    private final int STATE_WAITING_DOWNLOAD = 7;
    /**
     * 正在卸载
     */
    private final int STATE_UNINSTALL = 8;
    /**
     * 可以更新
     */
    private final int STATE_UPDATE = 9;
    /**
     * 重试
     */
    private final int STATE_RETRY = 10;

    /**
     * 重试下载
     */
    private final int STATE_RETRY_DOWNLOAD = 11;

    /**
     * 当前按钮状态
     */
    int installState = -1;

    /**
     * 下载进度条
     */
    RoundProgressBar downloadProgress;

    /**
     * 下载RelativeLayout
     */
    RelativeLayout downloadRL;
    /**
     * 下载按钮图标
     */
    private ImageView downloadIV;
    /**
     * 下载按钮文字
     */
    private TextView downloadTV;

    /**
     * 操控方式图标
     */
    LinearLayout controlDeviceLL;

    /**
     * 应用图标
     */
    private AsyncImageView appIcon;
    /**
     * 应用名称
     */
    private TextView appName;
    /**
     * 应用下载数
     */
    private TextView downloadCount;
    /**
     * 应用的大小
     */
    private TextView appSize;
    /**
     * 应用版本号
     */
    private TextView versionName;
    /**
     * 应用的更新时间
     */
    private TextView updateTime;

    /**
     * 评分星级
     */
    ImageView star1IV;
    /**
     * Together with star1IV these five views are filled from appDetails.score by
     * CommonUtils.setRatingStars.
     */
    ImageView star2IV;
    ImageView star3IV;
    ImageView star4IV;
    ImageView star5IV;

    /**
     * 背景图
     */
    private AsyncImageView bgImage;
    /**
     * 应用描述
     */
    private TextView description;

    /**
     * detailTab holds the view with id tv_related_tag; switchTab shows it only on tab 0.
     */
    TextView detailTab;
    TextView relatedTab;
    TextView arrowDetail;
    TextView arrowRelated;

    /**
     * 详情 MetroView
     */
    private MetroView detailMetro;
    /**
     * 相关应用 MetroView
     */
    private MetroView relatedMetro;

    /**
     * 用于暂存焦点的隐藏 View
     */
    private View hideView;

    /**
     * 截图列表
     */
    CustomRecyclerView rcvScreen;

    /**
     * 相关应用列表
     */
    CustomRecyclerView rcvRelatedApp;

    /**
     * 截图适配器
     */
    ScreenShotAdapter screenShotAdapter;
    /**
     * 相关应用适配器
     */
    RelatedAppAdapter relatedAppAdapter;

    /**
     * Containers switched by switchTab: rlScreen shows on tab 0, rlRelatedApp on tab 1.
     */
    RelativeLayout rlScreen;
    RelativeLayout rlRelatedApp;

    /**
     * Holds the view with id tvAppDetail; switchTab enables it on tab 0 and disables it on tab 1.
     */
    TextView relatedTagTitle;

    /**
     * Container of the tag list; visible only on tab 0.
     */
    RelativeLayout rlRelatedTag;

    /**
     * 相关标签
     */
    CustomRecyclerView rcvRelatedTag;

    /**
     * Created in bindDetailData only when tags is non-empty; focusRelatedTags and focusFirstRow
     * use it only when rcvRelatedTag has children.
     */
    RelatedTagAdapter relatedTagAdapter;

    /**
     * Makes only the first showFocusDelayed call also post MSG_FOCUS_HIDE.
     */
    private boolean firstShow = true;

    /**
     * 刷新下载进度
     */
    private final int MSG_PROGRESS = 0;

    /**
     * Removed together with the other message codes in onDestroy.
     */
    private final int MSG_REFRESH = 112;
    /**
     * 延时更改 Focus
     */
    private final int MSG_FOCUS_DETAIL = 1011;

    /**
     * MSG_FOCUS_RELATED is posted by restoreFocusDelayed, MSG_FOCUS_HIDE by the first
     * showFocusDelayed.
     */
    private final int MSG_FOCUS_RELATED = 1012;

    private final int MSG_FOCUS_HIDE = 1013;


    /**
     * Sets isRunning first, so it is already true before the layout loads. With no extras bundle,
     * packageName stays null, and onResume then shows the reload dialog instead of requesting
     * details. subjectId and subCategoryName fall back to "" when absent, but from stays null,
     * which onKeyDown allows for.
     */
    @Override
    protected void loadXML() {
        isRunning = true;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            packageName = bundle.getString("pkg");
            from = bundle.getString("from");
            subjectId = bundle.getString("subjectId", "");
            subCategoryName = bundle.getString("subCatgName", "");
        }
        // init layout
        setContentView(R.layout.activity_detail_default);
    }

    /**
     * Logs the detail-page open to both analytics services, then starts watching downloads. The
     * Statis call is wrapped so that any Throwable from it is printed and does not stop the cursor
     * setup below. Needs downloadManager from initSelfView.
     */
    @Override
    protected void doSelf() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("packageName", packageName);
        map.put("from", from);
        MobclickAgent.onEvent(this, "u_detail_click", map);
        try {
            Statis.onEvent("u_detail_click", map);
        } catch (Throwable mbException) {
            mbException.printStackTrace();
        }

        // A DownloadQuery2 with no filter set; startManagingCursor ties this cursor to the
        // activity's lifecycle.
        downloadCursor = downloadManager.getDownloadManager().query(
                new DownloadQuery2());
        startManagingCursor(downloadCursor);
        cursorObserver = new DownloadObserver(this);
        cursorDataObserver = new DataChangeObserver(this);

        downloadManager.registerCursorObservers(downloadCursor,
                cursorObserver, cursorDataObserver);
    }

    public final void requestRelatedFocus() {
        relatedMetro.requestFocus();
    }

    public final void requestDetailFocus() {
        detailMetro.requestFocus();
    }

    /**
     * Parks focus on the hidden view first, so nothing visible keeps it while the handler waits
     * 100 ms to process MSG_FOCUS_RELATED.
     */
    public final void restoreFocusDelayed() {
        hideView.setFocusable(true);
        hideView.setFocusableInTouchMode(true);
        hideView.requestFocus();
        handler.sendEmptyMessageDelayed(MSG_FOCUS_RELATED, 100);
    }

    /**
     * Same focus parking as restoreFocusDelayed but for the detail tab; on the first call
     * MSG_FOCUS_HIDE is also queued at 200 ms, so it is handled after MSG_FOCUS_DETAIL.
     */
    public final void showFocusDelayed() {
        hideView.setFocusable(true);
        hideView.setFocusableInTouchMode(true);
        hideView.requestFocus();
        handler.sendEmptyMessageDelayed(MSG_FOCUS_DETAIL, 100);
        if (firstShow) {
            handler.sendEmptyMessageDelayed(MSG_FOCUS_HIDE, 200);
            firstShow = false;
        }
    }

    /**
     * Registers this activity as the download button's click listener; onClickEvent handles the
     * R.id.downloadRL case. Each tab gets its own focus and key listener, built with this
     * activity.
     */
    @Override
    protected void initListener() {
        downloadRL.setOnClickListener(this);

        detailMetro.setOnFocusChangeListener(new PrimaryTabFocusListener(this));
        detailMetro.setOnKeyListener(new PrimaryKeyDownListener(this));

        relatedMetro.setOnFocusChangeListener(new SecondaryTabFocusListener(this));
        relatedMetro.setOnKeyListener(new SecondaryKeyDownListener(this));

        downloadRL.setOnFocusChangeListener(new NoOpFocusListener(this));
    }

    /**
     * Binds every view, configures the three horizontal lists, registers the receivers and sets
     * the starting focus. It must precede initListener and doSelf, which dereference downloadRL,
     * the MetroViews and downloadManager assigned here.
     */
    @Override
    protected void initSelfView() {
        appIcon = (AsyncImageView) this.findViewById(R.id.appIconIV);
        appName = (TextView) this.findViewById(R.id.appNameTV);
        versionName = (TextView) this.findViewById(R.id.appVersionNameTV);

        star1IV = (ImageView) this.findViewById(R.id.star1IV);
        star2IV = (ImageView) this.findViewById(R.id.star2IV);
        star3IV = (ImageView) this.findViewById(R.id.star3IV);
        star4IV = (ImageView) this.findViewById(R.id.star4IV);
        star5IV = (ImageView) this.findViewById(R.id.star5IV);

        appSize = (TextView) this.findViewById(R.id.appSizeTV);
        downloadCount = (TextView) this.findViewById(R.id.appDownloadCountTV);
        updateTime = (TextView) this.findViewById(R.id.appUpdateTimeTV);
        description = (TextView) this.findViewById(R.id.appDescriptionTV);
        controlDeviceLL = (LinearLayout) this
                .findViewById(R.id.appControlDeviceLL);

        detailTab = (TextView) this.findViewById(R.id.tv_related_tag);

        rlScreen = (RelativeLayout) this.findViewById(R.id.rl_screen);

        rcvScreen = (CustomRecyclerView) this.findViewById(R.id.rcv_screen);
        // The three lists are set up the same way: fixed size, a CustomLinearLayoutManager and the
        // default item animator.
        rcvScreen.setHasFixedSize(true);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                LinearLayoutManager.HORIZONTAL, false);
        rcvScreen.setLayoutManager(linearLayoutManager);
        rcvScreen.setItemAnimator(new DefaultItemAnimator());

        rlRelatedApp = (RelativeLayout) this.findViewById(R.id.rl_related_app);

        arrowDetail = (TextView) this.findViewById(R.id.tv_arrow_detail);
        arrowRelated = (TextView) this.findViewById(R.id.tv_arrow_related);

        rcvRelatedApp = (CustomRecyclerView) this
                .findViewById(R.id.rcv_related_app);
        rcvRelatedApp.setHasFixedSize(true);
        linearLayoutManager = new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                LinearLayoutManager.HORIZONTAL, false);
        rcvRelatedApp.setLayoutManager(linearLayoutManager);
        rcvRelatedApp.setItemAnimator(new DefaultItemAnimator());


        rlRelatedTag = (RelativeLayout) this.findViewById(R.id.rl_related_tag);

        rcvRelatedTag = (CustomRecyclerView) this.findViewById(R.id.rcv_related_tag);
        rcvRelatedTag.setHasFixedSize(true);
        linearLayoutManager = new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                LinearLayoutManager.HORIZONTAL, false);

        rcvRelatedTag.setLayoutManager(linearLayoutManager);
        rcvRelatedTag.setItemAnimator(new DefaultItemAnimator());

        downloadRL = (RelativeLayout) findViewById(R.id.downloadRL);
        downloadIV = (ImageView) findViewById(R.id.downloadIV);
        downloadTV = (TextView) findViewById(R.id.downloadTV);

        bgImage = (AsyncImageView) findViewById(R.id.detail_bg);

        downloadProgress = (RoundProgressBar) findViewById(R.id.roundProgressBar);

        detailMetro = (MetroView) this.findViewById(R.id.mvAppDetail);

        relatedMetro = (MetroView) this.findViewById(R.id.mvRelated);

        relatedTagTitle = (TextView) this.findViewById(R.id.tvAppDetail);

        relatedTab = (TextView) this.findViewById(R.id.tvRelated);

        downloadManager = DownloadHelper.getInstance(this);

        // 系统安装卸载广播
        packageReceiver = new InstallReceiver(this);
        // Package added and removed broadcasts carry a package: data URI, so the filter must
        // declare that scheme or it would match none of them.
        IntentFilter packageReceiverFilter = new IntentFilter(
                Intent.ACTION_PACKAGE_ADDED);
        packageReceiverFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageReceiverFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageReceiverFilter);

        // 下载完成广播
        downloadReceiver = new DownloadCompleteReceiver(this);
        // App-specific completion broadcast, separate from the system package broadcasts above.
        IntentFilter downloadReceiverFilter = new IntentFilter(
                "com.nortator.tvos.appstore.DOWNLOAD_COMPLETE");
        registerReceiver(downloadReceiver, downloadReceiverFilter);

        // 安装状态监听
        installReceiver = new PackageChangeReceiver(this);
        InstallManager.getInstance().registerInstallReceiver(this, installReceiver);

        // The button takes the first focus; its left and right neighbours point to itself, so
        // horizontal keys keep focus there and only Down leaves, to the detail tab.
        downloadRL.requestFocus();

        downloadRL.setNextFocusDownId(detailMetro.getId());
        downloadRL.setNextFocusRightId(downloadRL.getId());
        downloadRL.setNextFocusLeftId(downloadRL.getId());

        hideView = findViewById(R.id.hideView);

        // Right on the related tab keeps focus on the tab itself.
        relatedMetro.setNextFocusRightId(relatedMetro.getId());
    }

    /**
     * 根据状态刷新下载按钮
     */
    void applyButtonState(int state) {
        // Each state sets the label, icon and enabled flag; the button accepts clicks only in
        // STATE_DEFAULT, STATE_INSTALLED and STATE_UPDATE. Six in-progress states start the
        // waiting animation, but only if the progress bar is not already animating, so repeated
        // refreshes do not restart it. No branch here hides the progress bar. STATE_UNINSTALL and
        // the initial -1 have no case, so the button keeps whatever it showed.
        switch (state) {
            case STATE_DEFAULT:
                downloadTV.setText(getResources().getString(
                        R.string.detail_app_install));
                downloadIV.setImageResource(R.drawable.icon_install);
                downloadRL.setEnabled(true);
                break;
            case STATE_DOWNLOADING:
                downloadTV.setText(getResources().getString(R.string.downloading));
                downloadRL.setEnabled(false);
                downloadIV.setImageResource(R.drawable.icon_install);
                if (!downloadProgress.isAnimating()) {
                    if (downloadProgress.getVisibility() != View.VISIBLE) {
                        downloadProgress.setVisibility(View.VISIBLE);
                    }
                    downloadProgress.startWaitingAnimation();
                }
                break;
            case STATE_INSTALLING:
                downloadTV.setText(getResources().getString(R.string.installing));
                downloadRL.setEnabled(false);
                downloadIV.setImageResource(R.drawable.icon_open);
                break;
            case STATE_INSTALLED:
                downloadTV.setText(getResources().getString(R.string.detail_app_open));
                downloadRL.setEnabled(true);
                downloadIV.setImageResource(R.drawable.icon_open);
                break;
            case STATE_UPDATING:
                downloadTV.setText(getResources().getString(R.string.updating));
                downloadRL.setEnabled(false);
                downloadIV.setImageResource(R.drawable.icon_install);
                if (!downloadProgress.isAnimating()) {
                    if (downloadProgress.getVisibility() != View.VISIBLE) {
                        downloadProgress.setVisibility(View.VISIBLE);
                    }
                    downloadProgress.startWaitingAnimation();
                }
                break;
            case STATE_PENDING_INSTALL:
                downloadTV.setText(getResources().getString(R.string.installing));
                downloadRL.setEnabled(false);
                downloadIV.setImageResource(R.drawable.icon_install);
                break;
            case STATE_WAITING:
                downloadTV.setText(getResources().getString(R.string.waitting));
                downloadRL.setEnabled(false);
                downloadIV.setImageResource(R.drawable.icon_install);
                if (!downloadProgress.isAnimating()) {
                    if (downloadProgress.getVisibility() != View.VISIBLE) {
                        downloadProgress.setVisibility(View.VISIBLE);
                    }
                    downloadProgress.startWaitingAnimation();
                }
                break;
            case STATE_WAITING_DOWNLOAD: // 等待下载
                downloadIV.setImageResource(R.drawable.icon_open);
                downloadTV.setText(getResources().getString(R.string.waitting));
                downloadRL.setEnabled(false);

                if (!downloadProgress.isAnimating()) {
                    if (downloadProgress.getVisibility() != View.VISIBLE) {
                        downloadProgress.setVisibility(View.VISIBLE);
                    }
                    downloadProgress.startWaitingAnimation();
                }
                break;
            case STATE_UPDATE:
                downloadTV.setText(getResources().getString(R.string.detail_app_update));
                downloadRL.setEnabled(true);
                downloadIV.setImageResource(R.drawable.icon_open);
                break;
            case STATE_RETRY:
                downloadTV.setText(getResources().getString(R.string.retring));
                downloadRL.setEnabled(false);
                downloadIV.setImageResource(R.drawable.icon_install);
                if (!downloadProgress.isAnimating()) {
                    if (downloadProgress.getVisibility() != View.VISIBLE) {
                        downloadProgress.setVisibility(View.VISIBLE);
                    }
                    downloadProgress.startWaitingAnimation();
                }
                break;
            case STATE_RETRY_DOWNLOAD: // 重试下载
                downloadTV.setText(getResources().getString(R.string.retring));
                downloadRL.setEnabled(false);
                downloadIV.setImageResource(R.drawable.icon_install);
                if (!downloadProgress.isAnimating()) {
                    if (downloadProgress.getVisibility() != View.VISIBLE) {
                        downloadProgress.setVisibility(View.VISIBLE);
                    }
                    downloadProgress.startWaitingAnimation();
                }
                break;


        }


    }

    /**
     * 刷新安装状态
     */
    void refreshAppState(Context context) {
        // Settled states return at once, so only in-progress states, STATE_UNINSTALL and the
        // initial -1 are recomputed. The four branches cover every combination of installed and
        // pending task, so installState is always reassigned past this point. Example: from
        // STATE_DOWNLOADING, not installed and a pending task gives STATE_PENDING_INSTALL, with
        // the "installing" label and a disabled button. A null context skips the update check, so
        // an installed app becomes STATE_INSTALLED.
        if (installState == STATE_UPDATE || installState == STATE_INSTALLED
                || installState == STATE_INSTALLING || installState == STATE_PENDING_INSTALL
                || installState == STATE_DEFAULT) {
            return;
        }

        boolean installed = CommonUtils.isPackageInstalled(this, appDetails.pkg);
        boolean installItem = InstallManager.getInstance().hasPendingTask(appDetails.pkg);
        if (installed && !installItem) {
            if (context != null && isUpdatable(appDetails.pkg)) {
                installState = STATE_UPDATE;
            } else {
                installState = STATE_INSTALLED;
            }
        } else if (installed && installItem) {
            installState = STATE_INSTALLING;
        } else if (!installed && installItem) {
            installState = STATE_PENDING_INSTALL;
        } else if (!installed && !installItem) {
            installState = STATE_DEFAULT;
        }
        applyButtonState(installState);
    }

    /**
     * 绑定应用详情、操控方式、评分、截图、相关应用和相关标签
     */
    void bindDetailData() {
        // Does nothing when appDetails is null; otherwise it copies the model's lists into fields,
        // rebinds the header and rebuilds the control icons, stars and the three lists.
        if (appDetails != null) {
            screenshots = appDetails.screenshots;
            screenshotsCut = appDetails.screenshotscut;
            relatedApps = appDetails.apps;
            tags = appDetails.tags;
            operTypes = appDetails.operType;
            bindAppDetail();

            // 操控方式图标，最多显示 4 个
            int margin = getResources().getDimensionPixelOffset(R.dimen.dp_13);
            String[] types = operTypes;
            // Old icons are removed only when the new type array is non-empty, so an empty or null
            // array leaves earlier icons in place.
            if (types != null && types.length > 0) {
                if (controlDeviceLL != null) {
                    controlDeviceLL.removeAllViews();
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = margin;
                // The limit counts array entries, not icons, so unknown type strings still use up
                // one of the 4 slots and add no view.
                for (int i = 0; i < types.length && i < 4; i++) {
                    String type = types[i];
                    ImageView view = null;
                    if ("GAMEPAD".equals(type)) {
                        view = new ImageView(this);
                        view.setImageResource(R.drawable.gamepad);
                    } else if ("SOMA".equals(type)) {
                        view = new ImageView(this);
                        view.setImageResource(R.drawable.soma);
                    } else if ("STANDARD".equals(type)) {
                        view = new ImageView(this);
                        view.setImageResource(R.drawable.standard);
                    } else if ("AIRMOUSE".equals(type)) {
                        view = new ImageView(this);
                        view.setImageResource(R.drawable.airmouse);
                    } else if ("CAMERASOMA".equals(type)) {
                        view = new ImageView(this);
                        view.setImageResource(R.drawable.camerasoma);
                    } else if ("NINEKEYS".equals(type)) {
                        view = new ImageView(this);
                        view.setImageResource(R.drawable.ninekeys);
                    } else if ("CAMERA".equals(type)) {
                        view = new ImageView(this);
                        view.setImageResource(R.drawable.camera);
                    }
                    if (view != null) {
                        // Only the entry at index 0 goes in without the shared left-margin params;
                        // if index 0 was unknown, the first icon added still gets the margin.
                        if (i == 0) {
                            controlDeviceLL.addView(view);
                        } else {
                            controlDeviceLL.addView(view, params);
                        }
                    }
                }
            }

            CommonUtils.setRatingStars(appDetails.score, R.drawable.star2,
                    R.drawable.star_half, R.drawable.star1, star1IV,
                    star2IV, star3IV, star4IV, star5IV);

            // 截图
            List<String> cutList = screenshotsCut;
            List<String> fullList = screenshots;
            // The list is sized to hold every item: width = count × (dp_266 + dp_13), so 3
            // screenshots take 3 × (dp_266 + dp_13). The thumbnail list decides the count, and the
            // full list is passed along for the adapter.
            if (cutList != null && cutList.size() > 0) {
                screenShotAdapter = new ScreenShotAdapter(this, cutList, fullList,
                        R.layout.item_screen_shot_listview);
                ViewGroup.LayoutParams layoutParams = rcvScreen.getLayoutParams();
                int itemWidth = getResources().getDimensionPixelOffset(R.dimen.dp_266)
                        + getResources().getDimensionPixelOffset(R.dimen.dp_13);
                layoutParams.width = cutList.size() * itemWidth;
                rcvScreen.getLayoutParams().height = getResources()
                        .getDimensionPixelOffset(R.dimen.dp_150);
                rcvScreen.setAdapter(screenShotAdapter);
                rcvScreen.setVisibility(View.VISIBLE);
                // This walks only the children attached at this moment, pointing Up from each one
                // to the detail tab.
                setScreenShotNextFocus();
            } else {
                rcvScreen.setVisibility(View.GONE);
            }

            // 相关应用
            List<AppDetailsModel> apps = relatedApps;
            // Same sizing rule: apps.size() × (dp_190 + dp_20) wide and dp_200 high.
            if (apps != null && apps.size() > 0) {
                relatedAppAdapter = new RelatedAppAdapter(this, apps,
                        R.layout.item_related_app_detail);
                ViewGroup.LayoutParams layoutParams = rcvRelatedApp.getLayoutParams();
                int itemWidth = getResources().getDimensionPixelOffset(R.dimen.dp_190)
                        + getResources().getDimensionPixelOffset(R.dimen.dp_20);
                layoutParams.width = apps.size() * itemWidth;
                rcvRelatedApp.getLayoutParams().height = getResources()
                        .getDimensionPixelOffset(R.dimen.dp_200);
                rcvRelatedApp.setAdapter(relatedAppAdapter);
                rcvRelatedApp.setVisibility(View.VISIBLE);
                setRelatedAppNextFocus();
            } else {
                rcvRelatedApp.setVisibility(View.GONE);
            }

            // 相关标签
            List<String> tagList = tags;
            // Same sizing rule: for 4 tags the width is 4 × (dp_87 + dp_20), height dp_35; Up from
            // a tag goes to the related tab, not the detail tab.
            if (tagList != null && tagList.size() > 0) {
                relatedTagAdapter = new RelatedTagAdapter(this, tagList, R.layout.item_related_tag_detail);
                ViewGroup.LayoutParams layoutParams = rcvRelatedTag.getLayoutParams();
                int itemWidth = getResources().getDimensionPixelOffset(R.dimen.dp_87)
                        + getResources().getDimensionPixelOffset(R.dimen.dp_20);
                layoutParams.width = tagList.size() * itemWidth;
                rcvRelatedTag.getLayoutParams().height = getResources()
                        .getDimensionPixelOffset(R.dimen.dp_35);
                rcvRelatedTag.setAdapter(relatedTagAdapter);
                rcvRelatedTag.setVisibility(View.VISIBLE);
                setRelatedTagNextFocus();
            } else {
                rcvRelatedTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 切换详情(0)和相关应用(1)页签
     */
    void switchTab(int tab) {
        // Tab 0 shows screenshots and tags; tab 1 shows related apps. Any other value changes
        // nothing. Each branch flips the enabled state of the two tab titles in opposite
        // directions and shows only the matching arrow.
        if (tab == 0) {
            rlScreen.setVisibility(View.VISIBLE);
            rlRelatedApp.setVisibility(View.GONE);
            detailTab.setVisibility(View.VISIBLE);
            rlRelatedTag.setVisibility(View.VISIBLE);
            relatedTab.setEnabled(false);
            relatedTagTitle.setEnabled(true);
            arrowDetail.setVisibility(View.VISIBLE);
            arrowRelated.setVisibility(View.INVISIBLE);
        } else if (tab == 1) {
            rlScreen.setVisibility(View.GONE);
            rlRelatedApp.setVisibility(View.VISIBLE);
            detailTab.setVisibility(View.GONE);
            rlRelatedTag.setVisibility(View.GONE);
            relatedTab.setEnabled(true);
            relatedTagTitle.setEnabled(false);
            arrowRelated.setVisibility(View.VISIBLE);
            arrowDetail.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新下载进度
     */
    void updateProgress(long total, long current) {
        // The first progress update switches the bar from any waiting animation to the progress
        // animation; later calls only move the values.
        if (!downloadProgress.isAnimating()) {
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.startProgressAnimation();
        }
        // A negative total sets the maximum to 0. Both values are cast to int, so sizes above
        // 2^31−1 overflow. Example: total 1048576 and current 524288 give max 1048576 and progress
        // 524288.
        if (total >= 0) {
            downloadProgress.setMax((int) total);
        } else {
            downloadProgress.setMax(0);
        }
        downloadProgress.setProgress((int) current);
    }

    /**
     * Sends the same request that onResume issues, for any package name passed in.
     */
    void requestAppDetail(String pkg) {
        RequestDao.getAppDetailByPackageNameRequest(this, pkg,
                new AppDetailsCallback(this, this, new AppDetailsResponseType(this).getType(), pkg));
    }

    void queryDownloadStatus() {
        if (appDetails != null && appDetails.pkg != null) {
            // Runs only when the model and its package are set; filters downloads by status code 7
            // and passes the result to DownloadStatusCallback.
            DownloadQuery2 query = new DownloadQuery2().setFilterByStatus(7);
            downloadManager.getDownloadManager().query(query, new DownloadStatusCallback(this));
        }
    }

    void sendProgressMessage() {
        // The progress bar travels as the message object, and MSG_PROGRESS is delivered 10 ms
        // later.
        Message message = new Message();
        message.obj = downloadProgress;
        message.what = MSG_PROGRESS;
        handler.sendMessageDelayed(message, 10);
    }

    /**
     * 开始下载
     */
    private void startDownload(String url) {
        // A null URL does nothing. A returned id of -1 is reported with the not-enough-space
        // dialog, and nothing else is changed. On success the package-to-name pair is cached and a
        // broadcast is sent, and the bar restarts at 0 with the waiting animation. installState is
        // not changed here.
        if (url != null) {
            long id = downloadManager.startDownload(this, appDetails.pkg,
                    appDetails.name, url, appDetails.versionName,
                    appDetails.versionCode, appDetails.md5, from, subjectId, subCategoryName);
            if (id != -1) {
                AndroidApplication.instance.getKeyValueCache().put(appDetails.pkg, appDetails.name);
                AndroidApplication.sendMapAlterBroadcast(this);

                downloadProgress.setVisibility(View.VISIBLE);
                downloadProgress.setProgress(0);
                downloadProgress.startWaitingAnimation();
            } else {
                new NotEnoughSpaceDialog(this, R.style.PushDialog).show();
            }

        }
    }

    /**
     * 返回键监听
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from one of the four listed sources opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP
        // and finishes this page. Any other source, including a null from, falls through to normal
        // back handling. The key is passed to super in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (from != null
                    && (from.equals("zhushou") || from
                    .equals("from_loading_ad_ok")
                    || from.equals("zhushou_loading") || from
                    .equals("zhushou_exit"))) {
                // 返回主界面
                Intent intent = new Intent();
                intent.setClass(DetailActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty or null input returns false. The flag is set when the name appears in the
     * application's app-details list, or when the app is installed and the model's versionCode is
     * higher than the installed one. For example, installed 10 and model 12 gives true. The
     * version check reads appDetails.pkg, not the argument, so appDetails must be set.
     */
    final boolean isUpdatable(String packageName) {

        boolean updatable = false;
        if (!TextUtils.isEmpty(packageName)) {
            List<AppDetailsModel> applist = AndroidApplication.instance
                    .getAppDetailsList();

            boolean flg = false;
            if (applist != null) {
                // There is no break; later entries cannot clear the flag, so the result is the
                // same as stopping at the first match.
                for (AppDetailsModel vo : applist) {
                    if (packageName.equals(vo.pkg)) {
                        flg = true;
                    }
                }
            }

            boolean isInstalled = CommonUtils.isPackageInstalled(this, appDetails.pkg);
            int apkversion = InstallManager.getPackageVersionCode(this, appDetails.pkg);
            if(isInstalled && appDetails.versionCode > apkversion){
                flg = true;
            }
            updatable = flg;
        }
        return updatable;
    }

    /**
     * 重置安装状态
     */
    void refreshInstallState() {
        // Unlike refreshAppState, this ignores pending install tasks and the current state, so it
        // can leave an in-progress state directly for DEFAULT, INSTALLED or UPDATE.
        if (CommonUtils.isPackageInstalled(this, appDetails.pkg)) {
            if (appDetails.pkg != null && isUpdatable(appDetails.pkg)) {
                installState = STATE_UPDATE;
            } else {
                installState = STATE_INSTALLED;
            }
        } else {
            installState = STATE_DEFAULT;
        }
        applyButtonState(installState);

    }

    @Override
    public void onClickEvent(View v) {

        switch (v.getId()) {
            case R.id.downloadRL:
                // 判断是否安装
                if (appDetails != null && appDetails.pkg != null) {
                    boolean installed = CommonUtils.isPackageInstalled(this, appDetails.pkg);
                    // The update path requires both the button label matching the update string
                    // set by applyButtonState and a fresh isUpdatable check; any other installed
                    // case launches the app instead.
                    if (installed) {
                        if (downloadTV
                                .getText()
                                .toString()
                                .equals(getResources().getString(
                                        R.string.detail_app_update))
                                && isUpdatable(appDetails.pkg)) {
                            long availableSpace = CommonUtils.getAvailableStorage();
                            // Free space must be strictly greater than the package size; equal
                            // space shows the not-enough-space dialog.
                            if (availableSpace > appDetails.size) {

                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("packageName", appDetails.pkg);
                                map.put("name", appDetails.name);
                                map.put("from", from);
                                MobclickAgent.onEvent(this,
                                        "appstore_update_app", map);
                                try {
                                    Statis.onEvent("appstore_update_app", map);
                                } catch (Throwable mbException) {
                                    mbException.printStackTrace();
                                }

                                startDownload(appDetails.downloadUrl);
                                // After a download starts, focus moves to the related tab; the
                                // button itself stays enabled until a later state change disables
                                // it.
                                relatedMetro.requestFocus();
                            } else {
                                NotEnoughSpaceDialog dialog = new NotEnoughSpaceDialog(
                                        this, R.style.PushDialog);
                                dialog.show();
                            }
                        } else {
                            StartupRecordManager.getInstance(this).recordStartup(appDetails.pkg);
                            InstallManager.getInstance().launchApp(
                                    this, appDetails.pkg);

                            HashMap<String, String> map = new HashMap<String, String>();
                            // The open event logs the package name from the intent, while the
                            // install and update events log appDetails.pkg.
                            map.put("packageName", packageName);
                            map.put("name", appDetails.name);

                            MobclickAgent.onEvent(this,
                                    "u_detail_button_open", map);
                            try {
                                Statis.onEvent("u_detail_button_open", map);
                            } catch (Throwable mbException) {
                                mbException.printStackTrace();
                            }
                        }

                    } else {
                        // For an app that is not installed: the same space check, analytics event,
                        // download and focus move as the update path.
                        long availableSpace = CommonUtils.getAvailableStorage();
                        if (availableSpace > appDetails.size) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("packageName", appDetails.pkg);
                            map.put("name", appDetails.name);
                            map.put("from", from);

                            MobclickAgent.onEvent(this,
                                    "u_detail_button_install_app", map);
                            try {
                                Statis.onEvent("u_detail_button_install_app",
                                        map);
                            } catch (Throwable mbException) {
                                mbException.printStackTrace();
                            }

                            startDownload(appDetails.downloadUrl);
                            relatedMetro.requestFocus();
                        } else {
                            NotEnoughSpaceDialog dialog = new NotEnoughSpaceDialog(
                                    this, R.style.PushDialog);
                            dialog.show();
                        }
                    }
                }

                break;
            case R.id.uninstallRL:
                // System apps get a toast and nothing else. Otherwise the state becomes
                // STATE_UNINSTALL, so the next refreshAppState on resume recomputes it, and the
                // system uninstall screen is opened for a package: URI.
                if (this != null
                        && InstallManager.isSystemApp(this, appDetails.pkg)) {
                    Toast.makeText(
                            this,
                            getResources().getString(
                                    R.string.cannot_uninstall_system_app),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // 卸载
                    installState = STATE_UNINSTALL;
                    try {
                        Uri packageURI = Uri.parse("package:"
                                + appDetails.pkg);
                        Intent intent = new Intent(Intent.ACTION_DELETE,
                                packageURI);

                        startActivity(intent);
                    } catch (Exception e) {
                        // 卸载异常
                        e.printStackTrace();
                    }

                    // The uninstall event is still sent when starting the uninstall screen threw.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("packageName", appDetails.pkg);
                    map.put("name", appDetails.name);

                    MobclickAgent.onEvent(this, "appstore_uninstall_app", map);
                    try {
                        Statis.onEvent("appstore_uninstall_app", map);
                    } catch (Throwable mbException) {
                        mbException.printStackTrace();
                    }

                }

                break;
            default:
                break;
        }

    }

    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        // Cleared first, so isRunning is false while the rest of the teardown runs.
        isRunning = false;

        // Each receiver is unregistered only if initSelfView created it, since unregistering an
        // unknown receiver throws.
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        // 注销广播
        InstallManager.getInstance().unregisterInstallReceiver(this, installReceiver);

        // The observers are detached before the reference is dropped; the cursor itself remains
        // managed by the activity.
        if (downloadCursor != null) {
            downloadCursor.unregisterContentObserver(cursorObserver);
            downloadCursor.unregisterDataSetObserver(cursorDataObserver);
            downloadCursor = null;
        }
        // Pending focus and progress messages are removed first, so none runs after the views
        // below are released. Later calls that post through handler would fail because it is now
        // null.
        if (handler != null) {
            handler.removeMessages(MSG_PROGRESS);
            handler.removeMessages(MSG_REFRESH);
            handler.removeMessages(MSG_FOCUS_DETAIL);
            handler.removeMessages(MSG_FOCUS_RELATED);
            handler.removeMessages(MSG_FOCUS_HIDE);
            handler = null;
        }

        if (appIcon != null) {
            appIcon.setImageDrawable(null);
            appIcon = null;
        }

        if (bgImage != null) {
            bgImage.setImageDrawable(null);
            bgImage = null;
        }


        // The adapters are told to hide their images and redraw, so their rows drop the images.
        if (screenShotAdapter != null) {
            screenShotAdapter.hideImages(true);
            screenShotAdapter.notifyDataSetChanged();
        }

        if (relatedAppAdapter != null) {
            relatedAppAdapter.hideIcons(true);
            relatedAppAdapter.notifyDataSetChanged();
        }

        if (operTypes != null) {
            operTypes = null;
        }

        if (appDetails != null) {
            appDetails = null;
        }

        // These lists share storage with the model, which is already dropped above; clearing them
        // also empties anything else holding the same lists.
        if (screenshots != null) {
            screenshots.clear();
            screenshots = null;
        }

        if (relatedApps != null) {
            relatedApps.clear();
            relatedApps = null;
        }

        if (tags != null) {
            tags.clear();
            tags = null;
        }

        // Only a request to the runtime; collection is not guaranteed.
        System.gc();

        super.onDestroy();
    }

    /**
     * Requests the details on every resume, including the first one, so the page is rebound after
     * each return. A null or empty package name shows the reload dialog, whose listener is built
     * with this activity.
     */
    protected void onResume() {
        super.onResume();

        LogUtil.d(TAG, "onResume:" + packageName);

        boolean isPacknameError = (packageName == null || packageName
                .equals(""));
        if (!isPacknameError) {
            // 统一处理应用详情和相关应用
            RequestDao.getAppDetailByPackageNameRequest(
                    this,
                    packageName,
                    new AppDetailsCallback(this, this, new AppDetailsResponseType(this).getType(),
                            packageName));
        } else {
            ReloadDialog.create(this, R.string.app_pkg_empty, new DetailBackListener(this)).show();
        }

        // Only after a pause, with the previous model still present while the new request is
        // pending, the button state is recomputed. The pending-task-aware refreshAppState is used
        // only in the main process when the privileged install permission is granted; otherwise
        // refreshInstallState is used.
        if (paused) {
            // 重置安装状态
            if (appDetails != null && !TextUtils.isEmpty(appDetails.pkg)) {
                if (AndroidApplication.isMainProcess) {
                    boolean isSilentMode = (AndroidApplication.instance
                            .checkCallingOrSelfPermission("com.android.pkginstaller.permission.PRIV_INSTALL") == PackageManager.PERMISSION_GRANTED);
                    if (isSilentMode) {
                        // 静默安装
                        refreshAppState(this);
                    } else {
                        // 手动安装
                        refreshInstallState();
                    }
                } else {
                    refreshInstallState();
                }
            }

            // Rebinding restores the icon and background that onPause reset.
            if (appDetails != null) {
                // 刷新已显示的应用信息
                bindAppDetail();
            }

            // Cleared last, so the next resume that follows no pause skips this block.
            paused = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        LogUtil.d(TAG, "onPause");

        paused = true;

        if (appIcon != null) {
            appIcon.resetImage(null, null);
        }
        if (bgImage != null) {
            bgImage.resetImage(null, null);
        }


        if (screenShotAdapter != null) {
            screenShotAdapter.hideImages(true);
            screenShotAdapter.notifyDataSetChanged();
        }

        if (relatedAppAdapter != null) {
            relatedAppAdapter.hideIcons(true);
            relatedAppAdapter.notifyDataSetChanged();
        }

        // The lists are emptied but kept, and they are the model's own lists, so appDetails keeps
        // no screenshots, apps or tags until new data is bound.
        if (screenshots != null) {
            screenshots.clear();
        }

        if (relatedApps != null) {
            relatedApps.clear();
        }

        if (tags != null) {
            tags.clear();
        }


        System.gc();

    }


    /**
     * Needs a non-null appDetails. An empty description is shown as a single space. A background
     * image, when present, also narrows the description to dp_650; without one, both the width and
     * the previous background stay unchanged.
     */
    final void bindAppDetail() {
        /** appIcon **/
        appIcon.showWebpImageWithPlaceholder(appDetails.iconUrl, R.drawable.default_214_214);

        description.setText(TextUtils.isEmpty(appDetails.getDesc()) ? " " : appDetails.getDesc());
        downloadCount.setText(appDetails.downloadCountString);
        appName.setText(appDetails.name);
        appSize.setText(CommonUtils.formatFileSize(appDetails.size));
        updateTime.setText(appDetails.updateTime);
        versionName.setText(appDetails.versionName);

        if (!TextUtils.isEmpty(appDetails.bgImg)) {
            description.setWidth(getResources().getDimensionPixelOffset(R.dimen.dp_650));
            bgImage.showWebpImageWithPlaceholder(appDetails.bgImg, R.drawable.activity_bg);
        }
    }


    /**
     * 刷新 tags
     */
    public final void focusRelatedTags() {
        // Acts only when the tag list has attached children; otherwise nothing changes and focus
        // stays where it was.
        if (rcvRelatedTag.getChildCount() > 0) {
            relatedTagAdapter.updateTags(tags, 0);
        }
    }

    /**
     * 设置 Focus
     */
    public final void focusScreenShots() {
        // 截图
        int count = rcvScreen.getChildCount();
        // With no screenshots attached, focus goes to the detail tab. Otherwise the hidden view
        // stops taking focus and the last screenshot, at index screenshotsCut.size() − 1, is asked
        // to take it.
        if (count <= 0) {
            detailMetro.requestFocus();
        } else {
            hideView.setFocusable(false);
            hideView.setFocusableInTouchMode(false);
            screenShotAdapter.setFocusPosition(screenshotsCut.size() - 1);
        }
    }

    /**
     * Tries the screenshots, then the tags, then the detail tab. The hidden view is made
     * unfocusable first in every case, so it cannot take focus back.
     */
    public final void focusFirstRow() {
        hideView.setFocusable(false);
        hideView.setFocusableInTouchMode(false);

        int count = rcvScreen.getChildCount();
        if (count <= 0) {
            int count2 = rcvRelatedTag.getChildCount();
            if (count2 > 0) {
                if (rcvRelatedTag.getChildCount() > 0) {
                    relatedTagAdapter.updateTags(tags, 0);
                }
            } else {
                detailMetro.requestFocus();
            }
        } else {
            screenShotAdapter.setFocusPosition(0);
        }
    }

    public final void focusRelatedApps() {
        hideView.setFocusable(false);
        hideView.setFocusableInTouchMode(false);

        // Focuses the first related app, or falls back to the related tab when none is attached.
        int count = rcvRelatedApp.getChildCount();
        if (count <= 0) {
            relatedMetro.requestFocus();
        } else {
            relatedAppAdapter.focusItem(0);
        }
    }

    /**
     * Only children attached when this runs get the Up target; rows attached later keep their
     * default.
     */
    final void setScreenShotNextFocus() {
        for (int i = 0; i < rcvScreen.getChildCount(); i++) {
            rcvScreen.getChildAt(i).setNextFocusUpId(detailMetro.getId());
        }
    }

    final void setRelatedAppNextFocus() {
        for (int i = 0; i < rcvRelatedApp.getChildCount(); i++) {
            rcvRelatedApp.getChildAt(i).setNextFocusUpId(detailMetro.getId());
        }
    }

    /**
     * Tags point Up to the related tab, while screenshots and related apps point to the detail
     * tab.
     */
    final void setRelatedTagNextFocus() {
        for (int i = 0; i < rcvRelatedTag.getChildCount(); i++) {
            rcvRelatedTag.getChildAt(i).setNextFocusUpId(
                    relatedMetro.getId());
        }

    }

}
