/*
 * Load-failure dialog with a title, a message and one reload button, built only through the two
 * static create factories, which return null for a null context. Pressing the button records an
 * analytics event, optionally with the failing URL cut before its query, dismisses the dialog and
 * calls the BackPressListener's left-click method. Back calls onBackPress before the normal
 * dismissal.
 */
package com.nortator.tvos.appstore.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class ReloadDialog extends Dialog implements android.view.View.OnClickListener {

	private LeftClickListener leftClickListener;
	private ReloadDialog(Context context, String title, String msg) {
		super(context, R.style.Transparent);
		this.context = context;
		this.title = title;
		this.desc = msg;
	}

	/**
	 * Watch the argument order: msg becomes the title and titleString the description, and the URL
	 * factory relies on this.
	 */
	private ReloadDialog(Context context, String url, String msg, String titleString) {
		super(context, R.style.Transparent);
		this.context = context;
		this.url = url;
		title = msg;
		desc = titleString;
	}

	/**
	 * The message comes from a string resource id; no URL is kept, so the reload event carries no
	 * url entry.
	 */
	public static ReloadDialog create(Context context, int msg, BackPressListener listener) {
		ReloadDialog dia = null;
		if (context != null) {
			dia = new ReloadDialog(context, context.getString(R.string.reload_title), context.getString(msg));
			dia.backPressListener = listener;
		}
		return dia;
	}

	private BackPressListener backPressListener;
	private Context context;
	private String desc;
	private String title;
	private String url;

	public static ReloadDialog create(Context context, String urlString, BackPressListener listener) {
		ReloadDialog reloaddialog = null;
		if (context != null) {
			reloaddialog = new ReloadDialog(context, urlString, context.getString(R.string.reload_title), context.getString(R.string.reload_msg));
			reloaddialog.backPressListener = listener;
		}
		return reloaddialog;
	}

	@Override
	public final void onBackPressed() {
		if (backPressListener != null) {
			backPressListener.onBackPress();
		}
		super.onBackPressed();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.mv_btn:
			if (leftClickListener != null) {
				leftClickListener.onLeftClickListenEvent();
			}
			// Without a BackPressListener the button sends no event and leaves the dialog open.
			if (backPressListener != null) {
				HashMap<String, String> map = new HashMap<String, String>();
				// Only URLs with a query are recorded, cut before the first '?'; for example,
				// "a/b?x=1" gives "a/b".
				if (url != null && !TextUtils.isEmpty(url) && url.contains("?")
						&& url.indexOf("?") < url.length()) {
					map.put("url", url.substring(0, url.indexOf("?")));
				}
				MobclickAgent.onEvent(context, "u_dialog_reload", map);
				// Exceptions from Statis are caught and printed so that dismiss and the callback
				// still run.
				try {
					Statis.onEvent("u_dialog_reload", map);
				} catch (Throwable t) {
					t.printStackTrace();
				}
				dismiss();
				backPressListener.onLeftClickListenEvent();

			}
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_dialog_load_failed);
		TextView t = (TextView) findViewById(R.id.tv_title);
		TextView tv = (TextView) findViewById(R.id.tv_desc);
		MetroView metroView = (MetroView) findViewById(R.id.mv_btn);
		metroView.setFocusable(true);
		metroView.setFocusableInTouchMode(true);

		metroView.setOnClickListener(this);

		t.setText(title);
		tv.setText(desc);
	}

}
