/*
 * Shows three horizontal lists of recommended packages and lets the user start downloads for one
 * group or for all three at once. loadData resets the three group lists and issues the request.
 * initAdapters then binds one InstallNecessaryAdapter per list, each given the downloadedMap that
 * refreshDownloads rebuilds from the download provider. The static package-level helpers take the
 * activity as an argument and change its shared map and lists, so code outside the instance can
 * drive updates. onDestroy unregisters each observer and receiver that initSelfView registers and
 * clears the lists.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.MainActivity;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.DeviceUtil;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.installnece.adapter.InstallNecessaryAdapter;
import com.nortator.tvos.appstore.appmodule.installnece.adapter.ItemViewHolder;
import com.nortator.tvos.appstore.appmodule.installnece.model.InstallNecessaryModel;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.widget.RoundProgressBar;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.CustomRecyclerView;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQuery2;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 装机必备分类界面
 */
public class InstallNecessaryAssortActivity extends BaseActivity implements OnGoodClickListener, RecyclerItemListener {

    final static String logTag = InstallNecessaryAssortActivity.class.getSimpleName();

    Context context;
    RelativeLayout assortLayout;
    private RelativeLayout leftInstall1Layout;
    private RelativeLayout leftInstall2Layout;
    private RelativeLayout leftInstall3Layout;


    InstallNecessaryAdapter funAdapter;
    InstallNecessaryAdapter appAdapter;
    InstallNecessaryAdapter gameAdapter;

    int maxColumns = 5;
    private String category;
    /**
     * Stays -1 until an item is selected. Together with category, onResume uses it to restore
     * focus in the matching adapter.
     */
    private int selectedIndex = -1;
    List<InstallNecessaryModel> appModels = null;
    List<InstallNecessaryModel> funModels = null;
    List<InstallNecessaryModel> gameModels = null;
    /**
     * Stays null until the top install button is first pressed. findModelByPkg searches only this
     * list, so removals before that press touch no model list.
     */
    List<InstallNecessaryModel> allModels = null;
    List<String> pendingPkgs;
    DownloadQuery downloadManager;
    /**
     * Keyed by package name and replaced by a new empty map on each refreshDownloads call.
     * Adapters receive the current map only through initAdapters or refreshAdapters.
     */
    Map<String, Downloaded> downloadedMap;
    private Cursor cursor;
    private InstallNecessaryDataObserver dataSetObserver;
    private InstallNecessaryContentObserver contentObserver;
    private PackageChangeReceiver packageReceiver;
    private PackageChangeReceiver2 installListener;
    private InstallNecessaryRefreshReceiver nowInstallingReceiver;
    private DownloadCompleteReceiver downloadCompleteReceiver;
    private AllInstalledDialog allInstalledDialog;


    /**
     * Carries message codes 334455, 556677 and 112233. All of them are removed in onDestroy before
     * this field is nulled.
     */
    Handler handler = new InstallNecessaryHandler(this);

    /**
     * Linear scan of allModels that returns the first model whose package equals pkg. Returns null
     * when allModels is still null or when nothing matches.
     */
    private InstallNecessaryModel findModelByPkg(String pkg) {
        if (allModels != null) {
            for (InstallNecessaryModel model : allModels) {
                if (model.getPkg().equals(pkg)) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * 创建三个分类的适配器并绑定到列表
     */
    static void initAdapters(InstallNecessaryAssortActivity activity) {
        // All three adapters get the same downloadedMap reference. Fun goes to videoRecycler, app
        // to softwareRecycler and game to gameRecycler, and focus ends on the top install button.
        activity.funAdapter = new InstallNecessaryAdapter(activity.context, activity.funModels, activity.downloadedMap);
        activity.appAdapter = new InstallNecessaryAdapter(activity.context, activity.appModels, activity.downloadedMap);
        activity.gameAdapter = new InstallNecessaryAdapter(activity.context, activity.gameModels, activity.downloadedMap);
        activity.funAdapter.setOnItemListener(activity);
        activity.appAdapter.setOnItemListener(activity);
        activity.gameAdapter.setOnItemListener(activity);
        activity.videoRecycler.setAdapter(activity.funAdapter);
        activity.softwareRecycler.setAdapter(activity.appAdapter);
        activity.gameRecycler.setAdapter(activity.gameAdapter);
        activity.assortLayout.requestFocus();
    }

    /**
     * 从下载记录和待安装集合中移除指定包
     */
    static void removePackage(InstallNecessaryAssortActivity activity, String pkg) {
        // A null pkg is ignored. The model is dropped from allModels only once the top button has
        // built that list. pendingPkgs.remove takes the String overload here, so it removes by
        // value, not by index.
        if (pkg != null) {
            if (activity.downloadedMap.containsKey(pkg)) {
                activity.downloadedMap.remove(pkg);
            }
            InstallNecessaryModel model = activity.findModelByPkg(pkg);
            if (model != null) {
                activity.allModels.remove(model);
            } else if (AppConstants.isDebug) {
                Log.i(logTag, "\u79fb\u9664\u7684\u6570\u636e\u4e0d\u5728\u5c55\u793a\u96c6\u5408\u4e2d.........." + pkg);
            }
            if (activity.pendingPkgs != null && activity.pendingPkgs.contains(pkg)) {
                if (AppConstants.isDebug) {
                    Log.i(logTag, "\u79fb\u9664\u6570\u636e.........." + pkg);
                }
                activity.pendingPkgs.remove(pkg);
            } else if (AppConstants.isDebug) {
                Log.i(logTag, "\u79fb\u9664\u7684\u6570\u636e\u4e0d\u5728\u96c6\u5408\u4e2d.........." + pkg);
            }
        }
    }

    /**
     * 更新下载状态，并延时发送刷新消息
     */
    static void updateDownloadStatus(InstallNecessaryAssortActivity activity, String pkg, int status) {
        Log.i(logTag, "pkg:" + pkg);
        // Only packages already in downloadedMap change. The Downloaded object is changed in
        // place, so anything holding that map sees the new status. Message 334455, carrying the
        // package name, is delivered 3000 ms later.
        if (activity.downloadedMap != null && activity.downloadedMap.containsKey(pkg)) {
            activity.downloadedMap.get(pkg).status = status;
            Message message = new Message();
            message.obj = pkg;
            message.what = 334455;
            activity.handler.sendMessageDelayed(message, 3000L);
        }
    }

    /**
     * 记录下载中的包
     */
    static void addDownloadingPackage(InstallNecessaryAssortActivity activity, String pkg, Downloaded downloaded) {
        // A duplicate name is not added to pendingPkgs again, while a second put replaces the
        // earlier Downloaded for that package.
        if (!activity.pendingPkgs.contains(pkg)) {
            activity.pendingPkgs.add(pkg);
        }
        activity.downloadedMap.put(pkg, downloaded);
    }

    private static void applyProgress(RoundProgressBar progressBar, int max, int progress) {
        // The bar is shown and started only on first use; after that only max and progress are
        // set. A negative max is clamped to 0, so max -1 becomes 0.
        if (!progressBar.isStarted()) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
        if (max >= 0) {
            progressBar.setMax(max);
        } else {
            progressBar.setMax(0);
        }
        progressBar.setProgress(progress);
    }


    /**
     * 刷新当前可见条目的进度条
     */
    private void refreshVisibleProgress(CustomRecyclerView customRecyclerView) {
        View itemView;
        RelativeLayout videoParent;
        View video;
        Object obj;
        ItemViewHolder holder;
        int ratio;
        // Walks only the attached child views, so items off screen are untouched. Each item must
        // be a RelativeLayout whose visible children carry an ItemViewHolder tag. Views of other
        // types, or without that tag, are skipped.
        for (int i = 0; i < customRecyclerView.getChildCount(); i++) {
            itemView = customRecyclerView.getChildAt(i);
            if (itemView != null && itemView instanceof RelativeLayout) {
                videoParent = (RelativeLayout) itemView;
                for (int j = 0; j < videoParent.getChildCount(); j++) {
                    video = videoParent.getChildAt(j);
                    if (video.getVisibility() == View.VISIBLE) {
                        obj = video.getTag();
                        if (obj != null && obj instanceof ItemViewHolder) {
                            holder = (ItemViewHolder) obj;
                            if (downloadedMap != null) {
                                // Items whose package is absent from downloadedMap keep whatever
                                // their bar showed before.
                                if (downloadedMap.containsKey(holder.model.getPkg())) {
                                    holder.downloaded = downloadedMap.get(holder.model.getPkg());
                                    // For status 3 or 4, when progress equals max, a tenth of max
                                    // is subtracted so the bar stops short of full. For example,
                                    // max 1000 and progress 1000 shows 900. Integer division makes
                                    // ratio 0 when max is below 10, so the bar then reaches full.
                                    ratio = holder.downloaded.max / 10;
                                    holder.progressBar.setVisibility(View.VISIBLE);
                                    holder.progressBar.setTag(holder.downloaded.downloadId);
                                    switch (holder.downloaded.status) {
                                        case 3:
                                            holder.installedBadge.setVisibility(View.GONE);
                                            applyProgress(holder.progressBar, holder.downloaded.max, holder.downloaded.progress == holder.downloaded.max ? holder.downloaded.progress - ratio : holder.downloaded.progress);
                                            break;
                                        case 4:
                                            holder.installedBadge.setVisibility(View.GONE);
                                            applyProgress(holder.progressBar, holder.downloaded.max, holder.downloaded.progress == holder.downloaded.max ? holder.downloaded.progress - ratio : holder.downloaded.progress);
                                            break;
                                        // Status 5 shows a full, stopped bar. The installed badge
                                        // follows an actual installed-package check, not the
                                        // status value.
                                        case 5:
                                            if (CommonUtils.isPackageInstalled(context, holder.model.getPkg())) {
                                                holder.installedBadge.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.installedBadge.setVisibility(View.GONE);
                                            }
                                            holder.progressBar.setProgress(holder.downloaded.max);
                                            holder.progressBar.setMax(holder.downloaded.max);
                                            holder.progressBar.setVisibility(View.VISIBLE);
                                            if (holder.progressBar.isStarted()) {
                                                holder.progressBar.stop();
                                            }
                                            break;
                                        // Any other status leaves the bar visible with its tag set
                                        // but its progress unchanged.
                                        default:
                                            break;
                                    }

                                }
                            }


                        }
                    }
                }
            }
        }

    }

    /**
     * 用最新数据刷新三个适配器
     */
    static void refreshAdapters(InstallNecessaryAssortActivity activity) {
        // Adapters that are still null because initAdapters has not run are skipped. Each adapter
        // is handed the current lists and the current downloadedMap, which matters because
        // refreshDownloads replaces that map.
        if (activity.funAdapter != null) {
            activity.funAdapter.setData(activity.funModels, activity.downloadedMap);
            activity.funAdapter.notifyDataSetChanged();
        }
        if (activity.appAdapter != null) {
            activity.appAdapter.setData(activity.appModels, activity.downloadedMap);
            activity.appAdapter.notifyDataSetChanged();
        }
        if (activity.gameAdapter != null) {
            activity.gameAdapter.setData(activity.gameModels, activity.downloadedMap);
            activity.gameAdapter.notifyDataSetChanged();
        }
    }

    private void installFunGroup() {
        // Logs the event to both analytics services. A Throwable from Statis is printed and
        // swallowed so it cannot block the install. Without a network only a toast is shown and
        // the button stays enabled.
        MobclickAgent.onEvent(context, "u_zjbb_enjoy_akey_install");
        try {
            Statis.onEvent("u_zjbb_enjoy_akey_install");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (!DeviceUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
        } else {
            // The button stays disabled until onResume finds an uninstalled package in this group.
            // With a null or empty list nothing else happens and no dialog appears.
            leftInstall1Layout.setEnabled(false);
            if (funModels != null) {
                if (funModels.size() > 0) {
                    int count = funModels.size();
                    int num = 0;
                    // Each uninstalled model starts one download, followed by its own
                    // refreshDownloads call. For example, four models with three installed give
                    // num 1 and no dialog, while all four installed give num 0 and the
                    // all-installed dialog.
                    for (int i = 0; i < count; i++) {
                        InstallNecessaryModel model = funModels.get(i);
                        if (!CommonUtils.isPackageInstalled(context, model.getPkg())) {
                            DownloadHelper.getInstance(context).startDownload(context, model.getPkg(), model.getName(), model.getDownloadUrl(), model.getVersionName(), model.getVersionCode(), model.getMd5(),
                                    "from_installnecessary", null, null);
                            num += 1;
                            refreshDownloads();
                        }
                    }
                    if (num == 0) {
                        showAllInstalledDialog();
                    }
                }
            }
        }

    }

    /**
     * Same flow as installFunGroup, over appModels, and it disables the second group button.
     */
    private void installAppGroup() {
        MobclickAgent.onEvent(context, "u_zjbb_software_akey_install");
        try {
            Statis.onEvent("u_zjbb_software_akey_install");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (!DeviceUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
        } else {
            leftInstall2Layout.setEnabled(false);
            if (appModels != null) {
                if (appModels.size() > 0) {
                    int count = appModels.size();
                    int num = 0;
                    for (int i = 0; i < count; i++) {
                        InstallNecessaryModel model = appModels.get(i);
                        if (!CommonUtils.isPackageInstalled(context, model.getPkg())) {
                            DownloadHelper.getInstance(context).startDownload(context, model.getPkg(), model.getName(), model.getDownloadUrl(), model.getVersionName(), model.getVersionCode(), model.getMd5(),
                                    "from_installnecessary", null, null);
                            num += 1;
                            refreshDownloads();
                        }
                    }
                    if (num == 0) {
                        showAllInstalledDialog();
                    }
                }
            }
        }

    }

    /**
     * Same flow as installFunGroup, over gameModels, and it disables the third group button.
     */
    private void installGameGroup() {
        MobclickAgent.onEvent(context, "u_zjbb_game_akey_install");
        try {
            Statis.onEvent("u_zjbb_game_akey_install");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (!DeviceUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
        } else {
            leftInstall3Layout.setEnabled(false);
            if (gameModels != null) {
                if (gameModels.size() > 0) {
                    int count = gameModels.size();
                    int num = 0;
                    for (int i = 0; i < count; i++) {
                        InstallNecessaryModel model = gameModels.get(i);
                        if (!CommonUtils.isPackageInstalled(context, model.getPkg())) {
                            DownloadHelper.getInstance(context).startDownload(context, model.getPkg(), model.getName(), model.getDownloadUrl(), model.getVersionName(), model.getVersionCode(), model.getMd5(),
                                    "from_installnecessary", null, null);
                            num += 1;
                            refreshDownloads();
                        }
                    }
                    if (num == 0) {
                        showAllInstalledDialog();
                    }
                }
            }
        }
    }
    private void showAllInstalledDialog(){
        // A new dialog is built on each call, with this activity as its listener. Any exception
        // while building or showing it is printed and ignored.
        try {
            allInstalledDialog = new AllInstalledDialog(context, R.style.PushDialog);
                allInstalledDialog.setListener(this);
                allInstalledDialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    final void loadData() {
        // The group lists are replaced with fresh empty lists before the request goes out. The
        // response goes to an InstallNecessaryRequestCallback bound to this activity, with the
        // element type taken from InstallNecessaryListTypeToken.
        funModels = new ArrayList<InstallNecessaryModel>();
        appModels = new ArrayList<InstallNecessaryModel>();
        gameModels = new ArrayList<InstallNecessaryModel>();
        RequestDao.getNewInstallNeceDetailRequest(this, new InstallNecessaryRequestCallback(this,this,new InstallNecessaryListTypeToken(this).getType()));
    }

    final void refreshDownloads() {
        // An empty map is swapped in first, so downloadedMap reads as empty until entries are
        // added after the async query. This query filters on status 15, unlike the status 3 filter
        // used for the managed cursor.
        downloadedMap = new HashMap<String, Downloaded>();
        DownloadQuery2 query2 = new DownloadQuery2().setFilterByStatus(15);
        downloadManager.queryAsync(query2, new InstallNecessaryDownloadQueryCallback(this));
    }

    /**
     * 移除状态为 4 且不在安装中的下载记录
     */
    static void removeFinishedDownloads(InstallNecessaryAssortActivity activity) {
        List<String> installingPkgs = InstallManager.getInstance().getPendingTaskKeys();
        if (activity.downloadedMap != null && activity.downloadedMap.size() > 0) {
            // Entries are removed through the iterator, so the map can shrink during the loop
            // without a ConcurrentModificationException. A null pending list from InstallManager
            // counts as nothing installing. Matching entries are also dropped from pendingPkgs
            // and, once it is built, from allModels.
            Iterator<Map.Entry<String, Downloaded>> iterator = activity.downloadedMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Downloaded> entry = iterator.next();
                if (entry.getValue().status == 4 && (installingPkgs == null || !installingPkgs.contains(entry.getKey()))) {
                    if (activity.pendingPkgs.contains(entry.getKey())) {
                        activity.pendingPkgs.remove(entry.getKey());
                    }
                    InstallNecessaryModel model = activity.findModelByPkg(entry.getKey());
                    if (model != null) {
                        activity.allModels.remove(model);
                    }
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 刷新三个列表中可见条目的进度
     */
    static void refreshAllProgress(InstallNecessaryAssortActivity activity) {
        activity.refreshVisibleProgress(activity.videoRecycler);
        activity.refreshVisibleProgress(activity.softwareRecycler);
        activity.refreshVisibleProgress(activity.gameRecycler);
    }

    @Override
    public final void onGoodClick() {
        if(allInstalledDialog!=null && allInstalledDialog.isShowing()){
            allInstalledDialog.dismiss();
        }
        Intent it = new Intent(context, MainActivity.class);
        it.putExtra("index", 0);
        startActivity(it);
        finish();
    }

    @Override
    protected void doSelf() {
        loadData();
    }

    @Override
    protected void initListener() {
        // The top button and the three group buttons all use this activity as their click
        // listener.
        assortLayout.setOnClickListener(this);
        leftInstall1Layout.setOnClickListener(this);
        leftInstall2Layout.setOnClickListener(this);
        leftInstall3Layout.setOnClickListener(this);
    }

    /**
     * Focus target used while leaving for the detail screen. onItemSelected makes it unfocusable
     * again.
     */
    private View hideView;
    CustomRecyclerView videoRecycler;
    CustomRecyclerView softwareRecycler;
    CustomRecyclerView gameRecycler;

    @Override
    protected void initSelfView() {
        videoRecycler = (CustomRecyclerView) findViewById(R.id.recyclerview_vedio);
        softwareRecycler = (CustomRecyclerView) findViewById(R.id.recyclerview_software);
        gameRecycler = (CustomRecyclerView) findViewById(R.id.recyclerview_game);
        hideView = findViewById(R.id.hideView);
        // Each list is sized to five times the sum of dp_167 and dp_20, plus dp_50. If those
        // resolve to 100, 10 and 30 px, the width is 110 * 5 + 30 = 580 px.
        int val = (getResources().getDimensionPixelOffset(R.dimen.dp_167) + getResources().getDimensionPixelOffset(R.dimen.dp_20)) * 5
                + getResources().getDimensionPixelOffset(R.dimen.dp_50);
        videoRecycler.setHasFixedSize(true);
        softwareRecycler.setHasFixedSize(true);
        gameRecycler.setHasFixedSize(true);
        videoRecycler.getLayoutParams().width = val;
        softwareRecycler.getLayoutParams().width = val;
        gameRecycler.getLayoutParams().width = val;

        // A span count of 1 with horizontal orientation gives each list a single scrolling row.
        CustomGridLayoutManager firstLayoutManager = new CustomGridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL);
        videoRecycler.setLayoutManager(firstLayoutManager);
        videoRecycler.setItemAnimator(new DefaultItemAnimator());

        CustomGridLayoutManager secondLayoutManager = new CustomGridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL);
        softwareRecycler.setLayoutManager(secondLayoutManager);
        softwareRecycler.setItemAnimator(new DefaultItemAnimator());

        CustomGridLayoutManager thirdLayoutManager = new CustomGridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL);
        gameRecycler.setLayoutManager(thirdLayoutManager);
        gameRecycler.setItemAnimator(new DefaultItemAnimator());

        assortLayout = (RelativeLayout) findViewById(R.id.bt_necessary_install_assort);
        leftInstall1Layout = (RelativeLayout) findViewById(R.id.bt_necessary_left_install1);
        leftInstall2Layout = (RelativeLayout) findViewById(R.id.bt_necessary_left_install2);
        leftInstall3Layout = (RelativeLayout) findViewById(R.id.bt_necessary_left_install3);
        // Created here because removePackage, addDownloadingPackage and removeFinishedDownloads
        // use it without a null check.
        pendingPkgs = new ArrayList<String>();

        //下载中心
        downloadManager = new DownloadQuery(context.getContentResolver(), context.getPackageName());
        // The cursor filtered by status 3 is passed to startManagingCursor, which ties its
        // lifecycle to the activity. Both observers are attached to it, and onDestroy detaches
        // them.
        DownloadQuery2 query = new DownloadQuery2().setFilterByStatus(3);
        cursor = downloadManager.query(query);
        startManagingCursor(cursor);
        dataSetObserver = new InstallNecessaryDataObserver(this);
        contentObserver = new InstallNecessaryContentObserver(this);
        cursor.registerContentObserver(contentObserver);
        cursor.registerDataSetObserver(dataSetObserver);

        //安装监听
        packageReceiver = new PackageChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // The package data scheme is needed because package broadcasts carry a package: URI.
        // Without it the filter would not match them.
        intentFilter.addDataScheme("package");
        context.registerReceiver(packageReceiver, intentFilter);
        installListener = new PackageChangeReceiver2(this);
        InstallManager.getInstance();
        // Registered and later unregistered through InstallManager, not directly on the context.
        InstallManager.registerInstallReceiver(context, installListener);
        nowInstallingReceiver = new InstallNecessaryRefreshReceiver(this);
        // A local, in-process broadcast, so it is reached only through LocalBroadcastManager
        // within this app.
        LocalBroadcastManager.getInstance(context).registerReceiver(nowInstallingReceiver, new IntentFilter("com.nortator.tvos.appstore.nowinstalling"));

        //就绪状态
        downloadCompleteReceiver = new DownloadCompleteReceiver(this);
        // Registered on the activity itself, unlike the local receiver. onDestroy unregisters it
        // through context, which is this same activity.
        registerReceiver(downloadCompleteReceiver, new IntentFilter("com.nortator.tvos.appstore.DOWNLOAD_COMPLETE"));
    }

    @Override
    protected void loadXML() {
        setFullScreen(true);
        setContentView(R.layout.activity_install_assort_necessary);
        // context is set here and is used by initSelfView, the click handlers and onResume, so
        // this must run before them.
        context = this;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.bt_necessary_install_assort:

                MobclickAgent.onEvent(context, "u_zjbb_top_akey_install");
                try {
                    Statis.onEvent("u_zjbb_top_akey_install");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // allModels is rebuilt from the three group lists on each click, so repeated
                // presses do not grow it.
                if (allModels == null) {
                    allModels = new ArrayList<>();
                } else {
                    allModels.clear();
                }
                if (funModels != null) {
                    allModels.addAll(funModels);
                }

                if (appModels != null) {
                    allModels.addAll(appModels);
                }

                if (gameModels != null) {
                    allModels.addAll(gameModels);
                }
                // Same network check, disabling and download loop as the group methods, applied to
                // the combined list. onResume re-enables only the three group buttons, not this
                // one.
                if (!DeviceUtil.isNetworkAvailable(context)) {
                    Toast.makeText(context, context.getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                } else {
                    assortLayout.setEnabled(false);
                    if (allModels != null) {
                        if (allModels.size() > 0) {
                            int count = allModels.size();
                            int num = 0;
                            for (int i = 0; i < count; i++) {
                                InstallNecessaryModel model = allModels.get(i);
                                if (!CommonUtils.isPackageInstalled(context, model.getPkg())) {
                                    DownloadHelper.getInstance(context).startDownload(context, model.getPkg(), model.getName(), model.getDownloadUrl(), model.getVersionName(), model.getVersionCode(), model.getMd5(),
                                            "from_installnecessary", null, null);
                                    num += 1;
                                    refreshDownloads();
                                }
                            }
                            if (num == 0) {
                                showAllInstalledDialog();
                            }
                        }
                    }
                }


                break;
            case R.id.bt_necessary_left_install1:
                installFunGroup();
                break;
            case R.id.bt_necessary_left_install2:
                installAppGroup();
                break;
            case R.id.bt_necessary_left_install3:
                installGameGroup();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("deprecation") @Override
    protected void onDestroy() {
        // Observers and receivers are detached before the lists below are cleared and nulled, so
        // no callback can reach the helpers afterwards.
        handler.removeMessages(334455);
        if (cursor != null) {
            if (contentObserver != null) {
                cursor.unregisterContentObserver(contentObserver);
            }
            if (dataSetObserver != null) {
                cursor.unregisterDataSetObserver(dataSetObserver);
            }
        }
        if (downloadCompleteReceiver != null) {
            context.unregisterReceiver(downloadCompleteReceiver);
        }
        if (packageReceiver != null) {
            context.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        if (installListener != null) {
            InstallManager.getInstance();
            InstallManager.unregisterInstallReceiver(context, installListener);
            installListener = null;
        }
        if (nowInstallingReceiver != null) {
            try {
                // The local unregister is wrapped so that an exception here does not stop the rest
                // of the teardown.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(nowInstallingReceiver);
                nowInstallingReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (appModels != null) {
            appModels.clear();
            appModels = null;
        }
        if (funModels != null) {
            funModels.clear();
            funModels = null;
        }
        if (gameModels != null) {
            gameModels.clear();
            gameModels = null;
        }
        if (allModels != null) {
            allModels.clear();
            allModels = null;
        }
        if (pendingPkgs != null) {
            pendingPkgs.clear();
            pendingPkgs = null;
        }
        if (handler != null) {
            // Pending messages of all three codes are dropped before the handler reference is
            // released.
            handler.removeMessages(556677);
            handler.removeMessages(112233);
            handler.removeMessages(334455);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(View itemView, Object data) {
        InstallNecessaryModel model = (InstallNecessaryModel) data;
        // The category is kept so onResume can restore focus in the right list. Focus moves to
        // hideView before DetailActivity starts, with the package name and the
        // from_installnecessary source passed as extras.
        if (model != null) {
            category = model.getCategory();
            hideView.setFocusable(true);
            hideView.setFocusableInTouchMode(true);
            hideView.requestFocus();
            Intent it = new Intent(this, DetailActivity.class);
            it.putExtra("pkg", model.getPkg());
            it.putExtra("from", "from_installnecessary");
            startActivity(it);
        }
    }

    @Override
    public void onItemSelected(View itemView, Object data, int position) {
        // Runs as the selection moves. The position is kept for restoring focus, and hideView is
        // made unfocusable so navigation cannot land on it.
        this.selectedIndex = position;
        hideView.setFocusable(false);
        hideView.setFocusableInTouchMode(false);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Message 556677 is delayed by 500 ms. onResume removes it, so returning within that time
        // cancels it.
        handler.sendEmptyMessageDelayed(556677, 500);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Download state is queried again each time this screen returns.
        refreshDownloads();

        // Each group button is re-enabled when at least one of its packages is not installed, and
        // the loop stops at the first such package. Empty lists leave the buttons as they are.
        for (InstallNecessaryModel model : funModels) {
            if (!CommonUtils.isPackageInstalled(context, model.getPkg())) {
                leftInstall1Layout.setEnabled(true);
                break;
            }
        }

        for (InstallNecessaryModel model : appModels) {
            if (!CommonUtils.isPackageInstalled(context, model.getPkg())) {
                leftInstall2Layout.setEnabled(true);
                break;
            }
        }
        for (InstallNecessaryModel model : gameModels) {
            if (!CommonUtils.isPackageInstalled(context, model.getPkg())) {
                leftInstall3Layout.setEnabled(true);
                break;
            }
        }
        handler.removeMessages(556677);

        // Icons are shown again on all three adapters before focus is restored.
        if (funAdapter != null) {
            funAdapter.setHideIcons(false);
            funAdapter.notifyDataSetChanged();
        }
        if (appAdapter != null) {
            appAdapter.setHideIcons(false);
            appAdapter.notifyDataSetChanged();
        }
        if (gameAdapter != null) {
            gameAdapter.setHideIcons(false);
            gameAdapter.notifyDataSetChanged();
        }

        String tag = logTag;
        String message = "category:" + category + "\tindex:" + selectedIndex;
        LogUtil.debug();
        // Focus is restored only in the adapter whose category string matches the one saved by
        // onItemClick. A null category, or one matching none of the three, skips restoring.
        if (!TextUtils.isEmpty(category) && category.equals(context.getResources().getString(R.string.category_type_fun))) {
            if (funAdapter != null) {
                funAdapter.setFocus(category, selectedIndex);
            }
        } else if (!TextUtils.isEmpty(category) && category.equals(context.getResources().getString(R.string.category_type_app))) {
            if (appAdapter != null) {
                appAdapter.setFocus(category, selectedIndex);
            }
        } else if (!TextUtils.isEmpty(category) && category.equals(context.getResources().getString(R.string.category_type_game))) {
            if (gameAdapter != null) {
                gameAdapter.setFocus(category, selectedIndex);
            }
        }

    }

}
