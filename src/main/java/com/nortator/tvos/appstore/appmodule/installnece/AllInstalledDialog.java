/*
 * Dialog that inflates dialog_app_all_installed and sets itself as the click listener of the
 * rel_goto_good layout. A click on that layout calls onGoodClick on the listener given through
 * setListener. With no listener set, the click does nothing, and clicks on other view ids are
 * ignored.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.nortator.tvos.appstore.R;

public final class AllInstalledDialog extends Dialog implements View.OnClickListener {
	private OnGoodClickListener listener;
	private RelativeLayout goodLayout;
	private Context context;
	public AllInstalledDialog(Context context, int theme) {
		super(context, R.style.PushDialog);
		this.context = context;
	}

	public final void setListener(OnGoodClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_goto_good:
			if (listener != null) {
				listener.onGoodClick();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_app_all_installed);
		goodLayout = (RelativeLayout)findViewById(R.id.rel_goto_good);
		goodLayout.setOnClickListener(this);
	}
}
