/*
 * Dialog shown when loading fails, with one check button whose label depends on whether a fixed
 * helper package is installed. onCreate sets that label and registers a connectivity-change
 * receiver. The dismiss, button-click and back-key paths each unregister it and clear the field,
 * so it is released only once.
 */
package com.nortator.tvos.appstore.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.CommonUtils;

public final class NetworkRetryDialog extends Dialog implements
		View.OnClickListener, View.OnFocusChangeListener {
	private MetroView checkButton;
	private TextView checkText;

	public NetworkRetryDialog(Context context,
			DialogClickListener dialogCliclListener) {
		super(context, R.style.Transparent);
		this.context = context;
		this.listener = dialogCliclListener;
	}

	/**
	 * Non-null only between onCreate and the first unregister; the null checks keep a second
	 * unregister from throwing.
	 */
	private NetworkChangeReceiver receiver;

	@Override
	public final void dismiss() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		super.dismiss();
	}

	private Context context;
	private DialogClickListener listener;

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.mv_check:
			// The action is chosen by comparing the label with two string resources: the check
			// label calls the right callback and the reload label calls the left one, and the
			// receiver is dropped before closing.
			if (checkText.getText().toString().equals(
					context.getResources().getString(
							R.string.net_no_network_check))) {
				listener.onRightClickListenEvent();
				if (receiver != null) {
					context.unregisterReceiver(receiver);
					receiver = null;
				}
				// super.dismiss bypasses this class's dismiss, which is why the receiver was
				// unregistered just above.
				super.dismiss();
			} else {
				if (checkText.getText().toString().equals(
						context.getResources()
								.getString(R.string.reload_sure))) {
					listener.onLeftClickListenEvent();
					if (receiver != null) {
						context.unregisterReceiver(receiver);
						receiver = null;
					}
					super.dismiss();
				}
			}
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_load_failed_dialog);
		checkButton = (MetroView) findViewById(R.id.mv_check);
		checkText = (TextView) findViewById(R.id.tv_check);
		// The installed-package check decides which action the single button performs in onClick.
		if (CommonUtils.isPackageInstalled(context,
				"com.nortator.tvmgrserver")) {
			checkText.setText(context.getResources().getString(
					R.string.net_no_network_check));
		} else {
			checkText.setText(context.getResources().getString(
					R.string.reload_sure));
		}
		checkButton.setOnClickListener(this);
		receiver = new NetworkChangeReceiver(this);
		// Registered on the outer context, so it must be unregistered on that same context; the
		// NetworkChangeReceiver is given this dialog.
		context.registerReceiver(receiver, new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE"));
	}

	@Override
	public final void onFocusChange(View paramView, boolean hasFocus) {
	}

	
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the dialog and also finishes the hosting Activity, so context must
		// be an Activity or the cast throws.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (receiver != null) {
					context.unregisterReceiver(receiver);
					receiver = null;
				}
				super.dismiss();
				((Activity) context).finish();
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
