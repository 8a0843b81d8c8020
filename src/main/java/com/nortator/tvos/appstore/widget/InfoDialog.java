package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.os.Bundle;

import com.nortator.tvos.appstore.R;

/**
 * A ConfirmDialog without icon that shows a block of information below its message.
 */
public class InfoDialog extends ConfirmDialog {

	private final String info;

	public InfoDialog(Context context, Boolean twoButtons, String title, String message, String info,
			String confirmText, String cancelText) {
		super(context, twoButtons.booleanValue(), 0, title, message, confirmText, cancelText);
		this.info = info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setText(R.id.tv_dialog_info, info);
	}
}
