package com.nortator.tvos.appstore.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;

/**
 * A question with an icon, a title, a message and a confirm button, plus a cancel button when
 * twoButtons is set. The buttons only report to the listener, which decides whether to close the
 * dialog; without a listener they close it. Back cancels the dialog and reports onExit to a
 * DialogButtonListener, onCancel to any other listener.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener,
		DialogInterface.OnCancelListener {

	private final boolean twoButtons;
	private final int iconRes;
	private final String title;
	private final String message;
	private final String confirmText;
	private final String cancelText;
	private DialogListener listener;

	public ConfirmDialog(Context context, boolean twoButtons, int iconRes, String title,
			String message, String confirmText, String cancelText) {
		super(context, R.style.dialogstyle);
		this.twoButtons = twoButtons;
		this.iconRes = iconRes;
		this.title = title;
		this.message = message;
		this.confirmText = confirmText;
		this.cancelText = cancelText;
		setOnCancelListener(this);
	}

	public void setDialogListener(DialogListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);
		ImageView icon = (ImageView) findViewById(R.id.iv_dialog_icon);
		if (iconRes != 0) {
			icon.setImageResource(iconRes);
		} else {
			icon.setVisibility(View.GONE);
		}
		setText(R.id.tv_dialog_title, title);
		setText(R.id.tv_dialog_message, message);
		Button confirm = (Button) findViewById(R.id.btn_dialog_confirm);
		confirm.setText(confirmText);
		confirm.setOnClickListener(this);
		Button cancel = (Button) findViewById(R.id.btn_dialog_cancel);
		if (twoButtons) {
			cancel.setText(cancelText);
			cancel.setOnClickListener(this);
		} else {
			cancel.setVisibility(View.GONE);
		}
		confirm.requestFocus();
	}

	/** Shows text in the view, or hides the view when the text is empty. */
	final void setText(int viewId, String text) {
		TextView view = (TextView) findViewById(viewId);
		if (TextUtils.isEmpty(text)) {
			view.setVisibility(View.GONE);
		} else {
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			dismiss();
		} else if (v.getId() == R.id.btn_dialog_confirm) {
			listener.onConfirm();
		} else {
			listener.onCancel();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (listener instanceof DialogButtonListener) {
			((DialogButtonListener) listener).onExit();
		} else if (listener != null) {
			listener.onCancel();
		}
	}
}
