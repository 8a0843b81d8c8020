package com.nortator.tvos.appstore.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.network.ControllerManager;
import com.nortator.tvos.appstore.application.network.Url;
import com.nortator.tvos.appstore.callback.ApkDownloadListener;

import java.io.File;

/**
 * Offers a missing tool app: its text, an install and a cancel button. Install downloads the apk
 * from the install target (its address) into the cache directory and reports start, success (with
 * the file's path) and failure to the listener, on the UI thread; the listener installs the file
 * and closes the dialog. Cancel closes it.
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

	private final ApkDownloadListener listener;
	private String installTarget;
	private String contentText;
	private TextView stateView;
	private View buttons;
	private boolean downloading;

	public MessageDialog(Context context, ApkDownloadListener listener, int theme) {
		super(context, theme);
		this.listener = listener;
	}

	/** The address the tool's apk is downloaded from; a bare path is under the store's service address. */
	public void setInstallTarget(String installTarget) {
		this.installTarget = installTarget != null && installTarget.startsWith("/")
				? Url.getFormalServerUrl(installTarget) : installTarget;
	}

	public void setContentText(String text) {
		contentText = text;
		TextView content = (TextView) findViewById(R.id.tv_message_content);
		if (content != null) {
			content.setText(text);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_message);
		if (!TextUtils.isEmpty(contentText)) {
			((TextView) findViewById(R.id.tv_message_content)).setText(contentText);
		}
		stateView = (TextView) findViewById(R.id.tv_message_state);
		buttons = findViewById(R.id.ll_message_buttons);
		Button install = (Button) findViewById(R.id.btn_message_install);
		install.setOnClickListener(this);
		findViewById(R.id.btn_message_cancel).setOnClickListener(this);
		install.requestFocus();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_message_install) {
			startDownload();
		} else {
			dismiss();
		}
	}

	private void startDownload() {
		if (downloading) {
			return;
		}
		downloading = true;
		buttons.setVisibility(View.GONE);
		stateView.setText(R.string.message_dialog_downloading);
		stateView.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onAPKDownloadStart();
		}
		final File apk = new File(getContext().getCacheDir(), installTarget.substring(installTarget.lastIndexOf('/') + 1));
		ControllerManager.download(installTarget, apk.getAbsolutePath(), new RequestHttpCallback<String>(getContext(), false, String.class, false) {
			@Override
			public void responseSuccess(IResponse<String> response) {
				downloading = false;
				stateView.setText(R.string.message_dialog_installing);
				if (listener != null) {
					listener.onAPKDownloadSuccess(apk.getAbsolutePath());
				}
			}

			@Override
			public void onFailure(String url, int errorNo, String strMsg) {
				downloading = false;
				stateView.setText(R.string.message_dialog_failed);
				buttons.setVisibility(View.VISIBLE);
				if (listener != null) {
					listener.onAPKDownloadFailure(strMsg);
				}
			}
		});
	}
}
