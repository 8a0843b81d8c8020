/*
 * Shows the apps with pending updates in a four-column grid and keeps each item's download
 * progress current. When the application's update list is non-empty, doSelf builds the adapter and
 * opens a download-provider cursor only to be told of changes. It also registers a
 * download-complete receiver and a local app-state receiver. Every change signal leads to an async
 * query whose listener fills downloadingApps, keyed by package, and then calls refreshWidgets,
 * which pushes each entry into the matching visible item and the open dialog. Removals arrive
 * through AppStateReceiver and UpdateHandler, and onDestroy undoes each registration made in
 * doSelf.
 */
package com.nortator.tvos.appstore.appmodule.setting.update;

import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.activity.ControlModeChangeListener;
import com.nortator.tvos.appstore.application.util.DeviceUtil;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.appmodule.appmanager.model.AppDownloadingModel;
import com.nortator.tvos.appstore.appmodule.appmanager.model.DownloadUpdateUtil;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.widget.BackButton;
import com.nortator.tvos.appstore.widget.MetroView;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.VerticalCustomRecyclerView;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQuery2;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * App更新管理界面
 */
public class AppUpdateActivity extends BaseActivity {
    private RelativeLayout noUpdateLayout; // 没有更新
    RelativeLayout updateAllLayout; // 全部更新Layout
    private TextView updateCountView; // 待更新项目数量
    private BackButton backButton; // 回退按钮
    private MetroView updateAllButton; // 全部更新
    private VerticalCustomRecyclerView recyclerView; // 需要更新的项目
    /**
     * Assigned from the application's update list in doSelf; AppStateReceiver removes entries from
     * it, and UpdateHandler hands it back to the adapter.
     */
    List<AppDetailsModel> appDetails; // 需要更新的项目数据
    /**
     * Package names copied from appDetails once in doSelf; both query listeners use it to ignore
     * download rows of other apps.
     */
    List<String> packageNames; // 待更新的应用packageName
    AppUpdateAdapter adapter; // 需要更新的项目适配器
    /**
     * Created only in doSelf's non-empty branch, so the observers, receivers and listeners that
     * query through it exist only after that branch has run.
     */
    DownloadQuery downloadManager;
    private DownloadContentObserver contentObserver;
    private DataChangeObserver dataSetObserver;
    private DownloadCompleteReceiver downloadReceiver;
    private AppStateReceiver stateReceiver; // 此项目的App安装成功后,接受广播,重新刷新界面
    private ControlModeChangeListener controlModeListener; // 切换控制模式监听
    /**
     * Latest download row per package, created lazily by the query listeners; it stays null until
     * the first matching row arrives, so readers check for null.
     */
    Map<String, AppDownloadingModel> downloadingApps;
    TextView hideTextView; // 头隐藏用于存储焦点。
    private Cursor cursor; // 根据动态的动态Content Provider Cursor.
    AppUpdateDialog updateDialog;
    /**
     * Built during field initialisation, so it is bound to the looper of the thread constructing
     * the activity; AppStateReceiver posts message 1 to it.
     */
    Handler handler = new UpdateHandler(this);
    /**
     * Set by a query listener when any row belongs to a listed package and cleared at the end of
     * that same listener, so it gates a single refreshWidgets call.
     */
    boolean hasPendingUpdates = false;

    @Override
    protected void loadXML() {
        setFullScreen(true);
        setContentView(R.layout.activity_app_update);
        MobclickAgent.onEvent(this, "u_appupdate_show");
        // Wrapped so that a failure in the second analytics call cannot stop the page from
        // loading.
        try {
            Statis.onEvent("u_appupdate_show");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initSelfView() {
        noUpdateLayout = (RelativeLayout) findViewById(R.id.rl_app_no_update);
        updateAllLayout = (RelativeLayout) findViewById(R.id.rl_update_all);
        updateCountView = (TextView) findViewById(R.id.tv_need_update_app_count);
        backButton = (BackButton) findViewById(R.id.bb_backbutton);
        backButton.setTitleResource(R.string.manage_appupdate);
        updateAllButton = (MetroView) findViewById(R.id.metroview_update_all);
        recyclerView = (VerticalCustomRecyclerView) findViewById(R.id.recyclerview_app_update);

        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Width fits four items of dp_271 plus a dp_27 gap each, plus dp_30; if those resolve to
        // 271, 27 and 30 px, the width is (271 + 27) * 4 + 30 = 1222 px.
        layoutParams.width = (getResources().getDimensionPixelOffset(R.dimen.dp_271) + getResources()
                .getDimensionPixelOffset(R.dimen.dp_27)) * 4 + getResources().getDimensionPixelOffset(R.dimen.dp_30);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new CustomGridLayoutManager(this, 4, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        hideTextView = (TextView) findViewById(R.id.hide_tv);
    }

    @Override
    protected void initListener() {
        updateAllButton.setOnClickListener(this);
        findViewById(R.id.vw_title).setOnClickListener(this);
        // 监听控制模式改变
        controlModeListener = new FocusListener(this);
        registerControlModeChangListener(controlModeListener);
        recyclerView.setOnScrollListener(new ScrollListener(this));
    }

    @Override
    protected void doSelf() {
        appDetails = AndroidApplication.instance.getAppDetailsList();
        // A null or empty list shows the no-update layout and skips every registration, leaving
        // adapter, cursor and downloadManager null.
        if (appDetails != null && appDetails.size() > 0) {
            noUpdateLayout.setVisibility(View.GONE);
            updateAllLayout.setVisibility(View.VISIBLE);
            packageNames = new ArrayList<String>();
            for (AppDetailsModel appDetail : appDetails) {
                packageNames.add(appDetail.pkg);
            }
            adapter = new AppUpdateAdapter(this, appDetails, R.layout.item_app_update, new UpdateItemClickListener(this));
            recyclerView.setAdapter(adapter);
            // 注册ContentObserver
            downloadManager = new DownloadQuery(this.getContentResolver(), getPackageName());
            // This cursor is kept open only for its change notifications; both observers react by
            // running a separate async query filtered by status 7.
            DownloadQuery2 query = new DownloadQuery2().setFilterByStatus(3);
            cursor = downloadManager.query(query);
            // Ties the cursor to the activity's lifecycle; onDestroy still removes the two
            // observers registered on it.
            startManagingCursor(cursor);
            dataSetObserver = new DataChangeObserver(this);
            contentObserver = new DownloadContentObserver(this);
            cursor.registerContentObserver(contentObserver);
            cursor.registerDataSetObserver(dataSetObserver);

            // 第一次刷新正在下载的APP信息
            query = new DownloadQuery2().setFilterByStatus(7);
            // Fills downloadingApps before any change arrives, so items that are already
            // downloading show their state as soon as the page opens.
            downloadManager.queryAsync(query, new UpdateQueryListener(this));
            showUpdateCount(appDetails.size());
            // 注册下载完成广播
            downloadReceiver = new DownloadCompleteReceiver(this);
            // Registered on the activity itself, unlike the local state receiver below, so
            // onDestroy unregisters it separately.
            registerReceiver(downloadReceiver, new IntentFilter("com.nortator.tvos.appstore.DOWNLOAD_COMPLETE"));
            // 注册App安装成功广播
            stateReceiver = new AppStateReceiver(this);
            LocalBroadcastManager.getInstance(this).registerReceiver(stateReceiver,
                    new IntentFilter("com.tv.mobile.app.state.updata"));
        } else {
            noUpdateLayout.setVisibility(View.VISIBLE);
            updateAllLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the query listeners only after a matching row was stored, so downloadingApps is
     * non-null here. Only children currently attached to the recycler are touched; items bound
     * later start with no download model until the next query result.
     */
    final void refreshWidgets() {
        for (int index = 0; index < recyclerView.getChildCount(); index++) {
            View recyclerViewChild = recyclerView.getChildAt(index);
            if (recyclerViewChild == null || !(recyclerViewChild instanceof RelativeLayout)) {
                continue;
            }
            RelativeLayout item = (RelativeLayout) recyclerViewChild;
            for (int j = 0; j < item.getChildCount(); j++) {
                View innerItem = item.getChildAt(j);
                if (innerItem.getVisibility() != View.VISIBLE) {
                    continue;
                }
                // The holder is found through the tag the adapter puts on each item's metro view,
                // so inner children without that tag are skipped.
                Object tag = innerItem.getTag();
                if (tag == null || !(tag instanceof AppUpdateViewHolder)) {
                    continue;
                }
                AppUpdateViewHolder viewHolder = (AppUpdateViewHolder) tag;
                if (downloadingApps.containsKey(viewHolder.model.pkg)) {
                    viewHolder.downloadingModel = downloadingApps.get(viewHolder.model.pkg);
                    DownloadUpdateUtil.setWidgetStatusAndGetDesc(this, viewHolder.downloadingModel, viewHolder.progressBar);
                    // 这个地方的改变要去更新dialog的状态.
                    if (updateDialog != null && updateDialog.isShowing() && updateDialog.getPackageName().equals(viewHolder.model.pkg)) {
                        updateDialog.setStatus(viewHolder.downloadingModel.appCurrentStatus);
                    }
                }
            }
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.vw_title:
                finish();
                break;
            case R.id.metroview_update_all:
                // Without a network the click only shows a toast and starts nothing.
                if (!DeviceUtil.isNetworkAvailable(this)) {
                    Toast.makeText(this, getResources().getString(R.string.network_exception),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                updateAllLayout.setEnabled(false); // 首先禁用全部更新按钮
                List<AppDetailsModel> apps = AndroidApplication.instance.getAppDetailsList();
                // Apps already present in downloadingApps are skipped so that a running download
                // is not started twice; all others are queued with the source tag
                // from_down_update.
                for (AppDetailsModel app : apps) {
                    if (downloadingApps != null && downloadingApps.containsKey(app.pkg)) {
                        continue;
                    }
                    DownloadHelper.getInstance(this).startDownload(this,
                            app.pkg, app.name, app.downloadUrl, app.versionName,
                            app.versionCode, app.md5, "from_down_update", null, null);
                }
                // 全部更新后,UmengAgent统计
                MobclickAgent.onEvent(this, "u_appupdate_click_upgrade_all");
                try {
                    Statis.onEvent("u_appupdate_click_upgrade_all");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置需要更新的项目数量,如果不大于0,就显示没有更新的View.
     */
    final void showUpdateCount(int count) {
        if (count > 0) {
            noUpdateLayout.setVisibility(View.GONE);
            updateAllLayout.setVisibility(View.VISIBLE);
            // For a count of 3 the text becomes the number 3 in one colour followed by the
            // has_update_app_count string in a second colour, rendered through Html.fromHtml.
            String num = "<font color=\"#fac02c\">" + count + "</font>";
            String text = "<font color=\"#c0ffffff\">" + getResources().getString(R.string.has_update_app_count)
                    + "</font>";
            updateCountView.setText(Html.fromHtml(num + text));
        } else {
            noUpdateLayout.setVisibility(View.VISIBLE);
            updateAllLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Each null check covers the empty-list branch of doSelf, where none of these objects were
        // created.
        if (stateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stateReceiver);
            stateReceiver = null; // help GC.
        }
        if (cursor != null) {
            if (contentObserver != null) {
                cursor.unregisterContentObserver(contentObserver);
            }
            if (dataSetObserver != null) {
                cursor.unregisterDataSetObserver(dataSetObserver);
            }
        }
        if (downloadReceiver != null) {
            // Required because registerReceiver was used; skipping it would keep the receiver
            // registered after the activity is gone.
            unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }
}
