package com.nortator.tvos.appstore.appmodule.myapp;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.application.util.PendingInstall;
import com.nortator.tvos.appstore.callback.ApkDownloadListener;

final class ApkDownloadToCacheListener implements ApkDownloadListener {
    /**
     * Fragment whose activity and dialog are read on every callback. It is held strongly for as
     * long as the listener lives.
     */
    final MyFragment fragment;
    /**
     * Passed to InstallManager and stored as the PendingInstall app name, while the PendingInstall
     * package name is the tools constant.
     */
    final String packageName;

    ApkDownloadToCacheListener(MyFragment myFragment, String str) {
        this.fragment = myFragment;
        this.packageName = str;
    }

    @Override
    public final void onAPKDownloadFailure(String str) {
        // The activity check skips dismissal once the fragment is detached, and isShowing avoids
        // dismissing a dialog that is already closed.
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
            boolean quiteInstall = InstallManager.silentInstall(this.fragment.getActivity(), "file://" + str, AppConstants.EXTRA_TOOLS_PACKAGE, this.packageName);
            // In the main process the dialog stays open on both outcomes, and a false result adds
            // no pending task.
            if (quiteInstall) {
                PendingInstall pendingInstall = new PendingInstall();
                pendingInstall.setPackageName(AppConstants.EXTRA_TOOLS_PACKAGE);
                pendingInstall.setAppName(this.packageName);
                InstallManager.getInstance().addPendingTask(AppConstants.EXTRA_TOOLS_PACKAGE, pendingInstall);
                return;
            }
            return;
        }
        // The dialog is dismissed here, before the interactive install starts, only when not in
        // the main process.
        if (this.fragment.getActivity() != null && this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
            this.fragment.dialog.dismiss();
        }
        InstallManager.installNotQuiet(this.fragment.getActivity(), str, AppConstants.EXTRA_TOOLS_PACKAGE, this.packageName);
    }
}
