/*
 * Builds a TV management page as a grid of twelve tiles in three rows of four, where each tile
 * opens an in-app screen, launches an external tool, or starts a download of that tool. Layout
 * inflation, view binding, listener setup and data loading run through the BaseFragment hooks, and
 * clicks are dispatched in onViewClick. D-pad edges on the grid are linked to neighbouring tabs
 * through local broadcasts: onKey sends them, and the inner receivers react to those sent by other
 * pages. Install results arrive as local broadcasts that close the shared loadingDialog and open
 * the installed tool. The update-count badge is filled from the update manager and from
 * count-change broadcasts.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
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
import com.nortator.tvos.appstore.application.PackageUtil;
import com.nortator.tvos.appstore.application.activity.BaseFragment;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.stats.action.ActionStatistics;
import com.nortator.tvos.appstore.application.util.DeviceUtil;
import com.nortator.tvos.appstore.application.util.AccelerateConstants;
import com.nortator.tvos.appstore.application.util.AppInstallChecker;
import com.nortator.tvos.appstore.application.util.AppLauncher;
import com.nortator.tvos.appstore.appmodule.filetransfer.FileTransferActivity;
import com.nortator.tvos.appstore.appmodule.setting.update.AppUpdateActivity;
import com.nortator.tvos.appstore.appmodule.update.UpdateActivity;
import com.nortator.tvos.appstore.appmodule.update.model.UpdateInfo;
import com.nortator.tvos.appstore.listener.TabSwitchListener;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.LoadingDialog;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 管理
 */
public class SettingFragment extends BaseFragment implements View.OnKeyListener {
    /** 我的应用 */
    private RelativeLayout myAppLayout;
    /** 一键加速 */
    private RelativeLayout accelerateLayout;
    /** 卸载应用 */
    private RelativeLayout uninstallLayout;
    /** 下载管理 */
    private RelativeLayout downloadLayout;
    /** 应用更新 */
    private RelativeLayout appUpdateLayout;
    /** 垃圾清理 */
    private RelativeLayout cleanLayout;
    /** 网络加速 */
    private RelativeLayout networkUpLayout;
    /** 文件管理 */
    private RelativeLayout fileMgrLayout;
    /** 文件传输 */
    private RelativeLayout fileTransferLayout;
    /** 意见反馈 */
    private RelativeLayout feedbackLayout;
    /** 关于我们 */
    private RelativeLayout aboutLayout;
    /** 商店升级 */
    private RelativeLayout storeUpdateLayout;
    /** 我的应用 */
    private TextView myAppText;
    /** 一键加速 */
    private TextView accelerateText;
    /** 卸载应用 */
    private TextView uninstallText;
    /** 下载管理 */
    private TextView downloadText;
    /** 应用更新 */
    private TextView appUpdateText;
    /** 垃圾清理 */
    private TextView cleanText;
    /** 网络加速 */
    private TextView networkUpText;
    /** 文件管理 */
    private TextView fileMgrText;
    /** 文件传输 */
    private TextView fileTransferText;
    /** 意见反馈 */
    private TextView feedbackText;
    /** 关于我们 */
    private TextView aboutText;
    /** 商店升级 */
    private TextView storeUpdateText;
    /** 更新数量 */
    private TextView updateCountText;
    /** 版本 */
    private TextView storeVersionText;
    /** 商店更新标记 */
    ImageView storeUpdateNewIcon;
    /**
     * The twelve tile icons, listed in grid order; refreshMenuItems sets their images, and
     * onDestroy and releaseImages clear them.
     */
    AsyncImageView myAppIcon;
    AsyncImageView accelerateIcon;
    AsyncImageView uninstallIcon;
    AsyncImageView downloadIcon;
    AsyncImageView appUpdateIcon;
    AsyncImageView cleanIcon;
    AsyncImageView networkUpIcon;
    AsyncImageView fileMgrIcon;
    AsyncImageView fileTransferIcon;
    AsyncImageView feedbackIcon;
    AsyncImageView aboutIcon;
    AsyncImageView storeUpdateIcon;
    
    /**
     * Result of the store self-update check, read in the rl_line3_4 click branch. The branch acts
     * on null, "failure", "hasnew" and "nonnew"; any other value only logs the stats event.
     * Package-private, so other classes in this package can write it.
     */
    String updateStatus;
    
    /**
     * Update details handed to UpdateActivity when updateStatus is "hasnew"; package-private like
     * updateStatus.
     */
    UpdateInfo updateInfo;
    
    /**
     * Created and registered in initData and unregistered in onDestroy, as are the other three
     * receivers below.
     */
    private InstallSuccessReceiver installSuccessReceiver;
    /** 监听Tab切换 */
    private TabSwitchListener tabSwitchListener;
    /** 左右跳转 */
    private SkipLeftRightReceiver skipLeftRightReceiver;
    /** 向下跳转 */
    private SkipDownReceiver skipDownReceiver;
    /** 应用数量变化 */
    private AppNumChangeReceiver appNumChangeReceiver;

    /**
     * The one download dialog in use. showTaskDialog and the file-manager click replace it, and
     * InstallSuccessReceiver dismisses it.
     */
    LoadingDialog loadingDialog = null;

    /**
     * Which top-row tile (1 to 4, left to right) had focus when Up was pressed; SkipDownReceiver
     * moves focus back to it. It starts at 1, the first tile.
     */
    private int lastFocusedIndex = 1;
    
    /**
     * The "what" code of the delayed message posted in onPageHide and removed in onPageShow and
     * onDestroy.
     */
    private final int refreshMessage = 12345;
    
    /**
     * SettingHandler receives a reference to this fragment, and refreshMessage is posted to it.
     */
    private Handler refreshHandler = new SettingHandler(this);
    
    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement TabSwitchListener, or the cast on the next line throws
        // ClassCastException during attach.
        super.onAttach(activity);

        tabSwitchListener = (TabSwitchListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false because the fragment framework attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_manage, container, false);
    }

    /**
     * Key listeners go only on tiles in the first column, the last column or the top row, which
     * are the tiles onKey reacts to. The four inner tiles, cleanLayout, networkUpLayout,
     * feedbackLayout and aboutLayout, get no key listener.
     */
    @Override
    protected final void initListeners() {
        myAppLayout.setOnKeyListener(this);
        accelerateLayout.setOnKeyListener(this);
        uninstallLayout.setOnKeyListener(this);
        downloadLayout.setOnKeyListener(this);
        appUpdateLayout.setOnKeyListener(this);
        fileMgrLayout.setOnKeyListener(this);
        fileTransferLayout.setOnKeyListener(this);
        storeUpdateLayout.setOnKeyListener(this);

        // All twelve tiles take click listeners.
        myAppLayout.setOnClickListener(this);
        accelerateLayout.setOnClickListener(this);
        uninstallLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        appUpdateLayout.setOnClickListener(this);
        cleanLayout.setOnClickListener(this);
        networkUpLayout.setOnClickListener(this);
        fileMgrLayout.setOnClickListener(this);
        fileTransferLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        storeUpdateLayout.setOnClickListener(this);
    }

    /**
     * Ids follow rl_line<row>_<column> for tiles, with matching iv_ and tv_ ids for icon and
     * label. For example, rl_line2_4 is the file manager tile in row 2, column 4.
     */
    @Override
    protected final void initViews(View paramView) {
        myAppLayout = (RelativeLayout) paramView.findViewById(R.id.rl_line1_1);
        accelerateLayout = (RelativeLayout) paramView.findViewById(R.id.rl_line1_2);
        uninstallLayout = (RelativeLayout) paramView.findViewById(R.id.rl_line1_3);
        downloadLayout = (RelativeLayout) paramView.findViewById(R.id.rl_line1_4);
        appUpdateLayout = (RelativeLayout) paramView.findViewById(R.id.rl_line2_1);
        cleanLayout = (RelativeLayout) paramView.findViewById(R.id.rl_line2_2);
        networkUpLayout = (RelativeLayout) paramView.findViewById(R.id.rl_line2_3);
        fileMgrLayout = (RelativeLayout) paramView.findViewById(R.id.rl_line2_4);
        fileTransferLayout = (RelativeLayout) paramView.findViewById(R.id.rl_line3_1);
        feedbackLayout = (RelativeLayout) paramView.findViewById(R.id.rl_line3_2);
        aboutLayout = (RelativeLayout) paramView.findViewById(R.id.rl_line3_3);
        storeUpdateLayout = (RelativeLayout) paramView.findViewById(R.id.rl_line3_4);

        myAppIcon = (AsyncImageView) paramView.findViewById(R.id.iv_line1_1);
        accelerateIcon = (AsyncImageView) paramView.findViewById(R.id.iv_line1_2);
        uninstallIcon = (AsyncImageView) paramView.findViewById(R.id.iv_line1_3);
        downloadIcon = (AsyncImageView) paramView.findViewById(R.id.iv_line1_4);
        appUpdateIcon = (AsyncImageView) paramView.findViewById(R.id.iv_line2_1);
        cleanIcon = (AsyncImageView) paramView.findViewById(R.id.iv_line2_2);
        networkUpIcon = (AsyncImageView) paramView.findViewById(R.id.iv_line2_3);
        fileMgrIcon = (AsyncImageView) paramView.findViewById(R.id.iv_line2_4);
        fileTransferIcon = (AsyncImageView) paramView.findViewById(R.id.iv_line3_1);
        feedbackIcon = (AsyncImageView) paramView.findViewById(R.id.iv_line3_2);
        aboutIcon = (AsyncImageView) paramView.findViewById(R.id.iv_line3_3);
        storeUpdateIcon = (AsyncImageView) paramView.findViewById(R.id.iv_line3_4);
        
        myAppText = (TextView) paramView.findViewById(R.id.tv_line1_1);
        accelerateText = (TextView) paramView.findViewById(R.id.tv_line1_2);
        uninstallText = (TextView) paramView.findViewById(R.id.tv_line1_3);
        downloadText = (TextView) paramView.findViewById(R.id.tv_line1_4);
        appUpdateText = (TextView) paramView.findViewById(R.id.tv_line2_1);
        cleanText = (TextView) paramView.findViewById(R.id.tv_line2_2);
        networkUpText = (TextView) paramView.findViewById(R.id.tv_line2_3);
        fileMgrText = (TextView) paramView.findViewById(R.id.tv_line2_4);
        fileTransferText = (TextView) paramView.findViewById(R.id.tv_line3_1);
        feedbackText = (TextView) paramView.findViewById(R.id.tv_line3_2);
        aboutText = (TextView) paramView.findViewById(R.id.tv_line3_3);
        storeUpdateText = (TextView) paramView.findViewById(R.id.tv_line3_4);

        storeVersionText = (TextView) paramView.findViewById(R.id.tv_store_version);
        updateCountText = (TextView) paramView.findViewById(R.id.tv_update_count);

        storeUpdateNewIcon = (ImageView) paramView.findViewById(R.id.iv_storeupdate_new);

        // Runs after every icon and label field is bound; refreshMenuItems skips any field that is
        // still null.
        refreshMenuItems();
    }

    @Override
    protected final void initData() {
        // Pressing Up on any top-row tile moves focus to the manage tab, so the tab bar is
        // reachable from the grid.
        myAppLayout.setNextFocusUpId(R.id.rl_main_tab_manage);
        accelerateLayout.setNextFocusUpId(R.id.rl_main_tab_manage);
        uninstallLayout.setNextFocusUpId(R.id.rl_main_tab_manage);
        downloadLayout.setNextFocusUpId(R.id.rl_main_tab_manage);
        
        // Starts the asynchronous store update check. updateStatus stays null until a result is
        // written, and the store-update tile handles null by starting another check.
        checkUpgrade();
        
        refreshUpdateCount();

        try {
            // Shows the installed store's versionName with a "V" prefix; for example, versionName
            // 2.3 is shown as "V2.3". Any lookup failure is logged and the label keeps its layout
            // text.
            String configKey = "V" + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            storeVersionText.setText(configKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        installSuccessReceiver = new InstallSuccessReceiver();
        skipLeftRightReceiver = new SkipLeftRightReceiver();
        IntentFilter leftright = new IntentFilter();
        leftright.addAction("com.nortator.tvos.appstore.skip.left");
        leftright.addAction("com.nortator.tvos.appstore.skip.right");
        // Receivers are registered with LocalBroadcastManager, so they get only broadcasts sent
        // inside this app process, including those sent from onKey.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(skipLeftRightReceiver, leftright);
        skipDownReceiver = new SkipDownReceiver();
        IntentFilter down = new IntentFilter();
        down.addAction("com.nortator.tvos.appstore.skip.down");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(skipDownReceiver, down);
        // One receiver takes the six tool install-success actions plus the install-failed action;
        // InstallSuccessReceiver branches on each of the seven.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nortator.tvos.appstore.quite.accelerate_install_success_dl");
        filter.addAction("com.nortator.tvos.appstore.quite.clean_install_success_dl");
        filter.addAction("com.nortator.tvos.appstore.quite.nettest_install_success_dl");
        filter.addAction("com.nortator.tvos.appstore.quite.netspeedup_install_success_dl");
        filter.addAction("com.nortator.tvos.appstore.quite.filemgr_install_success_dl");
        filter.addAction("com.nortator.tvos.appstore.quite.monitor_install_success_dl");
        filter.addAction("com.nortator.tvos.appstore.quite.install_failed_dl");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(installSuccessReceiver, filter);
        appNumChangeReceiver = new AppNumChangeReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(appNumChangeReceiver, new IntentFilter("com.nortator.tvos.appstore.update.appnum.change"));
    }

    /**
     * Each branch opens a screen or tool, then records the click with MobclickAgent and Statis.
     * Statis calls are wrapped in catch Throwable, so any failure there, including an Error, is
     * logged and does not stop the click.
     */
    @Override
    public final void onViewClick(View paramView) {
        Intent intent = null;
        switch (paramView.getId()) {
            case R.id.rl_line1_1:
                startActivity(new Intent(getActivity(), MyAppActivity.class));
                MobclickAgent.onEvent(getActivity(), "u_manage_myapp");
                try {
					Statis.onEvent("u_manage_myapp");
				} catch (Throwable e) {
					e.printStackTrace();
				}
                break;
            // Records the click both in ActionStatistics and in the two event trackers.
            case R.id.rl_line2_1:
                startActivity(new Intent(getActivity(), AppUpdateActivity.class));
                ActionStatistics.getInstance().onAppUpdateClick();
                MobclickAgent.onEvent(getActivity(), "u_manage_update");
                try {
					Statis.onEvent("u_manage_update");
				} catch (Throwable e) {
					e.printStackTrace();
				}
                break;
            // Opens the in-app AccelerateActivity directly. This tile does not check for the
            // external tool, unlike the clean and network tiles.
            case R.id.rl_line1_2:
                startActivity(new Intent(getActivity(), AccelerateActivity.class));
                MobclickAgent.onEvent(getActivity(), "u_manage_yjjs");
                try {
					Statis.onEvent("u_manage_yjjs");
				} catch (Throwable e) {
					e.printStackTrace();
				}
                break;
            // Opens the clean screen of the external tool if it is installed at version
            // TV_MANAGER_MIN_VERSION or higher. If the tool is missing or older, a download dialog
            // is shown when the network is up, and otherwise a short toast appears. The stats
            // event is logged on every path.
            case R.id.rl_line2_2:

                // Installation is checked here with AppInstallChecker.isInstalled; the network and
                // file manager branches use AppLauncher.isAppInstalled.
                if (AppInstallChecker.isInstalled(getActivity(), AccelerateConstants.TV_MANAGER_PACKAGE) && PackageUtil.getVersionCode(getActivity(), AccelerateConstants.TV_MANAGER_PACKAGE) >= AccelerateConstants.TV_MANAGER_MIN_VERSION) {
                    launchComponent("com.nortator.tvmgrserver.LetvCleanActivity");
                } else {

                    if (DeviceUtil.isNetworkAvailable(getActivity())) {
                        showTaskDialog("垃圾清理");
                    } else {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(getActivity(), R.string.network_exception, 0).show();
                    }
                }
                MobclickAgent.onEvent(getActivity(), "u_manage_clean");
                try {
					Statis.onEvent("u_manage_clean");
				} catch (Throwable e) {
					e.printStackTrace();
				}
                break;
            // Passes "from" = "from_manage" so UninstallActivity can tell it was opened from this
            // page.
            case R.id.rl_line1_3:
                intent = new Intent(getActivity(), UninstallActivity.class);
                intent.putExtra("from", "from_manage");
                startActivity(intent);
                ActionStatistics.getInstance().onUninstallClick();
                MobclickAgent.onEvent(getActivity(), "u_manage_uninstall");
                try {
					Statis.onEvent("u_manage_uninstall");
				} catch (Throwable e) {
					e.printStackTrace();
				}
                
                break;
            // Stats are logged before the install check here, so the click is counted even when
            // only a toast follows.
            case R.id.rl_line2_3:
                MobclickAgent.onEvent(getActivity(), "u_manage_network_jiasu");
                try {
					Statis.onEvent("u_manage_network_jiasu");
				} catch (Throwable e) {
					e.printStackTrace();
				}
                ActionStatistics.getInstance().onNetworkUpClick();
                // Same three-way choice as the clean tile: open the installed tool, download it,
                // or show a network toast. On download, the netspeedup install-success broadcast
                // later opens the network screen.
                if (AppLauncher.isAppInstalled(getActivity(), AccelerateConstants.TV_MANAGER_PACKAGE) && PackageUtil.getVersionCode(getActivity(), AccelerateConstants.TV_MANAGER_PACKAGE) >= AccelerateConstants.TV_MANAGER_MIN_VERSION) {
                    launchComponent("com.nortator.tvmgrserver.LetvNetworkUpActivity");
                } else {
                    if (DeviceUtil.isNetworkAvailable(getActivity())) {
                        showTaskDialog("网络加速");
                    } else {
                        Toast.makeText(getActivity(), R.string.network_exception, 0).show();
                    }
                }
                break;
            case R.id.rl_line1_4:
                startActivity(new Intent(getActivity(), AppInstallingActivity.class));
                ActionStatistics.getInstance().onDownloadManagerClick();
                MobclickAgent.onEvent(getActivity(), "u_manage_down");
                try {
					Statis.onEvent("u_manage_down");
				} catch (Throwable e) {
					e.printStackTrace();
				}
                break;
            // File manager tile: uses its own package, minimum version and download info. The
            // install callback is FileManagerInstallCallback instead of the ToolInstallCallback
            // that showTaskDialog uses.
            case R.id.rl_line2_4:
                if (AppLauncher.isAppInstalled(getActivity(), AccelerateConstants.FILE_MANAGER_PACKAGE) && PackageUtil.getVersionCode(getActivity(), AccelerateConstants.FILE_MANAGER_PACKAGE) >= AccelerateConstants.FILE_MANAGER_MIN_VERSION) {
                    launchFileManager();
                } else {
                    if (DeviceUtil.isNetworkAvailable(getActivity())) {
                        String fileManager = "文件管理";
                        try {
                            // Replaces any earlier loadingDialog. Because the dialog cannot be
                            // cancelled, the filemgr_install_success_dl or install_failed_dl
                            // broadcast handled in InstallSuccessReceiver is what dismisses it.
                            loadingDialog = new LoadingDialog(getActivity(), new FileManagerInstallCallback(this, fileManager), R.style.dialogstyle);
                            loadingDialog.setDownloadInfo(AccelerateConstants.FILE_MANAGER_DOWNLOAD_INFO);
                            loadingDialog.setCancelable(false);
                            loadingDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.network_exception, 0).show();
                    }
                }
                
                MobclickAgent.onEvent(getActivity(), "u_manage_filemanage");
                try {
					Statis.onEvent("u_manage_filemanage");
				} catch (Throwable e) {
					e.printStackTrace();
				}
                
                ActionStatistics.getInstance().onFileManagerClick();
                break;
            // File transfer and the two tiles after it always open an in-app activity; no install
            // check is needed.
            case R.id.rl_line3_1:
                MobclickAgent.onEvent(getActivity(), "u_manage_file");
                try {
					Statis.onEvent("u_manage_file");
				} catch (Throwable e) {
					e.printStackTrace();
				}
                ActionStatistics.getInstance().onFileTransferClick();
                startActivity(new Intent(getActivity(), FileTransferActivity.class));
                break;
            case R.id.rl_line3_2:
                MobclickAgent.onEvent(getActivity(), "u_manage_feedback");
                try {
					Statis.onEvent("u_manage_feedback");
				} catch (Throwable e) {
					e.printStackTrace();
				}
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.rl_line3_3:
                MobclickAgent.onEvent(getActivity(), "u_manage_about");
                try {
					Statis.onEvent("u_manage_about");
				} catch (Throwable e) {
					e.printStackTrace();
				}
                startActivity(new Intent(getActivity(), TouchusActivity.class));
                break;
            // Store self-update tile, driven by updateStatus. If there is no result yet (null) or
            // the last check failed, the check starts again with a toast. If a new version exists,
            // UpdateActivity opens with updateInfo. If the store is current, a toast says so.
            case R.id.rl_line3_4: {
                String msg = "";
                if (null == updateStatus) {
                    checkUpgrade();
                    msg = getResources().getString(R.string.store_findupdate_now);
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                } else if ("failure".equals(updateStatus)) {
                    checkUpgrade();
                    msg = getResources().getString(R.string.store_refindupdate);
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                } else if ("hasnew".equals(updateStatus)) {
                    // The third argument, false, is passed to UpdateActivity.createIntent.
                    startActivity(UpdateActivity.createIntent(getActivity(), updateInfo, false));
                } else if ("nonnew".equals(updateStatus)) {
                    msg = getResources().getString(R.string.store_update_new);
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
                MobclickAgent.onEvent(getActivity(), "u_manage_storeupdate");
                try {
					Statis.onEvent("u_manage_storeupdate");
				} catch (Throwable e) {
					e.printStackTrace();
				}
                break;
            }
        }
    }

    @Override
    public final void onPageShow() {
        super.onPageShow();
        refreshHandler.removeMessages(refreshMessage);

        refreshMenuItems();
        refreshUpdateCount();
    }

    @Override
    public final void onPageHide() {
        super.onPageHide();
        // Posts refreshMessage after 500 ms. If onPageShow runs first, it removes the message
        // before it is delivered.
        refreshHandler.sendEmptyMessageDelayed(refreshMessage, 500L);
    }

    @Override
    public void onDestroy() {
        if (installSuccessReceiver != null) {
            try {
                // Any exception from this unregister is swallowed without logging, unlike the
                // three receivers below.
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(installSuccessReceiver);
                installSuccessReceiver = null;
            } catch (Exception e2) {
            }
        }
        if (skipLeftRightReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(skipLeftRightReceiver);
                skipLeftRightReceiver = null;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        if (skipDownReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(skipDownReceiver);
                skipDownReceiver = null;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        if (appNumChangeReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(appNumChangeReceiver);
                appNumChangeReceiver = null;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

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
        
        if (downloadIcon != null) {
            downloadIcon.setImageDrawable(null);
            downloadIcon = null;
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
        
        if (aboutIcon != null) {
            aboutIcon.setImageDrawable(null);
            aboutIcon = null;
        }
        
        if (storeUpdateIcon != null) {
            storeUpdateIcon.setImageDrawable(null);
            storeUpdateIcon = null;
        }
        
        // Removing refreshMessage here stops the delayed message from reaching SettingHandler
        // after destruction.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(refreshMessage);
            refreshHandler = null;
        }

        super.onDestroy();
    }

    /** 释放所有图标的图片 */
    static void releaseImages(SettingFragment fragment) {
        if (fragment.myAppIcon != null) {
            fragment.myAppIcon.setImageDrawable(null);
        }
        if (fragment.accelerateIcon != null) {
            fragment.accelerateIcon.setImageDrawable(null);
        }
        if (fragment.uninstallIcon != null) {
            fragment.uninstallIcon.setImageDrawable(null);
        }
        if (fragment.downloadIcon != null) {
            fragment.downloadIcon.setImageDrawable(null);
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
        if (fragment.aboutIcon != null) {
            fragment.aboutIcon.setImageDrawable(null);
        }
        if (fragment.storeUpdateIcon != null) {
            fragment.storeUpdateIcon.setImageDrawable(null);
        }
    }

    @Override
    public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        if ((paramKeyEvent.getAction() == 0) && (paramInt == 21)) {
            switch (paramView.getId()) {
                case R.id.rl_line1_1:
                case R.id.rl_line2_1:
                case R.id.rl_line3_1:
                    // This fragment's own SkipLeftRightReceiver acts on skip.left only for
                    // tab_type 101, so it ignores this 107 broadcast.
                    Intent intent = new Intent("com.nortator.tvos.appstore.skip.left");
                    intent.putExtra("tab_type", 107);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    break;
            }
        } else if ((paramKeyEvent.getAction() == 0) && (paramInt == 22)) {
            switch (paramView.getId()) {
                case R.id.rl_line1_4:
                case R.id.rl_line2_4:
                case R.id.rl_line3_4:
                    Intent intent = new Intent("com.nortator.tvos.appstore.skip.right");
                    intent.putExtra("tab_type", 107);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    break;
            }

        } else if ((paramKeyEvent.getAction() == 0) && (paramInt == 19)) {
            // For example, Up on rl_line1_3 stores 3. A later skip.down broadcast with tab_type
            // 107 then focuses uninstallLayout, so focus returns to the tile the user left from.
            switch (paramView.getId()) {
                case R.id.rl_line1_1:
                    lastFocusedIndex = 1;
                    break;
                case R.id.rl_line1_2:
                    lastFocusedIndex = 2;
                    break;
                case R.id.rl_line1_3:
                    lastFocusedIndex = 3;
                    break;
                case R.id.rl_line1_4:
                    lastFocusedIndex = 4;
                    break;
            }
        }
        return false;
    }

    /**
     * Keeps the update-count badge in sync with count-change broadcasts. The count comes from the
     * "num" extra, default 0. For example, num = 3 shows "3", while 0 or a negative number hides
     * the badge. The null checks guard against the view not being bound yet.
     */
    private final class AppNumChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("com.nortator.tvos.appstore.update.appnum.change".equals(intent.getAction())) {
                int updateNum = intent.getIntExtra("num", 0);
                if (updateNum > 0) {
                    if (updateCountText != null) {
                        updateCountText.setVisibility(View.VISIBLE);
                        updateCountText.setText("" + updateNum);
                    }
                } else {
                    if (updateCountText != null) {
                        updateCountText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Acts only on skip.down broadcasts tagged with tab_type 107. It focuses the top-row tile
     * numbered in lastFocusedIndex, and any other index falls back to the first tile.
     */
    private final class SkipDownReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.nortator.tvos.appstore.skip.down")) {
                int skipTab = intent.getIntExtra("tab_type", 0);
                if (skipTab == 107) {
                    switch (lastFocusedIndex) {
                        case 1:
                            if (myAppLayout != null) {
                                myAppLayout.requestFocus();
                            }
                            break;
                        case 2:
                            if (accelerateLayout != null) {
                                accelerateLayout.requestFocus();
                            }
                            break;
                        case 3:
                            if (uninstallLayout != null) {
                                uninstallLayout.requestFocus();
                            }
                            break;
                        case 4:
                            if (downloadLayout != null) {
                                downloadLayout.requestFocus();
                            }
                            break;
                        default:
                            if (myAppLayout != null) {
                                myAppLayout.requestFocus();
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Reacts to skip broadcasts from other pages. skip.right tagged 106 switches tabs with
     * switchTab(106, 200) and focuses the first top-row tile. skip.left tagged 101 calls
     * switchTab(101, 201) and focuses the last top-row tile, downloadLayout. Other tab_type values
     * are ignored.
     */
    private final class SkipLeftRightReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.nortator.tvos.appstore.skip.right")) {
                int skipTab = intent.getIntExtra("tab_type", 0);
                if (skipTab == 106) {
                    if (tabSwitchListener != null) {
                        tabSwitchListener.switchTab(106, 200);
                    }
                    if (myAppLayout != null) {
                        myAppLayout.requestFocus();
                    }
                }
            } else if (intent.getAction().equals("com.nortator.tvos.appstore.skip.left")) {
                int type = intent.getIntExtra("tab_type", 0);
                if (type == 101) {
                    if (tabSwitchListener != null) {
                        tabSwitchListener.switchTab(101, 201);
                    }
                    if (downloadLayout != null) {
                        downloadLayout.requestFocus();
                    }
                }
            }
        }
    }

    /**
     * Handles the seven actions registered in initData. Each of the six success actions dismisses
     * loadingDialog, if it is showing and the activity is still alive, and then opens the matching
     * screen. install_failed_dl only dismisses the dialog.
     */
    final class InstallSuccessReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context paramContext, Intent paramIntent) {
            // The dismiss is guarded by the activity and dialog checks, but the launch on the next
            // branch line runs even when those checks fail.
            if (paramIntent.getAction().equals("com.nortator.tvos.appstore.quite.accelerate_install_success_dl")) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
                launchComponent("com.nortator.tvmgrserver.LetvAccelerateActivity");
            } else if (paramIntent.getAction().equals("com.nortator.tvos.appstore.quite.clean_install_success_dl")) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
                launchComponent("com.nortator.tvmgrserver.LetvCleanActivity");
            } else if (paramIntent.getAction().equals("com.nortator.tvos.appstore.quite.install_failed_dl")) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
            } else if (paramIntent.getAction().equals("com.nortator.tvos.appstore.quite.nettest_install_success_dl")) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
                launchComponent("com.nortator.tvmgrserver.LetvSpeedTestActivity");
            } else if (paramIntent.getAction().equals("com.nortator.tvos.appstore.quite.netspeedup_install_success_dl")) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
                launchComponent("com.nortator.tvmgrserver.LetvNetworkUpActivity");
            } else if (paramIntent.getAction().equals("com.nortator.tvos.appstore.quite.filemgr_install_success_dl")) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
                // File manager success opens through launchFileManager, which uses
                // FILE_MANAGER_PACKAGE, not the tool package used by launchComponent.
                launchFileManager();
            } else if (paramIntent.getAction().equals("com.nortator.tvos.appstore.quite.monitor_install_success_dl")) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
                launchComponent("com.nortator.tvmgrserver.ui.NetworkDetailActivity");
            }
        }
    }

    /**
     * Opens the given activity class inside TV_MANAGER_PACKAGE, passing "type" =
     * TV_MANAGER_LAUNCH_TYPE. Flag 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. Any exception from
     * startActivity, such as ActivityNotFoundException when the tool is absent, is caught and
     * logged.
     */
    private void launchComponent(String className) {
        try {
            Intent localIntent = new Intent();
            localIntent.setFlags(268435456);
            localIntent.setComponent(new ComponentName(AccelerateConstants.TV_MANAGER_PACKAGE, className));
            localIntent.putExtra("type", AccelerateConstants.TV_MANAGER_LAUNCH_TYPE);
            startActivity(localIntent);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Opens a download dialog for the external tool, using TV_MANAGER_DOWNLOAD_INFO and a
     * ToolInstallCallback given the label passed in, for example "垃圾清理". The new dialog replaces
     * loadingDialog and cannot be cancelled, so InstallSuccessReceiver is what closes it. Any
     * failure to build or show it is logged and nothing is shown.
     */
    private void showTaskDialog(String paramString) {
        try {
            loadingDialog = new LoadingDialog(getActivity(), new ToolInstallCallback(this, paramString), R.style.dialogstyle);
            loadingDialog.setDownloadInfo(AccelerateConstants.TV_MANAGER_DOWNLOAD_INFO);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Sets each tile's fixed icon and label from resources, skipping any view not yet bound. It is
     * called from initViews and onPageShow, so images cleared by releaseImages are set again when
     * the page shows.
     */
    private void refreshMenuItems() {
        if (myAppIcon != null) {
            myAppIcon.setImageResource(R.drawable.my_myapp);
        }
        if (accelerateIcon != null) {
            accelerateIcon.setImageResource(R.drawable.my_accelerate);
        }
        if (uninstallIcon != null) {
            uninstallIcon.setImageResource(R.drawable.my_uninstall);
        }
        if (downloadIcon != null) {
            downloadIcon.setImageResource(R.drawable.my_downloadmgr);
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
        if (aboutIcon != null) {
            aboutIcon.setImageResource(R.drawable.my_touchus);
        }
        if (storeUpdateIcon != null) {
            storeUpdateIcon.setImageResource(R.drawable.my_storeupdate);
        }
        
        if (myAppText != null) {
        	myAppText.setText(R.string.my_myapp);
        }
        if (accelerateText != null) {
        	accelerateText.setText(R.string.my_accelerate);
        }
        if (uninstallText != null) {
        	uninstallText.setText(R.string.my_uninstall);
        }
        if (downloadText != null) {
        	downloadText.setText(R.string.my_downloadmgr);
        }
        if (appUpdateText != null) {
        	appUpdateText.setText(R.string.my_appupdate);
        }
        if (cleanText != null) {
        	cleanText.setText(R.string.my_clean);
        }
        if (networkUpText != null) {
        	networkUpText.setText(R.string.my_networkup);
        }
        if (fileMgrText != null) {
        	fileMgrText.setText(R.string.my_filemgr);
        }
        if (fileTransferText != null) {
        	fileTransferText.setText(R.string.my_filetransfer);
        }
        if (feedbackText != null) {
        	feedbackText.setText(R.string.my_feedback);
        }
        if (aboutText != null) {
        	aboutText.setText(R.string.my_touchus);
        }
        if (storeUpdateText != null) {
        	storeUpdateText.setText(R.string.my_storeupdate);
        }
    }

    /**
     * Reads the pending update list from AndroidApplication.updateManager. The badge shows its
     * size, for example "5" for five entries, and is hidden when the list is null or empty.
     * AppNumChangeReceiver updates the same badge from broadcasts between reloads.
     */
    private void refreshUpdateCount() {
        List packageInfos = AndroidApplication.updateManager.getUpdateList();

        if (packageInfos != null && packageInfos.size() > 0) {
            if (updateCountText != null) {
                updateCountText.setVisibility(View.VISIBLE);
                updateCountText.setText("" + packageInfos.size());
            }

        } else {
            if (updateCountText != null) {
                updateCountText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens FILE_MANAGER_ACTIVITY in FILE_MANAGER_PACKAGE as a new task (flag 268435456). Any
     * exception, for example when the package is missing, is caught and logged.
     */
    private void launchFileManager() {
        try {
            Intent localIntent = new Intent();
            localIntent.setFlags(268435456);
            localIntent.setComponent(new ComponentName(AccelerateConstants.FILE_MANAGER_PACKAGE, AccelerateConstants.FILE_MANAGER_ACTIVITY));
            startActivity(localIntent);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
    
    /**
     * Sends this store's own versionCode to RequestDao.checkUpgradeRequest with true as the second
     * argument. The response goes to a CheckUpgradeHandler built with this fragment, the activity
     * and the Type from UpdateInfoTypeToken. getActivity() is used without a null check, so it
     * must run while the fragment is attached.
     */
    private void checkUpgrade() {
		/* 得到当前app的版本号 */
		int versionCode = PackageUtil.getVersionCode(getActivity(),
				getActivity().getPackageName());
		/* 检测升级情况 */
		RequestDao.checkUpgradeRequest(getActivity(), true, versionCode,
				new CheckUpgradeHandler(this, getActivity(), new UpdateInfoTypeToken(this).getType()));
	}
}
