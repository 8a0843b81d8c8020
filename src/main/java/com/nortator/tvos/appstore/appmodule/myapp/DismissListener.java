/*
 * Links the app-choosing dialog's dismissal back to MyAppActivity, which then rereads the saved
 * selection from preferences.
 */
package com.nortator.tvos.appstore.appmodule.myapp;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
	final MyAppActivity activity;
	
	DismissListener(MyAppActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {
		// 选择应用框消失后，Item刷新
		activity.refreshOftenUseApps();
	}
	
}
