/*
 * Shows the feedback success layout and wires its complete area to FeedbackSuccessClickListener.
 * It also records that the dialog was shown.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.nortator.tvos.appstore.R;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

/** FeedbackSuccessDialog */
public final class FeedbackSuccessDialog extends Dialog {

	/**
	 * FeedbackSuccessClickListener reads this for its analytics call.
	 */
	Context context;
	/**
	 * Set through setCallback; it must be set before the click for onDialogConfirm to be called.
	 */
	FeedbackCallback callback;

	public final void setCallback(FeedbackCallback callback) {
		this.callback = callback;
	}

	public FeedbackSuccessDialog(Context context, int theme) {
		// The theme argument is ignored; the PushDialog style is always used.
		super(context, R.style.PushDialog);
		this.context = context;
	}

	private RelativeLayout completeLayout;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_feedback_success_dialog);

		completeLayout = (RelativeLayout) findViewById(R.id.rel_complete_feedback);
		// When clicked, the listener reads context and callback from this dialog.
		completeLayout.setOnClickListener(new FeedbackSuccessClickListener(this));

		MobclickAgent.onEvent(context, "u_feedback_success_dialog");
		try {
			Statis.onEvent("u_feedback_success_dialog");
		} catch (Throwable e) {
			e.printStackTrace();

		}

	}

}
