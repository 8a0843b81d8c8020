package com.nortator.tvos.appstore.appmodule.myapp;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.application.util.PendingInstall;
import com.nortator.tvos.appstore.callback.ApkDownloadListener;

final class ApkDownloadToDirListener implements ApkDownloadListener {
    final MyFragment fragment;
    /**
     * Reaches InstallManager as the app argument and becomes the PendingInstall app name.
     */
    final String packageName;

    ApkDownloadToDirListener(MyFragment myFragment, String str) {
        this.fragment = myFragment;
        this.packageName = str;
    }

    @Override
    public final void onAPKDownloadFailure(String str) {
        // Skipped when the fragment has no activity or the dialog is absent or already hidden.
        if (this.fragment.getActivity() != null && this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
            this.fragment.dialog.dismiss();
        }
    }

    @Override
    public final void onAPKDownloadStart() {
    }

    @Override
    public final void onAPKDownloadSuccess(String str) {
        if (AndroidApplication.isMainProcess) {
            boolean quiteInstall = InstallManager.silentInstall(this.fragment.getActivity(), "file://" + str, AppConstants.TOOLS_PACKAGE, this.packageName);
            // A false result leaves nothing queued and the dialog still showing; the dialog is not
            // touched on either outcome in the main process.
            if (quiteInstall) {
                PendingInstall pendingInstall = new PendingInstall();
                pendingInstall.setPackageName(AppConstants.TOOLS_PACKAGE);
                pendingInstall.setAppName(this.packageName);
                InstallManager.getInstance().addPendingTask(AppConstants.TOOLS_PACKAGE, pendingInstall);
                return;
            }
            return;
        }
        // Closing the dialog before installNotQuiet happens only on the non-main-process path.
        if (this.fragment.getActivity() != null && this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
            this.fragment.dialog.dismiss();
        }
        InstallManager.installNotQuiet(this.fragment.getActivity(), str, AppConstants.TOOLS_PACKAGE, this.packageName);
    }
}
