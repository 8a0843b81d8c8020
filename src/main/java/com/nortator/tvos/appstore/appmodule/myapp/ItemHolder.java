/*
 * Per-tile bundle that ChooseAppDialog stores as each tile's view tag, pairing the AppInfo with
 * its icon, name and check views for the handlers.
 */
package com.nortator.tvos.appstore.appmodule.myapp;

import android.widget.ImageView;
import android.widget.TextView;

import com.nortator.tvos.appstore.appmodule.myapp.model.AppInfo;
import com.nortator.tvos.appstore.widget.RoundedImageView;

/**
 * ChooseAppDialog中应用列表的一项
 */
final class ItemHolder {
	
	AppInfo appInfo;
	RoundedImageView iconView;
	TextView nameView;
	ImageView checkView;

	final ChooseAppDialog dialog;

	ItemHolder(ChooseAppDialog dialog) {
		this.dialog = dialog;
	}
}
