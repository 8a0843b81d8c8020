package com.nortator.tvos.appstore.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The home screen's current pop-up, held so the screen can close it when it goes away.
 */
public class AppDialog extends Dialog {

	public AppDialog(Context context, int theme) {
		super(context, theme);
	}
}
