/*
 * Handler that drives the update progress screen from messages with what codes 0, 1 and 2. It
 * reads the download counters, progress views, apkFile and host activity directly from the
 * UpdateProgressFragment it was built with. Code 0 refreshes the percentage. Code 1 shows 100% and
 * hands the APK to the package installer. Code 2 offers a retry dialog. Codes 1 and 2 both clear
 * UpdateActivity's updating flag, which lets back navigation work again for updates that are not
 * forced.
 */
package com.nortator.tvos.appstore.appmodule.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.DeviceUtil;
import com.nortator.tvos.appstore.widget.ConfirmDialog;

final class ProgressHandler extends Handler {
    final UpdateProgressFragment fragment;

    ProgressHandler(final UpdateProgressFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // 正在下载中
                int progress = (int) (((float) fragment.downloaded / fragment.total) * 100);
                if (progress > 5) {
                    fragment.progressBar.setProgress(progress);
                    fragment.statusText.setText((int) (((float) fragment.downloaded / fragment.total) * 100) + "%");
                }
                break;
            case 1:
                // 下载完成，启动安装
                fragment.statusText.setText("100%");
                fragment.progressBar.setProgress(100);
                // The install intent is sent only if the file exists; otherwise the screen stays
                // at 100% with updating cleared.
                if (fragment.apkFile.exists()) {
                    Uri fileUri = Uri.fromFile(fragment.apkFile);
                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                    // The extras carry the store's package name and a signature from DeviceUtil.
                    // The update activity finishes right after launching the installer.
                    mIntent.setDataAndType(fileUri,
                            "application/vnd.android.package-archive");
                    mIntent.putExtra("install&start&param", 1);
                    mIntent.putExtra("CLIENT_NAME", fragment.activity.getPackageName());
                    mIntent.putExtra("SECRET_KEY", DeviceUtil.getInstallSignature(fragment.activity.getApplicationContext()));
                    mIntent.putExtra("LAUNCH_NOW", "true");
                    fragment.activity.startActivity(mIntent);
                    fragment.activity.finish();
                }
                fragment.activity.setUpdating(false);
                break;
            case 2:
                // 下载错误
                fragment.activity.setUpdating(false);
                // getActivity() is null once the fragment is detached, and then no dialog is
                // shown.
                if (fragment.getActivity() != null) {
                    ConfirmDialog dialog = new ConfirmDialog(fragment.getActivity(), true,
                            R.drawable.update_title_icon,
                            fragment.getResources().getString(R.string.progress_error),
                            fragment.getResources().getString(R.string.progress_notice),
                            fragment.getResources().getString(R.string.progress_retry),
                            fragment.getResources().getString(R.string.progress_exit));
                    UpdateDialogListener updateDialogListener = new UpdateDialogListener(this, dialog);
                    dialog.setDialogListener(updateDialogListener);
                    // Any exception thrown while showing the dialog is printed and otherwise
                    // ignored.
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }
}
