/*
 * Runs the must-install screen: three RecyclerViews for the video, app and game sections are
 * filled from a request started in doSelf. Outside batch mode a click opens an item's detail; in
 * batch mode a click toggles the item in selectedList, and the choose button downloads the whole
 * selection. A download cursor's observers, a local now-installing broadcast, and global
 * download-complete, install-result and package-change broadcasts either call loadDownloads or
 * post delayed Handler messages for the package concerned. The click paths, the batch button and
 * the receivers all share three pieces of state: the downloads map keyed by package name,
 * selectedList and pendingPackages. Every observer and receiver registered in initSelfView is
 * unregistered again in onDestroy.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortator.tvos.appstore.AppConfig;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.AppInstallChecker;
import com.nortator.tvos.appstore.application.util.AppLauncher;
import com.nortator.tvos.appstore.application.util.DeviceUtil;
import com.nortator.tvos.appstore.application.util.DownloadTaskManager;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.installnece.adapter.InstallNecessaryAdapter;
import com.nortator.tvos.appstore.appmodule.installnece.model.InstallNecessaryModel;
import com.nortator.tvos.appstore.appmodule.main.MainActivity;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.appmodule.singleapp.SingleAppActivity;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.recyclerview.OnItemClickListener;
import com.nortator.tvos.appstore.widget.recyclerview.SpanLayoutManager;
import com.nortator.tvos.downloadprovider.DownloadProviderManager;
import com.nortator.tvos.downloadprovider.DownloadProviderManager.DownloadQuery;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 装机必备 显示界面
 */
public class InstalledEssentialActivity extends BaseActivity implements OnItemClickListener,
        InstallNecessaryAdapter
                .AdapterListener,
        InstallNecessaryDialog.DialogListener {

    /**
     * 日志tag
     */
    static final String TAG = InstalledEssentialActivity.class.getSimpleName();

    /**
     * 界面上下文
     */
    Context context;

    /**
     * 标题背景图
     */
    private AsyncImageView titleImage;
    /**
     * 精品视频背景图
     */
    private AsyncImageView videoBgImage;
    /**
     * 精品应用背景图
     */
    private AsyncImageView appBgImage;
    /**
     * 精品游戏背景图
     */
    private AsyncImageView gameBgImage;

    /**
     * 精品应用列表
     */
    RecyclerView appRecycler;
    /**
     * 精品游戏列表
     */
    RecyclerView gameRecycler;
    /**
     * 精品视频列表
     */
    RecyclerView videoRecycler;

    /**
     * 精品视频adapter
     */
    InstallNecessaryAdapter funAdapter;
    /**
     * 精品应用adapter
     */
    InstallNecessaryAdapter appAdapter;
    /**
     * 精品游戏adapter
     */
    InstallNecessaryAdapter gameAdapter;

    /**
     * 精品应用
     */
    List<InstallNecessaryModel> appList = null;
    /**
     * topList, newList, hotList, featuredList, classicList and recommendList are reset together
     * with the section lists in loadInstallNecessary, while setupAdapters and updateItems read
     * only appList, videoList and gameList.
     */
    List<InstallNecessaryModel> topList = null;
    List<InstallNecessaryModel> newList = null;

    /**
     * 精品视频
     */
    List<InstallNecessaryModel> videoList = null;
    List<InstallNecessaryModel> hotList = null;
    List<InstallNecessaryModel> featuredList = null;

    /**
     * 精品游戏
     */
    List<InstallNecessaryModel> gameList = null;
    List<InstallNecessaryModel> classicList = null;
    List<InstallNecessaryModel> recommendList = null;

    /**
     * 已下载列表
     */
    Map<String, Downloaded> downloads;

    /**
     * 下载datasetobserver
     */
    private DownloadDataSetObserver adapterDataObserver;
    /**
     * 下载contentobserver
     */
    private DownloadObserver downloadObserver;

    /**
     * 下载管理类
     */
    private DownloadProviderManager downloadManager;
    /**
     * 下载列表cursor
     */
    private Cursor downloadCursor;

    /**
     * 下载完成广播
     */
    private DownloadCompleteReceiver downloadCompleteReceiver;
    /**
     * 安装完成广播
     */
    private InstallResultReceiver installResultReceiver;
    /**
     * 程序包改变广播
     */
    private PackageChangeReceiver packageChangeReceiver;
    /**
     * 正在安装广播
     */
    private NowInstallingReceiver nowInstallingReceiver;

    /**
     * 推送对话框
     */
    private InstallNecessaryDialog installDialog;

    /**
     * 已选择的项
     */
    List<InstallNecessaryModel> selectedList = null;

    int maxChooseCount = 5;

    /**
     * 已选择数目textview
     */
    private TextView chooseNumText;

    /**
     * 批量安装layout
     */
    RelativeLayout batchInstallLayout;

    /**
     * 选择/取消按钮layout
     */
    private RelativeLayout btnLayout;

    /**
     * 选择安装button
     */
    private RelativeLayout leftBtnLayout;

    /**
     * 取消本次安装button
     */
    private RelativeLayout rightBtnLayout;

    /**
     * 进入详情的时候获取上一次点击的大分类
     */
    private String category;

    /**
     * 进入详情的时候获取上次点击的焦点位置
     */
    private int focusedIndex = -1;

    /**
     * 应用焦点位置
     */
    int appFocusIndex = -1;
    /**
     * 视频焦点位置
     */
    int videoFocusIndex = -1;
    /**
     * 游戏焦点位置
     */
    int gameFocusIndex = -1;

    /**
     * 批量模式
     */
    private boolean batchMode = false;

    /**
     * 正在待安装列表
     */
    List<String> pendingPackages;

    /**
     * 消息handler
     */
    private Handler handler = new MessageHandler(this, this);

    /**
     * 进入详情时用来占用焦点的view
     */
    private View hideView;

    /**
     * Binds the views, gives each section list its own layout manager and animator, then opens the
     * download cursor and registers two cursor observers and four receivers; the install-result
     * and now-installing receivers are registered through context, so it must already be set.
     */
    @Override
    protected void initSelfView() {

        titleImage = (AsyncImageView) findViewById(R.id.aiv_title);

        videoBgImage = (AsyncImageView) findViewById(R.id.aiv_bg_video);
        appBgImage = (AsyncImageView) findViewById(R.id.aiv_bg_app);
        gameBgImage = (AsyncImageView) findViewById(R.id.aiv_bg_game);

        videoRecycler = (RecyclerView) findViewById(R.id.recyclerview_video);
        // Lets RecyclerView skip re-measuring itself when only the adapter's contents change.
        videoRecycler.setHasFixedSize(true);
        SpanLayoutManager videoManager = new SpanLayoutManager(this, 1, 1);
        videoRecycler.setLayoutManager(videoManager);
        videoRecycler.setItemAnimator(new DefaultItemAnimator());

        appRecycler = (RecyclerView) findViewById(R.id.recyclerview_app);
        appRecycler.setHasFixedSize(true);
        SpanLayoutManager appManager = new SpanLayoutManager(this, 1, 1);
        appRecycler.setLayoutManager(appManager);
        appRecycler.setItemAnimator(new DefaultItemAnimator());

        gameRecycler = (RecyclerView) findViewById(R.id.recyclerview_game);
        gameRecycler.setHasFixedSize(true);
        SpanLayoutManager gameManager = new SpanLayoutManager(this, 1, 1);
        gameRecycler.setLayoutManager(gameManager);
        gameRecycler.setItemAnimator(new DefaultItemAnimator());

        batchInstallLayout = (RelativeLayout) findViewById(R.id.rl_batch_install);
        btnLayout = (RelativeLayout) findViewById(R.id.rl_btn);
        leftBtnLayout = (RelativeLayout) findViewById(R.id.rl_btn_left);
        rightBtnLayout = (RelativeLayout) findViewById(R.id.rl_btn_right);

        chooseNumText = (TextView) findViewById(R.id.tv_choose_num);
        hideView = findViewById(R.id.hideView);

        // Created before any receiver is registered, because addDownload and
        // removeFinishedDownloads call contains on it without a null check; onDestroy sets it back
        // to null.
        pendingPackages = new ArrayList<String>();
        downloadManager = new DownloadProviderManager(getContentResolver(), getPackageName());
        // The rows of this cursor are never read here; it serves only as a change source whose
        // observers call loadDownloads, which runs its own query with a different status filter.
        DownloadQuery baseQuery = new DownloadQuery().setFilterByStatus(3);
        downloadCursor = downloadManager.query(baseQuery);

        // Hands the cursor to the activity, which deactivates it on stop and requeries it on
        // restart.
        startManagingCursor(downloadCursor);

        adapterDataObserver = new DownloadDataSetObserver();
        downloadObserver = new DownloadObserver();

        // query may return null; then no observer is attached and download changes reach this
        // screen only through the broadcasts registered below.
        if (downloadCursor != null) {
            downloadCursor.registerContentObserver(downloadObserver);
            downloadCursor.registerDataSetObserver(adapterDataObserver);
        }

        packageChangeReceiver = new PackageChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry the package name in a package: data URI, so without this scheme
        // the filter would match none of them.
        filter.addDataScheme("package");
        registerReceiver(packageChangeReceiver, filter);

        installResultReceiver = new InstallResultReceiver();
        // The returned instance is discarded; registration goes through the static call below.
        AppLauncher.getInstance();
        AppLauncher.registerInstallReceiver(context, installResultReceiver);

        nowInstallingReceiver = new NowInstallingReceiver();
        // Registered with LocalBroadcastManager, so only in-process broadcasts sent through the
        // same manager arrive, and onDestroy must unregister it through that manager as well.
        LocalBroadcastManager.getInstance(context).registerReceiver(nowInstallingReceiver, new IntentFilter
                ("com.nortator.tvos.appstore.nowinstalling"));

        downloadCompleteReceiver = new DownloadCompleteReceiver();
        registerReceiver(downloadCompleteReceiver, new IntentFilter("com.nortator.tvos.appstore.DOWNLOAD_COMPLETE"));

    }

    /**
     * 下载完成广播
     */
    final class DownloadCompleteReceiver extends BroadcastReceiver {

        /**
         * Ignores intents that lack the download id extra, which then read as -1, and re-queries
         * that single download, passing the result to DownloadCompleteCallback together with this
         * receiver.
         */
        @Override
        public final void onReceive(Context context,
                                    Intent intent) {
            if (intent.getAction().equals("com.nortator.tvos.appstore.DOWNLOAD_COMPLETE")) {
                long download_id = intent.getLongExtra("extra_download_id", -1);
                if (download_id != -1) {
                    DownloadQuery baseQuery = new DownloadQuery().setFilterById(download_id);
                    downloadManager.query(baseQuery, new DownloadCompleteCallback(this));
                }
            }
        }

    }

    /**
     * 下载内容改变oberver
     */
    private final class DownloadObserver extends ContentObserver {

        /**
         * new Handler() binds to the looper of the thread that builds this observer, so onChange
         * is delivered on that thread.
         */
        public DownloadObserver() {
            super(new Handler());
        }

        @Override
        public final void onChange(boolean selfChange) {
            // Any change in the observed cursor rebuilds the downloads map from scratch.
            loadDownloads();
        }

    }

    /**
     * 下载datasetobserver
     */
    private final class DownloadDataSetObserver extends DataSetObserver {

        /**
         * Fires when the cursor's data set changes, for example when the managed cursor is
         * requeried on restart, and does the same full reload as the content observer.
         */
        @Override
        public final void onChanged() {
            loadDownloads();
        }

    }

    /**
     * 正在安装广播
     */
    final class NowInstallingReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The intent's contents are not read; every now-installing broadcast triggers a full
            // reload.
            loadDownloads();
        }
    }

    /**
     * 安装完成broadcast
     */
    private final class InstallResultReceiver extends BroadcastReceiver {

        /**
         * Only packages already present in downloads are handled: the entry's status is set to -1
         * in place, and message 10002 carrying the package name is posted two seconds later, so
         * the map change is visible before that message arrives.
         */
        @Override
        public final void onReceive(Context context,
                                    Intent intent) {

            AppLauncher.getInstance();
            String pkg = AppLauncher.getPackageFromIntent(intent);
            Log.i(TAG, "pkg:" + pkg);

            if (downloads != null && downloads.containsKey(pkg)) {
                Downloaded downloaded = downloads.get(pkg);
                downloaded.status = -1;

                Message msg = new Message();
                msg.obj = pkg;
                msg.what = 10002;

                // handler is null once onDestroy has run, so a broadcast that arrives late posts
                // nothing.
                if (handler != null) {
                    handler.sendMessageDelayed(msg, 2000);
                }
            }

        }

    }

    /**
     * 包安装 删除广播
     */
    private final class PackageChangeReceiver extends BroadcastReceiver {

        /**
         * Works like the install-result receiver but sets status 5. For example, data
         * package:com.example.app gives pkg com.example.app through getSchemeSpecificPart, and
         * that entry is updated only if downloads holds it.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
                    || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)
                    || intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {

                Uri data = intent.getData();
                String pkg = data.getSchemeSpecificPart();

                Log.i(TAG, "pkg:" + pkg);
                if (downloads != null && downloads.containsKey(pkg)) {
                    Downloaded downloaded = downloads.get(pkg);
                    downloaded.status = 5;

                    Message msg = new Message();
                    msg.obj = pkg;
                    msg.what = 10002;

                    if (handler != null) {
                        handler.sendMessageDelayed(msg, 2000);
                    }
                }
            }
        }
    }

    /**
     * 请求装机必备数据
     */
    final void loadInstallNecessary() {

        // Each section list is replaced by a new empty one before the request, so a second load
        // drops the earlier results; the callback is built with this activity as both of its first
        // two arguments plus the type from DataTypeHelper.
        topList = new ArrayList<InstallNecessaryModel>();
        appList = new ArrayList<InstallNecessaryModel>();

        newList = new ArrayList<InstallNecessaryModel>();
        videoList = new ArrayList<InstallNecessaryModel>();

        hotList = new ArrayList<InstallNecessaryModel>();
        featuredList = new ArrayList<InstallNecessaryModel>();

        gameList = new ArrayList<InstallNecessaryModel>();
        classicList = new ArrayList<InstallNecessaryModel>();
        recommendList = new ArrayList<InstallNecessaryModel>();

        RequestDao.getInstallNeceDetailRequest(this, "1", new InstallNecessaryCallback(this, this,
                new DataTypeHelper(this).getType()));

    }

    /**
     * Called through AdapterListener with index 1 to 3. While the choose/cancel pair is visible, 1
     * and 2 focus the choose button and 3 focuses the cancel button; otherwise all three focus the
     * batch install entry. Any other index does nothing.
     */
    @Override
    public final void onSplitViewFocus(int index) {
        switch (index) {
            case 1:
                if (btnLayout.getVisibility() == View.VISIBLE) {
                    leftBtnLayout.requestFocus();
                } else {
                    batchInstallLayout.requestFocus();
                }
                break;
            case 2:
                if (btnLayout.getVisibility() == View.VISIBLE) {
                    leftBtnLayout.requestFocus();
                } else {
                    batchInstallLayout.requestFocus();
                }
                break;
            case 3:
                if (btnLayout.getVisibility() == View.VISIBLE) {
                    rightBtnLayout.requestFocus();
                } else {
                    batchInstallLayout.requestFocus();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 批量数据更新
     */
    protected final void refreshList(int type) {
        // Whatever type is passed, the same empty message 10001 is posted; after onDestroy has set
        // handler to null, nothing is sent.
        if (handler != null) {
            handler.sendEmptyMessage(10001);
        }
    }

    /**
     * The activity listens to all three batch controls, and their ids are exactly the three cases
     * dispatched in onClickEvent.
     */
    @Override
    protected void initListener() {

        batchInstallLayout.setOnClickListener(this);
        leftBtnLayout.setOnClickListener(this);
        rightBtnLayout.setOnClickListener(this);

    }

    /**
     * Unregisters both cursor observers and all four receivers, releases the images, empties the
     * lists and drops queued handler messages. handler and pendingPackages end up null, and the
     * receivers, refreshList and onPause check handler for null before posting.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (downloadCursor != null) {
            if (downloadObserver != null) {
                downloadCursor.unregisterContentObserver(downloadObserver);
            }
            if (adapterDataObserver != null) {
                downloadCursor.unregisterDataSetObserver(adapterDataObserver);
            }
        }

        if (downloadCompleteReceiver != null) {
            // context is this activity, which matches the registerReceiver call made in
            // initSelfView.
            context.unregisterReceiver(downloadCompleteReceiver);
        }

        if (packageChangeReceiver != null) {
            context.unregisterReceiver(packageChangeReceiver);
            packageChangeReceiver = null;
        }

        if (installResultReceiver != null) {
            AppLauncher.getInstance();
            AppLauncher.unregisterInstallReceiver(context, installResultReceiver);
            installResultReceiver = null;
        }

        if (nowInstallingReceiver != null) {
            // An exception from the local unregister is printed and swallowed, so the rest of the
            // teardown still runs.
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(nowInstallingReceiver);
                nowInstallingReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (titleImage != null) {
            titleImage.setImageDrawable(null);
        }
        if (videoBgImage != null) {
            videoBgImage.setImageDrawable(null);
        }
        if (appBgImage != null) {
            appBgImage.setImageDrawable(null);

        }
        if (gameBgImage != null) {
            gameBgImage.setImageDrawable(null);
        }

        if (appList != null) {
            appList.clear();
        }
        if (videoList != null) {
            videoList.clear();
        }
        if (gameList != null) {
            gameList.clear();
        }

        if (selectedList != null) {
            selectedList.clear();
        }

        if (pendingPackages != null) {
            pendingPackages.clear();
            pendingPackages = null;
        }

        // Removes every message code this class posts, including the delayed ones queued by the
        // receivers and by onPause, before dropping the handler.
        if (handler != null) {
            handler.removeMessages(10003);
            handler.removeMessages(10001);
            handler.removeMessages(10002);
            handler = null;
        }

        System.gc();

    }

    /**
     * Message 10003 is delayed by 500 ms, and onResume removes it. A resume 300 ms after the pause
     * cancels it before delivery; a resume after 600 ms comes too late.
     */
    @Override
    protected void onPause() {

        super.onPause();

        if (handler != null) {
            handler.sendEmptyMessageDelayed(10003, 500);
        }

    }

    /**
     * Reloads downloads, cancels a pending 10003, un-pauses and redraws each adapter that exists,
     * then restores focus in the section whose category string equals the one showDetail saved, at
     * the position onItemSelected last recorded.
     */
    @Override
    protected void onResume() {

        super.onResume();

        loadDownloads();

        handler.removeMessages(10003);

        if (funAdapter != null) {
            funAdapter.setPaused(false);
            funAdapter.notifyDataSetChanged();
        }
        if (appAdapter != null) {
            appAdapter.setPaused(false);
            appAdapter.notifyDataSetChanged();
        }
        if (gameAdapter != null) {
            gameAdapter.setPaused(false);
            gameAdapter.notifyDataSetChanged();
        }

        String message = "category:" + category + "\tindex:" + focusedIndex;
        LogUtil.debug();

        // An empty or unmatched category, as before any detail screen has been opened, restores no
        // focus.
        if (!TextUtils.isEmpty(category) && category.equals(context.getResources().getString(R.string
                .category_type_fun))) {
            if (funAdapter != null) {
                funAdapter.restoreFocus(category, focusedIndex);
            }
        } else if (!TextUtils.isEmpty(category) && category.equals(context.getResources().getString(R
                .string.category_type_app))) {
            if (appAdapter != null) {
                appAdapter.restoreFocus(category, focusedIndex);
            }
        } else if (!TextUtils.isEmpty(category) && category.equals(context.getResources().getString(R
                .string.category_type_game))) {
            if (gameAdapter != null) {
                gameAdapter.restoreFocus(category, focusedIndex);
            }
        }

    }

    /**
     * context is assigned here and used by initSelfView to register receivers, so this must run
     * before initSelfView.
     */
    @Override
    protected void loadXML() {

        setContentView(R.layout.activity_installed_essential);
        context = this;

    }

    /**
     * Reports the show event to both analytics calls and then starts the data request. Statis is
     * wrapped in a catch of Throwable, so even a linkage error there does not stop the loading.
     */
    @Override
    protected void doSelf() {

        MobclickAgent.onEvent(this, "u_zjbb_show");
        try {
            Statis.onEvent("u_zjbb_show");
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        loadInstallNecessary();
    }

    @Override
    public void onClickEvent(View v) {

        switch (v.getId()) {
            case R.id.rl_batch_install:
                MobclickAgent.onEvent(this, "u_zjbb_click_batch_install");
                try {
                    Statis.onEvent("u_zjbb_click_batch_install");
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
                batchMode = true;
                switchBatchMode(true);
                break;
            case R.id.rl_btn_left:
                MobclickAgent.onEvent(this, "u_zjbb_click_choose_install");
                try {
                    Statis.onEvent("u_zjbb_click_choose_install");
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
                // The network check runs before the empty-selection check, so with no connection
                // the user sees only the network toast.
                if (!DeviceUtil.isNetworkConnected(context)) {
                    Toast.makeText(context, context.getResources().getString(R.string.network_exception), 0)
                            .show();
                    return;
                }
                if (selectedList == null || selectedList.size() == 0) {
                    Toast.makeText(context, context.getResources().getString(R.string.zjbb_please_choose_app
                                    )
                            , 0).show();
                } else {
                    int count = 0;
                    for (int i = 0, len = selectedList.size(); i < len; i++) {
                        InstallNecessaryModel model = selectedList.get(i);
                        // Only items that are neither installed nor already in downloads are
                        // started, and a null downloads map starts nothing. With three selected
                        // items, one installed and one already downloading, one download starts
                        // and count is 1.
                        if (model != null && !AppInstallChecker.isInstalled(context, model
                                .getPkg()) && downloads != null && !downloads.containsKey(model
                                .getPkg())) {
                            DownloadTaskManager.getInstance(context).startDownload(context, model.getPkg(), model
                                            .getName(), model.getDownloadUrl(), model
                                            .getVersionName(), model.getVersionCode(), model.getMd5(),
                                    "from_installnecessary", null, null);
                            count++;
                        }
                    }
                    // downloads is reloaded once after the pass, so the containsKey checks for
                    // later items in the same pass all run against the same map.
                    if (count > 0) {
                        loadDownloads();
                    }
                    // When every selected item was skipped, for example because all are installed,
                    // count stays 0 and the dialog is shown instead.
                    if (count == 0) {
                        showInstallDialog();
                    }
                }
                break;
            case R.id.rl_btn_right:
                MobclickAgent.onEvent(this, "u_zjbb_click_cancel_install");
                try {
                    Statis.onEvent("u_zjbb_click_cancel_install");
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }

                batchMode = false;
                switchBatchMode(false);
                break;
        }

    }

    /**
     * 按包名在已选列表中查找
     */
    private InstallNecessaryModel findModelByPkg(String pkg) {

        // Searches selectedList only, in order, and returns the first model with an equal package,
        // or null when the list is null or holds no match. Each selected model needs a non-null
        // package for the equals call.
        if (selectedList != null) {

            Iterator<InstallNecessaryModel> iterator = selectedList.iterator();
            while (iterator.hasNext()) {
                InstallNecessaryModel model = iterator.next();
                if (model.getPkg().equals(pkg)) {
                    return model;
                }
            }

        }

        return null;
    }

    /**
     * 默认选中未下载的应用, 并为三个列表设置adapter
     */
    final void setupAdapters() {

        // Rebuilds the selection. In each section, a model not in downloads is marked chosen, but
        // it is added to selectedList only if it is not installed, so an installed app can show as
        // chosen without being counted. While downloads is still null, nothing is chosen.
        selectedList = new ArrayList<InstallNecessaryModel>();

        if (videoList != null && videoList.size() > 0) {
            for (int i = 0, len = videoList.size(); i < len; i++) {
                InstallNecessaryModel model = videoList.get(i);
                if (model != null && downloads != null && !downloads.containsKey(model.getPkg())) {
                    model.setChoose(true);
                    if (!AppInstallChecker.isInstalled(context, model.getPkg())) {
                        selectedList.add(videoList.get(i));
                    }
                }
            }
        }
        if (appList != null && appList.size() > 0) {
            for (int i = 0, len = appList.size(); i < len; i++) {
                InstallNecessaryModel model = appList.get(i);
                if (model != null && downloads != null && !downloads.containsKey(model.getPkg())) {
                    model.setChoose(true);
                    if (!AppInstallChecker.isInstalled(context, model.getPkg())) {
                        selectedList.add(appList.get(i));
                    }
                }
            }
        }
        if (gameList != null && gameList.size() > 0) {
            for (int i = 0, len = gameList.size(); i < len; i++) {
                InstallNecessaryModel model = gameList.get(i);
                if (model != null && downloads != null && !downloads.containsKey(model.getPkg())) {
                    model.setChoose(true);
                    if (!AppInstallChecker.isInstalled(context, model.getPkg())) {
                        selectedList.add(gameList.get(i));
                    }
                }
            }
        }

        // Each adapter gets the downloads map as it is now; loadDownloads assigns a new map to the
        // field later, and updateItems passes the current one to updateItem.
        funAdapter = new InstallNecessaryAdapter(context, videoList, downloads);
        funAdapter.setOnItemClickListener(this);
        funAdapter.setAdapterListener(this);
        videoRecycler.setAdapter(funAdapter);

        appAdapter = new InstallNecessaryAdapter(context, appList, downloads);
        appAdapter.setOnItemClickListener(this);
        appAdapter.setAdapterListener(this);
        appRecycler.setAdapter(appAdapter);

        gameAdapter = new InstallNecessaryAdapter(context, gameList, downloads);
        gameAdapter.setOnItemClickListener(this);
        gameAdapter.setAdapterListener(this);
        gameRecycler.setAdapter(gameAdapter);

        // Starts focus on the batch install entry once all three adapters are attached.
        batchInstallLayout.requestFocus();
    }

    /**
     * 从下载列表, 已选列表和待安装列表中移除包
     */
    final void removePackage(String pkg) {

        // A null pkg is ignored. downloads must be non-null. Removal from the selection refreshes
        // the count text; removal from pendingPackages does not.
        if (pkg != null) {
            if (downloads.containsKey(pkg)) {
                downloads.remove(pkg);
            }
            InstallNecessaryModel model = findModelByPkg(pkg);
            if (model != null) {
                selectedList.remove(model);
                updateChooseCount();
            } else if (AppConfig.DEBUG) {
                Log.i(TAG, "\u79fb\u9664\u7684\u6570\u636e\u4e0d\u5728\u5c55\u793a\u96c6\u5408\u4e2d.........." + pkg);
            }
            if (pendingPackages != null && pendingPackages.contains(pkg)) {
                if (AppConfig.DEBUG) {
                    Log.i(TAG, "\u79fb\u9664\u6570\u636e.........." + pkg);
                }
                pendingPackages.remove(pkg);
            } else if (AppConfig.DEBUG) {
                Log.i(TAG, "\u79fb\u9664\u7684\u6570\u636e\u4e0d\u5728\u96c6\u5408\u4e2d.........." + pkg);
            }
        }
    }

    /**
     * 记录新的下载
     */
    final void addDownload(String pkg, Downloaded downloaded) {

        // pendingPackages keeps each package once, while put replaces any earlier Downloaded for
        // the same package; both collections must already exist.
        if (!pendingPackages.contains(pkg)) {
            pendingPackages.add(pkg);
        }
        downloads.put(pkg, downloaded);
    }

    /**
     * 取消这些包的选中状态并刷新对应的列表项
     */
    final void updateItems(List<String> pkgs) {

        // For each package, deselects it if selected and then, in each of the three sections,
        // records the last matching index and asks that adapter to redraw it with the current
        // downloads. If a package appears only at index 2 of appList, appAdapter.updateItem(2,
        // downloads) redraws that row. appList, videoList and gameList must be non-null, as
        // loadInstallNecessary leaves them.
        if (pkgs != null && pkgs.size() > 0) {
            for (String pkg : pkgs) {
                InstallNecessaryModel model = findModelByPkg(pkg);
                if (model != null && selectedList != null && selectedList.contains(model)) {
                    model.setChoose(false);
                    selectedList.remove(model);
                    updateChooseCount();
                }
                if (!TextUtils.isEmpty(pkg)) {
                    for (int i = 0; i < appList.size(); i++) {
                        if (pkg.equals(appList.get(i).getPkg())) {
                            appFocusIndex = i;
                        }
                    }
                    if (appAdapter != null) {
                        appAdapter.updateItem(appFocusIndex, downloads);
                    }
                }
                if (!TextUtils.isEmpty(pkg)) {
                    for (int i = 0; i < videoList.size(); i++) {
                        if (pkg.equals(videoList.get(i).getPkg())) {
                            videoFocusIndex = i;
                        }
                    }
                    if (funAdapter != null) {
                        funAdapter.updateItem(videoFocusIndex, downloads);
                    }
                }
                if (!TextUtils.isEmpty(pkg)) {
                    for (int i = 0; i < gameList.size(); i++) {
                        if (pkg.equals(gameList.get(i).getPkg())) {
                            gameFocusIndex = i;
                        }
                    }
                    if (gameAdapter != null) {
                        gameAdapter.updateItem(gameFocusIndex, downloads);
                    }
                }
            }
        }
    }

    /**
     * 移除状态为4且不在安装中的下载
     */
    final void removeFinishedDownloads() {

        // Drops every entry with status 4 unless AppLauncher lists its package as installing; a
        // null list counts as empty. The iterator's remove keeps the loop valid while the map
        // shrinks, and each dropped package also leaves pendingPackages and selectedList.
        List<String> installing = AppLauncher.getInstance().getInstallingPackages();
        if (downloads != null && downloads.size() > 0) {
            Iterator<Map.Entry<String, Downloaded>> iterator = downloads.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Downloaded> entry = iterator.next();
                if (entry.getValue().status == 4 && (installing == null || !installing.contains(entry.getKey()))) {
                    if (pendingPackages.contains(entry.getKey())) {
                        pendingPackages.remove(entry.getKey());
                    }
                    InstallNecessaryModel model = findModelByPkg(entry.getKey());
                    if (model != null) {
                        selectedList.remove(model);
                    }
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 切换批量安装/确定取消界面
     *
     * @param batchmode 是否是批量安装
     */
    private void switchBatchMode(boolean batchmode) {

        // Does not set the batchMode field; every caller assigns the same value to batchMode just
        // before calling. Entering shows the choose/cancel pair, focuses the choose button and
        // refreshes the count; leaving shows the entry again. Each adapter is then told the mode
        // and redrawn.
        if (batchmode) {
            batchInstallLayout.setVisibility(View.GONE);
            btnLayout.setVisibility(View.VISIBLE);
            leftBtnLayout.requestFocus();
            updateChooseCount();
        } else {
            batchInstallLayout.setVisibility(View.VISIBLE);
            btnLayout.setVisibility(View.GONE);
            batchInstallLayout.requestFocus();
        }
        if (funAdapter != null) {
            funAdapter.setBatchMode(batchmode);
            funAdapter.notifyDataSetChanged();
        }
        if (appAdapter != null) {
            appAdapter.setBatchMode(batchmode);
            appAdapter.notifyDataSetChanged();
        }
        if (gameAdapter != null) {
            gameAdapter.setBatchMode(batchmode);
            gameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemSelected(View v, Object obj, int index) {

        // Records the position that onResume restores, and makes hideView unfocusable again,
        // undoing the focus hold from showDetail.
        focusedIndex = index;

        hideView.setFocusable(false);
        hideView.setFocusableInTouchMode(false);
    }

    @Override
    public void onItemClick(View v, Object obj) {
        // Outside batch mode every click opens the detail screen. In batch mode an installed app
        // still opens detail, an app already in downloads only shows a toast, and any other app
        // toggles its chosen flag, its row's check image and its membership in selectedList,
        // followed by a count refresh.
        InstallNecessaryModel model = (InstallNecessaryModel) obj;

        if (model == null) {
            return;
        }
        if (batchMode) {
            if (v == null || model == null) {
                return;
            }
            // The clicked view's tag must be the adapter's ItemViewHolder, because the check image
            // is switched directly on it instead of through a notify call.
            InstallNecessaryAdapter.ItemViewHolder holder = (InstallNecessaryAdapter.ItemViewHolder) v.getTag();

            if (AppInstallChecker.isInstalled(context, model.getPkg())) {

                showDetail(model);

            } else {

                if (downloads != null && downloads.containsKey(model.getPkg())) {
                    Toast.makeText(context, context.getResources().getString(R.string.zjbb_downloading), 0)
                            .show();
                } else {
                    if (model.isChoose()) {
                        model.setChoose(false);
                        holder.checkImage.setImageResource(R.drawable.unchecked);
                        if (selectedList != null) {
                            selectedList.remove(model);
                        }
                    } else {
                        model.setChoose(true);
                        holder.checkImage.setImageResource(R.drawable.checked);
                        if (selectedList != null) {
                            selectedList.add(model);
                        }

                    }
                }

                updateChooseCount();

            }
        } else {
            showDetail(model);
        }
    }

    /**
     * 显示已选数目
     */
    final void updateChooseCount() {
        // Fills the selected count into the formatted string resource; a null selection shows 0.
        chooseNumText.setText(String.format(getString(R.string.zjbb_already_choose),
                selectedList != null ? selectedList.size() : 0));
    }

    /**
     * 显示详情
     */
    private void showDetail(InstallNecessaryModel model) {

        // Saves the category for onResume and moves focus onto hideView. It then reports the event
        // with a pkg--name label, for example com.example.app--Foo, and opens the next screen.
        // Only DetailActivity also receives bgImg.
        if (model != null) {
            category = model.getCategory();

            hideView.setFocusable(true);
            hideView.setFocusableInTouchMode(true);
            hideView.requestFocus();

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("app", model.getPkg() + "--" + model.getName());
            MobclickAgent.onEvent(context, "u_zjbb_click_intodetail", map);
            try {
                Statis.onEvent("u_zjbb_click_intodetail", map);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }

            // Calling equals on the literal keeps a null getAppActivity from throwing and sends it
            // to DetailActivity.
            if ("1".equals(model.getAppActivity())) {
                Intent intent = new Intent(this, SingleAppActivity.class);
                intent.putExtra("pkg", model.getPkg());
                intent.putExtra("from", "from_installnecessary");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, DetailActivity.class);
                intent.putExtra("pkg", model.getPkg());
                intent.putExtra("bgImg", model.getBgImg());
                intent.putExtra("from", "from_installnecessary");
                startActivity(intent);
            }
        }
    }

    /**
     * While in batch mode, Back only leaves batch mode; a second Back finishes the screen.
     */
    @Override
    public void onBackPressed() {

        if (batchMode) {
            batchMode = false;
            switchBatchMode(false);
            return;
        }

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The MENU key toggles batch mode and consumes the event, whereas every other key is left
        // to the base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                if (batchMode) {
                    batchMode = false;
                    switchBatchMode(false);
                } else {
                    batchMode = true;
                    switchBatchMode(true);
                }
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * DialogListener callback: dismisses the install dialog if it is showing, opens MainActivity
     * with index 0, and finishes this screen so it does not stay behind Main.
     */
    @Override
    public final void goToMain() {
        if (installDialog != null && installDialog.isShowing()) {
            installDialog.dismiss();
        }

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", 0);
        startActivity(intent);
        finish();

    }

    /**
     * 更新已下载界面
     */
    private void loadDownloads() {

        // downloads is replaced by a new empty map before the query, so any containsKey check that
        // runs before DownloadStatusCallback adds entries sees no downloads.
        downloads = new HashMap<String, Downloaded>();

        DownloadQuery baseQuery = new DownloadQuery().setFilterByStatus(15);

        downloadManager.query(baseQuery, new DownloadStatusCallback(this));

    }

    /**
     * Builds a new dialog on every call, and goToMain dismisses the most recent one. An exception
     * while creating or showing it is printed, and no dialog appears.
     */
    private void showInstallDialog() {

        try {
            installDialog = new InstallNecessaryDialog(context, R.style.PushDialog);
            installDialog.setListener(this);
            installDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
