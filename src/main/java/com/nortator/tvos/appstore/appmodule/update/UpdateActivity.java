/*
 * Runs the app store's self-update flow in a single fragment container. The UpdateInfo comes from
 * the intent extra "data", and the update_arg extra decides whether UpdateInforFragment or
 * UpdateProgressFragment is shown. Clicks forwarded from the info fragment arrive in onClickEvent.
 * Updating swaps in the progress fragment when storage allows, cancelling opens MainActivity, and
 * both log analytics events. The updating flag, set by the progress fragment and its handler,
 * blocks back navigation along with the forced-update flag.
 */
package com.nortator.tvos.appstore.appmodule.update;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.nortator.tvos.appstore.MainActivity;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.appmodule.detail.NotEnoughSpaceDialog;
import com.nortator.tvos.appstore.appmodule.update.model.UpdateInfo;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新界面,此类实现版本更新界面相关业务逻辑功能
 *
 */
public class UpdateActivity extends BaseActivity {
    /**
     * 版本更新信息
     */
    private UpdateInfo updateInfo;
    /**
     * 是否正在更新
     */
    private boolean updating = false;

    /**
     * 创建启动版本更新界面的Intent，update_arg 固定为 false
     *
     * @param context
     * @param updateInfo
     */
    public static Intent newIntent(final Context context, final UpdateInfo updateInfo, boolean updateArgument) {
        final Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra("data", updateInfo);
        intent.putExtra("update_arg", false);
        return intent;
    }

    /**
     * 设置是否正在更新
     *
     * @param updating
     */
    public final void setUpdating(boolean updating) {
        // UpdateProgressFragment sets it to true after starting the download; ProgressHandler sets
        // it to false on completion or error.
        this.updating = updating;
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initSelfView() {
        updateInfo = (UpdateInfo) getIntent().getSerializableExtra("data");
        if (updateInfo == null) {
            finish();
        }
        // update_arg picks the first fragment: true opens the progress screen at once, false the
        // information screen.
        boolean updateArgument = getIntent().getBooleanExtra("update_arg", false);
        if (updateArgument) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fl_updata_fragment_container, UpdateProgressFragment.newInstance(updateInfo));
            // commitAllowingStateLoss commits even after the activity state has been saved, so
            // this transaction can be lost if that state is restored.
            ft.commitAllowingStateLoss();
        } else {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fl_updata_fragment_container, UpdateInforFragment.newInstance(updateInfo));
            ft.commitAllowingStateLoss();

        }
    }


    @Override
    protected void doSelf() {
    }

    @Override
    protected void loadXML() {
        setFullScreen(true);
        setContentView(R.layout.activity_update);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while downloading or for a forced update; only an optional update with
        // no download running can be left this way.
        if (updating || updateInfo.force) {
            // 是否正在更新或者为强制更新
        } else {
            // 普通更新。
            super.onBackPressed();
        }
    }

    @Override
    public void onClickEvent(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.bt_updata_now:
                // 立即更新
                if (CommonUtils.getAvailableStorage() > updateInfo.size) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.fl_updata_fragment_container, UpdateProgressFragment.newInstance(updateInfo));
                    // A failed commit is caught, so the analytics events below are still sent.
                    try {
                        ft.commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.toString();
                        LogUtil.i();
                    }
                    Map<String, String> eventMap = new HashMap<String, String>();
                    // The event value is the installed version name, then "-->", then the target
                    // version, e.g. "2.0-->2.1"; the same map goes to MobclickAgent and to Statis.
                    eventMap.put("update", InstallManager.getVersionName(this) + "-->" + updateInfo.versionName);
                    MobclickAgent.onEvent(UpdateActivity.this, "u_store_upgrade_update", eventMap);
                    // Statis errors are caught as Throwable, so an analytics failure cannot stop
                    // this click handler.
                    try {
                        Statis.onEvent("u_store_upgrade_update", eventMap);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    NotEnoughSpaceDialog dialog = new NotEnoughSpaceDialog(this, R.style.PushDialog);
                    dialog.show();
                }
                break;
            case R.id.bt_not_updata:
                // 取消
                Map<String, String> tcancelMap = new HashMap<String, String>();
                // Cancelling logs the same installed-to-target pair under the cancel event before
                // leaving.
                tcancelMap.put("update", InstallManager.getVersionName(this) + "-->"
                        + updateInfo.versionName);
                MobclickAgent.onEvent(this, "u_store_upgrade_cancel", tcancelMap);
                try {
                    Statis.onEvent("u_store_upgrade_cancel", tcancelMap);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // 仅浏览
                Intent intent2 = new Intent(UpdateActivity.this, MainActivity.class);
                // Cancelling goes straight to MainActivity and finishes this activity, so it is no
                // longer in the back stack.
                startActivity(intent2);
                finish();
                break;
            default:
                break;
        }
    }
}
