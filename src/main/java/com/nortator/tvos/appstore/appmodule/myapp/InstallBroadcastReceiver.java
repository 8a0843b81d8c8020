/*
 * Listens for broadcasts that report how a quiet install of a tools component ended, and updates
 * MyFragment to match. Each recognised action first dismisses the fragment's dialog if it is
 * showing. Five success actions then open their screen through launchTvmgrActivity with a fully
 * qualified activity class name, and the file-manager success opens its screen through
 * openFileManager. The failure action only dismisses the dialog, and actions matching none of the
 * strings are ignored.
 */
package com.nortator.tvos.appstore.appmodule.myapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class InstallBroadcastReceiver extends BroadcastReceiver {
    /**
     * Fragment that owns the dialog and the launch helpers this receiver calls.
     */
    final MyFragment fragment;

    InstallBroadcastReceiver(MyFragment myFragment) {
        this.fragment = myFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Each branch compares getAction() with a fixed string, so a delivered intent is expected
        // to carry an action. Unlike the download listeners, no getActivity check is made before
        // dismissing.
        if (intent.getAction().equals("com.nortator.tvos.appstore.quite.accelerate_install_success_dl")) {
            if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
                this.fragment.dialog.dismiss();
            }
            this.fragment.launchTvmgrActivity("com.nortator.tvmgrserver.LetvAccelerateActivity");
        } else if (intent.getAction().equals("com.nortator.tvos.appstore.quite.clean_install_success_dl")) {
            if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
                this.fragment.dialog.dismiss();
            }
            this.fragment.launchTvmgrActivity("com.nortator.tvmgrserver.LetvCleanActivity");
        } else if (intent.getAction().equals("com.nortator.tvos.appstore.quite.install_failed_dl")) {
            if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
                this.fragment.dialog.dismiss();
            }
        } else if (intent.getAction().equals("com.nortator.tvos.appstore.quite.nettest_install_success_dl")) {
            if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
                this.fragment.dialog.dismiss();
            }
            this.fragment.launchTvmgrActivity("com.nortator.tvmgrserver.LetvSpeedTestActivity");
        } else if (intent.getAction().equals("com.nortator.tvos.appstore.quite.netspeedup_install_success_dl")) {
            if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
                this.fragment.dialog.dismiss();
            }
            this.fragment.launchTvmgrActivity("com.nortator.tvmgrserver.LetvNetworkUpActivity");
        } else if (intent.getAction().equals("com.nortator.tvos.appstore.quite.filemgr_install_success_dl")) {
            if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
                this.fragment.dialog.dismiss();
            }
            // The only success case that opens its target through openFileManager rather than by
            // activity class name.
            this.fragment.openFileManager();
        } else if (intent.getAction().equals("com.nortator.tvos.appstore.quite.monitor_install_success_dl")) {
            if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
                this.fragment.dialog.dismiss();
            }
            this.fragment.launchTvmgrActivity("com.nortator.tvmgrserver.ui.NetworkDetailActivity");
        }
    }
}
