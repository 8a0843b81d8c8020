/*
 * Builds a TV-remote management screen as a grid of twelve tiles in three rows of four, each
 * opening a tool activity, launching an external companion app, or offering to download it. The
 * host lifecycle drives it: initSelfView looks up the views and fills them, initListener attaches
 * key and click handling, and doSelf wires focus, starts a store upgrade check, subscribes to the
 * update count and registers local broadcast receivers. onHide posts a delayed message on the
 * handler while onShow cancels it and redraws the tiles, so icon drawables are dropped only while
 * the page stays hidden. D-pad presses at the top or bottom row are turned into skip broadcasts,
 * and onDestroy unregisters everything that doSelf registered.
 */
package com.nortator.tvos.appstore.appmodule.myapp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.ChannelInfo;
import com.nortator.tvos.appstore.application.activity.BaseFragment;
import com.nortator.tvos.appstore.application.preferences.AppPreferences;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.application.util.DeviceUtil;
import com.nortator.tvos.appstore.appmodule.filetransfer.FileTransferActivity;
import com.nortator.tvos.appstore.appmodule.setting.AccelerateActivity;
import com.nortator.tvos.appstore.appmodule.setting.AppInstallingActivity;
import com.nortator.tvos.appstore.appmodule.setting.FeedbackActivity;
import com.nortator.tvos.appstore.appmodule.setting.TouchusActivity;
import com.nortator.tvos.appstore.appmodule.setting.UninstallActivity;
import com.nortator.tvos.appstore.appmodule.setting.update.AppUpdateActivity;
import com.nortator.tvos.appstore.appmodule.update.UpdateActivity;
import com.nortator.tvos.appstore.appmodule.update.model.UpdateInfo;
import com.nortator.tvos.appstore.callback.CountListener;
import com.nortator.tvos.appstore.callback.PageChangeListener;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.MessageDialog;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Serves both as the key listener for every tile and as the CountListener that receives update
 * counts from the application object; clicks arrive through onClickEvent, which switches on the
 * same tile ids.
 */
public class MyFragment extends BaseFragment implements View.OnKeyListener,
        CountListener {
    /**
     * Holds the most recently created download-offer dialog; a new click on the clean, network or
     * file-manager tile replaces it with a fresh instance.
     */
    MessageDialog dialog;
    AsyncImageView myAppIcon;
    private TextView myAppLabel;
    AsyncImageView accelerateIcon;
    private TextView accelerateLabel;
    AsyncImageView uninstallIcon;
    private TextView uninstallLabel;
    AsyncImageView downloadMgrIcon;
    private TextView downloadMgrLabel;
    AsyncImageView appUpdateIcon;
    private TextView appUpdateLabel;
    AsyncImageView cleanIcon;
    private TextView cleanLabel;
    AsyncImageView networkUpIcon;
    private TextView networkUpLabel;
    AsyncImageView fileMgrIcon;
    private TextView fileMgrLabel;
    AsyncImageView fileTransferIcon;
    private TextView fileTransferLabel;
    AsyncImageView feedbackIcon;
    private TextView feedbackLabel;
    AsyncImageView touchusIcon;
    private TextView touchusLabel;
    AsyncImageView storeUpdateIcon;
    private TextView storeUpdateLabel;
    RelativeLayout myAppLayout;
    RelativeLayout accelerateLayout;
    RelativeLayout uninstallLayout;
    RelativeLayout downloadMgrLayout;
    private RelativeLayout appUpdateLayout;
    private RelativeLayout cleanLayout;
    private RelativeLayout networkUpLayout;
    private RelativeLayout fileMgrLayout;
    private RelativeLayout fileTransferLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout touchusLayout;
    private RelativeLayout storeUpdateLayout;
    private TextView updateCountLabel;
    private TextView storeVersionLabel;
    ImageView storeUpdateNewBadge;
    /**
     * Outcome of the store upgrade check, read when the store upgrade tile is clicked;
     * onClickEvent acts on null, "failure", "hasnew" and "nonnew", and any other value leaves only
     * the analytics events.
     */
    String updateStatus;
    /**
     * Upgrade details passed to UpdateActivity when updateStatus is "hasnew"; it is expected to be
     * set together with that status.
     */
    UpdateInfo updateInfo;
    int spareInt;
    /**
     * The attached activity, cast in onAttach; an activity that does not implement
     * PageChangeListener makes that cast throw ClassCastException.
     */
    PageChangeListener hostCallback;

    private SkipRightReceiver skipRightReceiver;
    private SkipDownUpReceiver upDownReceiver;
    /**
     * Listens for install success and failure actions after a companion app download; created and
     * registered in doSelf, unregistered and nulled in onDestroy.
     */
    private InstallBroadcastReceiver installSuccessReceiver;
    private Handler handler;
    /**
     * Message code shared by the delayed post in onHide and the removals in onShow and onDestroy,
     * so only this kind of message is cancelled and other messages on the handler are left alone.
     */
    private final int releaseImagesMessageWhat = 12345;

    /**
     * The handler is created here, before any view exists, so onHide and onShow can use it on
     * every visibility change; onDestroy is the only place that drops it.
     */
    public MyFragment() {
        super();
        dialog = null;
        handler = new MyFragmentHandler(this);
    }

    /**
     * Clears the drawable of every tile icon but keeps the view references, so a later
     * refreshItemViews can put the same resources back; each field is null-checked because
     * onDestroy nulls them and the method takes the fragment as an argument rather than using
     * this.
     */
    static void releaseItemImages(MyFragment fragment) {
        if (fragment.myAppIcon != null) {
            fragment.myAppIcon.setImageDrawable(null);
        }
        if (fragment.accelerateIcon != null) {
            fragment.accelerateIcon.setImageDrawable(null);
        }
        if (fragment.uninstallIcon != null) {
            fragment.uninstallIcon.setImageDrawable(null);
        }
        if (fragment.downloadMgrIcon != null) {
            fragment.downloadMgrIcon.setImageDrawable(null);
        }
        if (fragment.appUpdateIcon != null) {
            fragment.appUpdateIcon.setImageDrawable(null);
        }
        if (fragment.cleanIcon != null) {
            fragment.cleanIcon.setImageDrawable(null);
        }
        if (fragment.networkUpIcon != null) {
            fragment.networkUpIcon.setImageDrawable(null);
        }
        if (fragment.fileMgrIcon != null) {
            fragment.fileMgrIcon.setImageDrawable(null);
        }
        if (fragment.fileTransferIcon != null) {
            fragment.fileTransferIcon.setImageDrawable(null);
        }
        if (fragment.feedbackIcon != null) {
            fragment.feedbackIcon.setImageDrawable(null);
        }
        if (fragment.touchusIcon != null) {
            fragment.touchusIcon.setImageDrawable(null);
        }
        if (fragment.storeUpdateIcon != null) {
            fragment.storeUpdateIcon.setImageDrawable(null);
        }
    }

    /**
     * Starts an activity by explicit component inside the companion package, with
     * FLAG_ACTIVITY_NEW_TASK and the launch type extra; callers in onClickEvent reach it only
     * after checking that the package is installed at the minimum version.
     */
    void launchTvmgrActivity(String activityName) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(AppConstants.tvmgrPackage,
                    activityName));
            intent.putExtra("type", AppConstants.launchType);
            startActivity(intent);
        } catch (Exception e) {
            // startActivity throws ActivityNotFoundException when the component is missing; it is
            // caught here and only printed, so the click then shows nothing to the user.
            e.printStackTrace();
        }
    }

    /**
     * Offers to download the companion app when it is absent or too old; the tag names the tool
     * that asked and goes to ApkDownloadToDirListener, which handles the dialog's outcome.
     */
    private void showTaskDialog(final String tag) {
        dialog = new MessageDialog(getActivity(), new ApkDownloadToDirListener(this, tag),
                R.style.dialogstyle);
        dialog.setInstallTarget(AppConstants.tvmgrInstallTarget);
        dialog.setContentText(AppConstants.tvmgrDialogText);
        // Not cancelable, so back or an outside touch cannot dismiss it; the user has to act on
        // one of the dialog's own choices.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sets the fixed drawable and label for all twelve tiles; called from initSelfView for the
     * first fill and from onShow to restore drawables that releaseItemImages cleared, with null
     * checks so it is harmless after onDestroy.
     */
    private void refreshItemViews() {
        if (myAppIcon != null) {
            myAppIcon.setImageResource(R.drawable.my_myapp);
        }
        if (accelerateIcon != null) {
            accelerateIcon.setImageResource(R.drawable.my_accelerate);
        }
        if (uninstallIcon != null) {
            uninstallIcon.setImageResource(R.drawable.my_uninstall);
        }
        if (downloadMgrIcon != null) {
            downloadMgrIcon.setImageResource(R.drawable.my_downloadmgr);
        }
        if (appUpdateIcon != null) {
            appUpdateIcon.setImageResource(R.drawable.my_appupdate);
        }
        if (cleanIcon != null) {
            cleanIcon.setImageResource(R.drawable.my_clean);
        }
        if (networkUpIcon != null) {
            networkUpIcon.setImageResource(R.drawable.my_networkup);
        }
        if (fileMgrIcon != null) {
            fileMgrIcon.setImageResource(R.drawable.my_filemgr);
        }
        if (fileTransferIcon != null) {
            fileTransferIcon.setImageResource(R.drawable.my_filetransfer);
        }
        if (feedbackIcon != null) {
            feedbackIcon.setImageResource(R.drawable.my_feedback);
        }
        if (touchusIcon != null) {
            touchusIcon.setImageResource(R.drawable.my_touchus);
        }
        if (storeUpdateIcon != null) {
            storeUpdateIcon.setImageResource(R.drawable.my_storeupdate);
        }
        if (myAppLabel != null) {
            myAppLabel.setText(R.string.my_myapp);
        }
        if (accelerateLabel != null) {
            accelerateLabel.setText(R.string.my_accelerate);
        }
        if (uninstallLabel != null) {
            uninstallLabel.setText(R.string.my_uninstall);
        }
        if (downloadMgrLabel != null) {
            downloadMgrLabel.setText(R.string.my_downloadmgr);
        }
        if (appUpdateLabel != null) {
            appUpdateLabel.setText(R.string.my_appupdate);
        }
        if (cleanLabel != null) {
            cleanLabel.setText(R.string.my_clean);
        }
        if (networkUpLabel != null) {
            networkUpLabel.setText(R.string.my_networkup);
        }
        if (fileMgrLabel != null) {
            fileMgrLabel.setText(R.string.my_filemgr);
        }
        if (fileTransferLabel != null) {
            fileTransferLabel.setText(R.string.my_filetransfer);
        }
        if (feedbackLabel != null) {
            feedbackLabel.setText(R.string.my_feedback);
        }
        if (touchusLabel != null) {
            touchusLabel.setText(R.string.my_touchus);
        }
        if (storeUpdateLabel != null) {
            storeUpdateLabel.setText(R.string.my_storeupdate);
        }
    }

    /**
     * Reads the pending update list held by the application and shows its size on the badge;
     * onCountChanged does the same from a pushed count instead of reading the list.
     */
    private void refreshUpdateCount() {
        // 刷新应用更新数量
        List<?> updateApps = AndroidApplication.instance.getAppDetailsList();
        // Example: a list of 3 entries shows the badge with "3"; a null or empty list hides it
        // with GONE, which also frees its layout space.
        if (updateApps != null && updateApps.size() > 0) {
            if (updateCountLabel != null) {
                updateCountLabel.setVisibility(View.VISIBLE);
                updateCountLabel.setText(updateApps.size() + "");
            }
        } else {
            if (updateCountLabel != null) {
                updateCountLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 打开文件管理
     */
    final void openFileManager() {
        // Opens the file manager by explicit component in a new task; within this class it is
        // reached only from the file-manager tile after the package and minimum version have been
        // checked.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(AppConstants.fileMgrPackage,
                AppConstants.fileMgrActivity));
        startActivity(intent);
    }

    /**
     * 检测应用商城更新
     */
    private void checkStoreUpgrade() {
        // Reads this app's own installed versionCode and sends it with the upgrade request; the
        // answer goes to UpdateCheckCallback together with the Type obtained from
        // UpdateInfoTypeToken, and getActivity() must be non-null when this runs.
        int versionCode = ChannelInfo.getVersionCode(getActivity(),
                getActivity().getPackageName());

        RequestDao.checkUpgradeRequest(getActivity(), true, versionCode,
                new UpdateCheckCallback(this, getActivity(),
                        new UpdateInfoTypeToken(this).getType()));
    }

    /**
     * Requires initSelfView to have run first, since all twelve layouts are dereferenced without
     * null checks; each tile gets both key and click handling from this fragment.
     */
    @Override
    protected final void initListener() {
        myAppLayout.setOnKeyListener(this);
        accelerateLayout.setOnKeyListener(this);
        uninstallLayout.setOnKeyListener(this);
        downloadMgrLayout.setOnKeyListener(this);
        appUpdateLayout.setOnKeyListener(this);
        cleanLayout.setOnKeyListener(this);
        networkUpLayout.setOnKeyListener(this);
        fileMgrLayout.setOnKeyListener(this);
        fileTransferLayout.setOnKeyListener(this);
        feedbackLayout.setOnKeyListener(this);
        touchusLayout.setOnKeyListener(this);
        storeUpdateLayout.setOnKeyListener(this);
        myAppLayout.setOnClickListener(this);
        accelerateLayout.setOnClickListener(this);
        uninstallLayout.setOnClickListener(this);
        downloadMgrLayout.setOnClickListener(this);
        appUpdateLayout.setOnClickListener(this);
        cleanLayout.setOnClickListener(this);
        networkUpLayout.setOnClickListener(this);
        fileMgrLayout.setOnClickListener(this);
        fileTransferLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        touchusLayout.setOnClickListener(this);
        storeUpdateLayout.setOnClickListener(this);
    }

    /**
     * Tile ids follow the grid position line row_column, with rl_ for the container, iv_ for the
     * icon and tv_ for the label; a layout missing any container id would leave that field null
     * and make initListener throw.
     */
    @Override
    protected final void initSelfView(View view) {
        myAppLayout = (RelativeLayout) view.findViewById(R.id.rl_line1_1);
        accelerateLayout = (RelativeLayout) view.findViewById(R.id.rl_line1_2);
        uninstallLayout = (RelativeLayout) view.findViewById(R.id.rl_line1_3);
        downloadMgrLayout = (RelativeLayout) view.findViewById(R.id.rl_line1_4);
        appUpdateLayout = (RelativeLayout) view.findViewById(R.id.rl_line2_1);
        cleanLayout = (RelativeLayout) view.findViewById(R.id.rl_line2_2);
        networkUpLayout = (RelativeLayout) view.findViewById(R.id.rl_line2_3);
        fileMgrLayout = (RelativeLayout) view.findViewById(R.id.rl_line2_4);
        fileTransferLayout = (RelativeLayout) view.findViewById(R.id.rl_line3_1);
        feedbackLayout = (RelativeLayout) view.findViewById(R.id.rl_line3_2);
        touchusLayout = (RelativeLayout) view.findViewById(R.id.rl_line3_3);
        storeUpdateLayout = (RelativeLayout) view.findViewById(R.id.rl_line3_4);
        myAppIcon = (AsyncImageView) view.findViewById(R.id.iv_line1_1);
        accelerateIcon = (AsyncImageView) view.findViewById(R.id.iv_line1_2);
        uninstallIcon = (AsyncImageView) view.findViewById(R.id.iv_line1_3);
        downloadMgrIcon = (AsyncImageView) view.findViewById(R.id.iv_line1_4);
        appUpdateIcon = (AsyncImageView) view.findViewById(R.id.iv_line2_1);
        cleanIcon = (AsyncImageView) view.findViewById(R.id.iv_line2_2);
        networkUpIcon = (AsyncImageView) view.findViewById(R.id.iv_line2_3);
        fileMgrIcon = (AsyncImageView) view.findViewById(R.id.iv_line2_4);
        fileTransferIcon = (AsyncImageView) view.findViewById(R.id.iv_line3_1);
        feedbackIcon = (AsyncImageView) view.findViewById(R.id.iv_line3_2);
        touchusIcon = (AsyncImageView) view.findViewById(R.id.iv_line3_3);
        storeUpdateIcon = (AsyncImageView) view.findViewById(R.id.iv_line3_4);
        myAppLabel = (TextView) view.findViewById(R.id.tv_line1_1);
        accelerateLabel = (TextView) view.findViewById(R.id.tv_line1_2);
        uninstallLabel = (TextView) view.findViewById(R.id.tv_line1_3);
        downloadMgrLabel = (TextView) view.findViewById(R.id.tv_line1_4);
        appUpdateLabel = (TextView) view.findViewById(R.id.tv_line2_1);
        cleanLabel = (TextView) view.findViewById(R.id.tv_line2_2);
        networkUpLabel = (TextView) view.findViewById(R.id.tv_line2_3);
        fileMgrLabel = (TextView) view.findViewById(R.id.tv_line2_4);
        fileTransferLabel = (TextView) view.findViewById(R.id.tv_line3_1);
        feedbackLabel = (TextView) view.findViewById(R.id.tv_line3_2);
        touchusLabel = (TextView) view.findViewById(R.id.tv_line3_3);
        storeUpdateLabel = (TextView) view.findViewById(R.id.tv_line3_4);
        storeVersionLabel = (TextView) view.findViewById(R.id.tv_store_version);
        updateCountLabel = (TextView) view.findViewById(R.id.tv_update_count);
        storeUpdateNewBadge = (ImageView) view
                .findViewById(R.id.iv_storeupdate_new);

        // Called last so that every icon and label field is already assigned when their resources
        // are set.
        refreshItemViews();
    }

    @Override
    protected final void doSelf() {
        // Left from the first column of each row moves focus to the setting tab outside this
        // fragment, since those tiles have no neighbour to their left.
        myAppLayout.setNextFocusLeftId(R.id.rl_main_tab_setting);
        appUpdateLayout.setNextFocusLeftId(R.id.rl_main_tab_setting);
        fileTransferLayout.setNextFocusLeftId(R.id.rl_main_tab_setting);

        // Starts the upgrade check at once, so updateStatus is usually filled by the time the
        // store upgrade tile is clicked; if it is still null, that click simply starts another
        // check.
        checkStoreUpgrade();

        // 刷新应用更新数量
        refreshUpdateCount();
        // The update service's new list reaches the badge through onCountChanged.
        AndroidApplication.instance.setCountListener(this);

        // 对版本Apk 进行赋值

        try {
            // Shows this app's versionName with a "V" prefix; a lookup failure is printed and
            // leaves the label unchanged.
            storeVersionLabel.setText("V"
                    + getActivity()
                            .getPackageManager()
                            .getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created before the filters are built, and registered only at the end of this method,
        // once its filter is complete.
        installSuccessReceiver = new InstallBroadcastReceiver(this);

        // One receiver handles both the skip.up and skip.down actions; these are the same actions
        // onKey broadcasts, so this fragment also receives its own edge presses.
        upDownReceiver = new SkipDownUpReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nortator.tvos.appstore.skip.up");
        filter.addAction("com.nortator.tvos.appstore.skip.down");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                upDownReceiver, filter);

        // Gets its own filter with only the skip.right action at the point of registration.
        skipRightReceiver = new SkipRightReceiver(this, (byte) 0);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.nortator.tvos.appstore.skip.right");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                skipRightReceiver, filter1);

        // The install-result actions are added to filter1 after skipRightReceiver was registered
        // with it, and installSuccessReceiver is then registered with that same filter, which
        // still contains skip.right as well.
        filter1.addAction("com.nortator.tvos.appstore.quite.accelerate_install_success_dl");
        filter1.addAction("com.nortator.tvos.appstore.quite.clean_install_success_dl");
        filter1.addAction("com.nortator.tvos.appstore.quite.nettest_install_success_dl");
        filter1.addAction("com.nortator.tvos.appstore.quite.netspeedup_install_success_dl");
        filter1.addAction("com.nortator.tvos.appstore.quite.filemgr_install_success_dl");
        filter1.addAction("com.nortator.tvos.appstore.quite.monitor_install_success_dl");
        filter1.addAction("com.nortator.tvos.appstore.quite.install_failed_dl");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                installSuccessReceiver, filter1);
    }

    /**
     * Pushed by the application after setCountListener in doSelf; example: count 5 shows "5" on
     * the badge, while count 0 or a negative count hides it.
     */
    @Override
    public final void onCountChanged(int count) {
        if (count > 0) {
            if (updateCountLabel != null) {
                updateCountLabel.setVisibility(View.VISIBLE);
                updateCountLabel.setText(count + "");
            }
        } else {
            if (updateCountLabel != null) {
                updateCountLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each tile starts its screen or tool and then logs the same event name to both MobclickAgent
     * and Statis; the event is logged whatever the outcome, including the dialog and no-network
     * paths.
     */
    @Override
    public final void onClickEvent(View view) {
        switch (view.getId()) {
        case R.id.rl_line1_1:
            // 我的应用
            Intent intent = new Intent(getActivity(), MyAppActivity.class);
            startActivity(intent);
            MobclickAgent.onEvent(getActivity(), "u_manage_myapp");
            // Catching Throwable keeps any exception or error from the Statis call from breaking
            // the click, after the target activity has already been started.
            try {
                Statis.onEvent("u_manage_myapp");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            break;
        case R.id.rl_line1_2:
            // 一键加速
            intent = new Intent(getActivity(), AccelerateActivity.class);
            startActivity(intent);
            MobclickAgent.onEvent(getActivity(), "u_manage_yjjs");
            try {
                Statis.onEvent("u_manage_yjjs");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            break;
        case R.id.rl_line1_3:
            // 卸载
            intent = new Intent(getActivity(), UninstallActivity.class);
            startActivity(intent);
            // Bumps the uninstall usage counter in AppPreferences; the download manager, app
            // update, network, file manager and file transfer tiles bump their own counters in the
            // same way.
            AppPreferences.getInstance();
            AppPreferences.incrementUninstallCount();
            MobclickAgent.onEvent(getActivity(), "u_manage_uninstall");
            try {
                Statis.onEvent("u_manage_uninstall");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            break;
        case R.id.rl_line1_4:
            // 下载管理
            intent = new Intent(getActivity(), AppInstallingActivity.class);
            startActivity(intent);
            AppPreferences.getInstance();
            AppPreferences.incrementDownManagerCount();
            MobclickAgent.onEvent(getActivity(), "u_manage_down");
            try {
                Statis.onEvent("u_manage_down");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            break;
        case R.id.rl_line2_1:
            // 软件更新
            intent = new Intent(getActivity(), AppUpdateActivity.class);
            startActivity(intent);
            AppPreferences.getInstance();
            AppPreferences.incrementAppUpgradeCount();
            MobclickAgent.onEvent(getActivity(), "u_manage_update");
            try {
                Statis.onEvent("u_manage_update");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            break;
        case R.id.rl_line2_2:
            // 垃圾清理
            if (CommonUtils.isPackageInstalled(getActivity(),
                    AppConstants.tvmgrPackage)
                    && ChannelInfo.getVersionCode(getActivity(),
                            AppConstants.tvmgrPackage) >= AppConstants.tvmgrMinVersion) {
                // Launches the clean activity only when the companion package is installed and its
                // versionCode is at least tvmgrMinVersion; an installed copy below that version is
                // treated as not installed and takes the else path.
                launchTvmgrActivity("com.nortator.tvmgrserver.LetvCleanActivity");
            } else {
                // Offering a download makes sense only online, so without a network the user gets
                // a toast and no dialog.
                if (DeviceUtil.isNetworkAvailable(getActivity())) {
                    showTaskDialog("垃圾清理");
                } else {
                    Toast.makeText(getActivity(), R.string.network_exception,
                            Toast.LENGTH_SHORT).show();
                }
            }
            // Unlike the network tile, this tile logs its events after the launch or dialog rather
            // than before.
            MobclickAgent.onEvent(getActivity(), "u_manage_clean");
            try {
                Statis.onEvent("u_manage_clean");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            break;
        case R.id.rl_line2_3:
            // 网络加速
            MobclickAgent.onEvent(getActivity(), "u_manage_network_jiasu");
            try {
                Statis.onEvent("u_manage_network_jiasu");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            AppPreferences.getInstance();
            AppPreferences.incrementNetSpeedCount();

            // Same installed-and-version gate as the clean tile, but checked through
            // InstallManager rather than CommonUtils; both rely on tvmgrMinVersion.
            if (InstallManager.isPackageInstalled(getActivity(),
                    AppConstants.tvmgrPackage)
                    && ChannelInfo.getVersionCode(getActivity(),
                            AppConstants.tvmgrPackage) >= AppConstants.tvmgrMinVersion) {
                launchTvmgrActivity("com.nortator.tvmgrserver.LetvNetworkUpActivity");
            } else {
                if (DeviceUtil.isNetworkAvailable(getActivity())) {
                    showTaskDialog("网络加速");
                } else {
                    Toast.makeText(getActivity(), R.string.network_exception,
                            Toast.LENGTH_SHORT).show();
                }
            }
            break;
        case R.id.rl_line2_4:
            // 文件管理

            if (InstallManager.isPackageInstalled(getActivity(),
                    AppConstants.fileMgrPackage)
                    && ChannelInfo.getVersionCode(getActivity(),
                            AppConstants.fileMgrPackage) >= AppConstants.fileMgrMinVersion) {
                // The file manager has its own package and minimum version, fileMgrPackage and
                // fileMgrMinVersion, separate from the companion tools above.
                openFileManager();
            } else {
                if (DeviceUtil.isNetworkAvailable(getActivity())) {
                    // 初始化对话框
                    dialog = new MessageDialog(getActivity(),
                            new ApkDownloadToCacheListener(this, "文件管理"),
                            R.style.dialogstyle);
                    // Built inline rather than through showTaskDialog because this path uses
                    // ApkDownloadToCacheListener and the file manager's own target and text; it is
                    // still not cancelable.
                    dialog.setInstallTarget(AppConstants.fileMgrInstallTarget);
                    dialog.setContentText(AppConstants.fileMgrDialogText);
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    Toast.makeText(getActivity(), R.string.network_exception,
                            Toast.LENGTH_SHORT).show();
                }
            }
            MobclickAgent.onEvent(getActivity(), "u_manage_filemanage");
            try {
                Statis.onEvent("u_manage_filemanage");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            AppPreferences.getInstance();
            AppPreferences.incrementFileManagerCount();
            break;
        case R.id.rl_line3_1:
            // 文件传送
            MobclickAgent.onEvent(getActivity(), "u_manage_file");
            try {
                Statis.onEvent("u_manage_file");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            AppPreferences.getInstance();
            AppPreferences.incrementFileTransferCount();

            // Analytics and the counter are recorded before the activity is started here, the
            // reverse of the order used by the first row.
            intent = new Intent(getActivity(), FileTransferActivity.class);
            startActivity(intent);

            break;
        case R.id.rl_line3_2:
            // 意见反馈
            MobclickAgent.onEvent(getActivity(), "u_manage_feedback");
            try {
                Statis.onEvent("u_manage_feedback");
            } catch (Throwable e) {
                e.printStackTrace();
            }

            intent = new Intent(getActivity(), FeedbackActivity.class);
            startActivity(intent);
            break;
        case R.id.rl_line3_3:
            // 关于我们
            MobclickAgent.onEvent(getActivity(), "u_manage_about");
            try {
                Statis.onEvent("u_manage_about");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            intent = new Intent(getActivity(), TouchusActivity.class);
            startActivity(intent);
            break;
        // Example: a null status or "failure" starts a new check and shows a toast (a different
        // one for each); "hasnew" opens UpdateActivity; "nonnew" says the store is already
        // current.
        case R.id.rl_line3_4:
            // 商城升级
            if (updateStatus == null) {
                checkStoreUpgrade();
                String tip = getResources().getString(
                        R.string.store_findupdate_now);
                Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
            } else if ("failure".equals(updateStatus)) {
                checkStoreUpgrade();
                String tip = getResources()
                        .getString(R.string.store_refindupdate);
                Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
            } else if ("hasnew".equals(updateStatus)) {
                // Passes updateInfo from the same check that set "hasnew"; the false argument is
                // passed as given.
                Intent updateIntent = UpdateActivity.newIntent(getActivity(),
                        updateInfo, false);
                startActivity(updateIntent);
            } else if ("nonnew".equals(updateStatus)) {
                String tip = getResources()
                        .getString(R.string.store_update_new);
                Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
            }
            // Logged for every status, including values outside the four handled above.
            MobclickAgent.onEvent(getActivity(), "u_manage_storeupdate");
            try {
                Statis.onEvent("u_manage_storeupdate");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            break;
        }
    }

    /**
     * Runs each time the page becomes visible, so the tiles and the update badge are redrawn after
     * a hide that has released the drawables.
     */
    @Override
    public final void onShow() {
        super.onShow();
        // Cancels an image release still pending from onHide. A hide followed by a show within 500 ms
        // leaves no message behind.
        handler.removeMessages(releaseImagesMessageWhat);
        // Safe to call when no release took place; it just sets the same resources again.
        refreshItemViews();
        refreshUpdateCount();
    }

    /**
     * Release is deferred by 500 ms so that quickly switching away and back does not clear and
     * reload the icons.
     */
    @Override
    public final void onHide() {
        super.onHide();
        // sendEmptyMessageDelayed queues only a message code, so nothing in the message refers to
        // the tile views.
        handler.sendEmptyMessageDelayed(releaseImagesMessageWhat, 500);
    }

    /**
     * The host activity reference is stored here for page-change callbacks before any view is
     * built.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostCallback = (PageChangeListener) activity;
    }

    /**
     * Sends the application's map-alter broadcast on every view creation, before the layout is
     * inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        ((AndroidApplication) getActivity().getApplication())
                .sendMapAlterBroadcast(getActivity());

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_my, container, false);
        return rootView;
    }

    /**
     * Tears down in reverse of doSelf: receivers first, then icon drawables, then the handler and
     * the count listener, before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        // Each receiver is nulled only after a successful unregister, and the null check lets a
        // second pass skip it; failures for this receiver are swallowed without printing.
        if (installSuccessReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getActivity())
                        .unregisterReceiver(installSuccessReceiver);
                installSuccessReceiver = null;
            } catch (Exception e) {
            }
        }
        if (upDownReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getActivity())
                        .unregisterReceiver(upDownReceiver);
                upDownReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (skipRightReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getActivity())
                        .unregisterReceiver(skipRightReceiver);
                skipRightReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Drawables are cleared and the references nulled; releaseItemImages and refreshItemViews
        // both null-check these fields, so a late call after this point does nothing.
        if (myAppIcon != null) {
            myAppIcon.setImageDrawable(null);
            myAppIcon = null;
        }
        if (accelerateIcon != null) {
            accelerateIcon.setImageDrawable(null);
            accelerateIcon = null;
        }
        if (uninstallIcon != null) {
            uninstallIcon.setImageDrawable(null);
            uninstallIcon = null;
        }
        if (downloadMgrIcon != null) {
            downloadMgrIcon.setImageDrawable(null);
            downloadMgrIcon = null;
        }
        if (appUpdateIcon != null) {
            appUpdateIcon.setImageDrawable(null);
            appUpdateIcon = null;
        }
        if (cleanIcon != null) {
            cleanIcon.setImageDrawable(null);
            cleanIcon = null;
        }
        if (networkUpIcon != null) {
            networkUpIcon.setImageDrawable(null);
            networkUpIcon = null;
        }
        if (fileMgrIcon != null) {
            fileMgrIcon.setImageDrawable(null);
            fileMgrIcon = null;
        }
        if (fileTransferIcon != null) {
            fileTransferIcon.setImageDrawable(null);
            fileTransferIcon = null;
        }
        if (feedbackIcon != null) {
            feedbackIcon.setImageDrawable(null);
            feedbackIcon = null;
        }
        if (touchusIcon != null) {
            touchusIcon.setImageDrawable(null);
            touchusIcon = null;
        }
        if (storeUpdateIcon != null) {
            storeUpdateIcon.setImageDrawable(null);
            storeUpdateIcon = null;
        }

        if (handler != null) {
            // Pending messages are removed before the handler is dropped, so an image release posted by
            // onHide is not delivered after destroy.
            handler.removeMessages(releaseImagesMessageWhat);
            handler = null;
        }
        // Undoes setCountListener from doSelf so the application no longer pushes counts into this
        // fragment's views.
        AndroidApplication.instance.clearCountListener(this);
        super.onDestroy();
    }

    /**
     * Handles only key-down events: Up on the top row and Down on the bottom row are broadcast so
     * the page outside this fragment can move focus across its edge.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            switch (v.getId()) {
            case R.id.rl_line1_1:
            case R.id.rl_line1_2:
            case R.id.rl_line1_3:
            case R.id.rl_line1_4:
                // tab_type is fixed at 106 for this page; the nested switch sets column_type from
                // the tile's column, so columns 1 to 4 map to 302 to 305.
                Intent intent = new Intent("com.nortator.tvos.appstore.skip.up");
                intent.putExtra("tab_type", 106);
                switch (v.getId()) {
                case R.id.rl_line1_1:
                    intent.putExtra("column_type", 302);
                    break;
                case R.id.rl_line1_2:
                    intent.putExtra("column_type", 303);
                    break;
                case R.id.rl_line1_3:
                    intent.putExtra("column_type", 304);
                    break;
                case R.id.rl_line1_4:
                    intent.putExtra("column_type", 305);
                    break;
                }
                LocalBroadcastManager.getInstance(getActivity())
                        .sendBroadcast(intent);
                break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            switch (v.getId()) {
            case R.id.rl_line3_1:
            case R.id.rl_line3_2:
            case R.id.rl_line3_3:
            case R.id.rl_line3_4:
                // The bottom row uses the same column mapping as the top row, so a tile in column
                // 3 sends column_type 304 whichever edge it leaves by.
                Intent intent = new Intent("com.nortator.tvos.appstore.skip.down");
                intent.putExtra("tab_type", 106);
                switch (v.getId()) {
                case R.id.rl_line3_1:
                    intent.putExtra("column_type", 302);
                    break;
                case R.id.rl_line3_2:
                    intent.putExtra("column_type", 303);
                    break;
                case R.id.rl_line3_3:
                    intent.putExtra("column_type", 304);
                    break;
                case R.id.rl_line3_4:
                    intent.putExtra("column_type", 305);
                    break;
                }
                LocalBroadcastManager.getInstance(getActivity())
                        .sendBroadcast(intent);
                break;
            }
        }
        // Always false, so the normal focus movement and click handling still run after any
        // broadcast is sent.
        return false;
    }
}
