/*
 * Reacts to the four choices of the main activity's exit dialog. Each handler first logs an
 * analytics event to both MobclickAgent and Statis; a Statis failure is caught and printed so it
 * cannot stop the action. Leaving closes the dialog, marks the activity for reset and finishes it.
 * Viewing opens the detail screen for the recommended package. Waiting opens the hot film list and
 * then closes the dialog. The no-network choice launches another package by name.
 */
package com.nortator.tvos.appstore;

import android.content.Intent;

import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.good.model.GoodRecommandAppExitModel;
import com.nortator.tvos.appstore.appmodule.vedio.FilmHotListActivity;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

@SuppressWarnings("unused")
final class ExitDialogListener implements com.nortator.tvos.appstore.widget.ExitDialogListener {

    final MainActivity activity;

    ExitDialogListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onNowClick() {
        MobclickAgent.onEvent(activity,
                "u_exit_now");
        try {
            Statis.onEvent("u_exit_now");
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        // Only a dialog that exists and is showing is cancelled; this happens before
        // shouldResetApp is set and the activity finishes.
        if (activity.exitDialog != null && activity.exitDialog.isShowing()) {
            activity.exitDialog.cancel();
        }
        activity.shouldResetApp = true;
        activity.finish();
    }

    @Override
    public void onViewClick(GoodRecommandAppExitModel model) {
        // A null model does nothing at all, not even the analytics events.
        if (model != null) {
            MobclickAgent.onEvent(activity,
                    "u_exit_view");
            try {
                Statis.onEvent("u_exit_view");
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
            Intent intentImg = new Intent(activity,
                    DetailActivity.class);
            intentImg.putExtra("pkg", model.getPkg());
            intentImg.putExtra("from", "from_exit_tj_u_1");
            activity.startActivity(intentImg);
        }
    }

    @Override
    public void onLaterClick() {
        MobclickAgent.onEvent(activity,
                "u_exit_wait_again");
        try {
            Statis.onEvent("u_exit_wait_again");
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        // The intent is stored in the activity's skipIntent field rather than in a local variable.
        activity.skipIntent = new Intent(activity,
                FilmHotListActivity.class);
        activity.skipIntent.putExtra("from", "from_exit_dialog");
        activity.startActivity(activity.skipIntent);
        // The dialog is cancelled only after the film list activity has been started.
        if (activity.exitDialog != null && activity.exitDialog.isShowing()) {
            activity.exitDialog.cancel();
        }
    }

    @Override
    public void onNoNetClick() {
        MobclickAgent.onEvent(activity,
                "u_exit_check_net");
        try {
            Statis.onEvent("u_exit_check_net");
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        InstallManager.getInstance().launchApp(activity,
                "com.nortator.tvmgrserver");
    }
}
