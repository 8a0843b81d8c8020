/*
 * Dialog offering to open UninstallActivity or to close. Building it records an analytics event
 * through Umeng and Statis. onCreate inflates the layout and routes both buttons' clicks and focus
 * changes to this class, and the button text colour follows focus.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.setting.UninstallActivity;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

public final class NotEnoughSpaceDialog extends Dialog implements android.view.View.OnClickListener,
		android.view.View.OnFocusChangeListener {

	private RelativeLayout gotoUninstallLayout, cancelUninstallLayout;
	private Context context;

	private TextView gotoUninstallText, cancelUninstallText;

	public NotEnoughSpaceDialog(Context context, int httpErrorStatus) {
		// Applies the PushDialog style; the context is kept to start the activity and to read
		// colours.
		super(context, R.style.PushDialog);
		this.context = context;
		MobclickAgent.onEvent(context, "u_download_space_not_enough");
		// Any Throwable from Statis is printed and swallowed, so it can't stop the dialog from
		// being built.
		try {
			Statis.onEvent("u_download_space_not_enough");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// There is no break: after starting UninstallActivity the case falls through to dismiss,
		// so either button closes the dialog.
		case R.id.rel_goto_uninstall:
			Intent intent = new Intent(context, UninstallActivity.class);
			context.startActivity(intent);

		case R.id.rel_cancel_uninstall:
			this.dismiss();
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views exist only after setContentView, so the findViewById lookups must come after it.
		setContentView(R.layout.dialog_space_not_enough);

		gotoUninstallLayout = (RelativeLayout) findViewById(R.id.rel_goto_uninstall);
		cancelUninstallLayout = (RelativeLayout) findViewById(R.id.rel_cancel_uninstall);
		gotoUninstallText = (TextView) findViewById(R.id.tv_goto_uninstall);
		cancelUninstallText = (TextView) findViewById(R.id.tv_cancel_uninstall);

		gotoUninstallLayout.setOnClickListener(this);
		cancelUninstallLayout.setOnClickListener(this);

		gotoUninstallLayout.setOnFocusChangeListener(this);
		cancelUninstallLayout.setOnFocusChangeListener(this);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.rel_goto_uninstall:
			// Focused text turns white, and unfocused text returns to color_00ffc0.
			if(hasFocus){
				gotoUninstallText.setTextColor(context.getResources().getColor( R.color.white));
			}else{
				gotoUninstallText.setTextColor(context.getResources().getColor(R.color.color_00ffc0));
			}
			break;
		case R.id.rel_cancel_uninstall:
			if(hasFocus){
				cancelUninstallText.setTextColor(context.getResources().getColor( R.color.white));
			}else{
				cancelUninstallText.setTextColor(context.getResources().getColor(R.color.color_00ffc0));
			}
			break;
		}
	}
}
