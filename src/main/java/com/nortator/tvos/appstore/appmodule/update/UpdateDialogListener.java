/*
 * Handles the three buttons of the update confirm dialog on behalf of a ProgressHandler's
 * fragment. Exit and cancel finish the activity. Confirm builds a file name from "nortator_store",
 * the update's version code and the name taken from the download URL. It then resets the
 * fragment's status text and progress bar, starts an ApkDownloadThread, stores that thread on the
 * fragment and marks the activity as updating.
 */
package com.nortator.tvos.appstore.appmodule.update;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.DeviceUtil;
import com.nortator.tvos.appstore.application.util.FileNameUtil;
import com.nortator.tvos.appstore.widget.ConfirmDialog;
import com.nortator.tvos.appstore.widget.DialogButtonListener;

final class UpdateDialogListener implements DialogButtonListener {
	final ConfirmDialog dialog;

	UpdateDialogListener(ProgressHandler handler, ConfirmDialog confirmDialog) {
		owner = handler;
		dialog = confirmDialog;
	}

	@Override
	public final void onExit() {
		// A failure to dismiss is only printed, so finish still runs.
		try {
			dialog.dismiss();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		owner.fragment.activity.finish();
	}

	@Override
	public final void onConfirm() {
		String downDir = DeviceUtil
				.getDownloadDir(owner.fragment.activity);
		// Without a download directory no download is started and the activity finishes instead.
		if (downDir != null) {
			owner.fragment.downloader = new ApkDownloadThread(
					owner.fragment,
					downDir,
					"nortator_store"
							+ owner.fragment.updateInfo.versionCode
							+ FileNameUtil
									.getNameFromUrl(owner.fragment.updateInfo.downloadUrl)
							+ ".apk",
					owner.fragment.updateInfo.downloadUrl);
			owner.fragment.statusText
					.setText(owner.fragment.getResources().getString(R.string.now_link));
			// The progress bar is reset before the thread starts, so the first progress message
			// begins from zero.
			owner.fragment.progressBar.setProgress(0);
			owner.fragment.downloader.start();
			owner.fragment.activity.setUpdating(true);
		} else {
			owner.fragment.activity.finish();
		}
		// The dialog is dismissed on both branches, after the download has started or the activity
		// has been finished.
		try {
			dialog.dismiss();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public final void onCancel() {
		owner.fragment.activity.finish();
	}

	final ProgressHandler owner;
}
