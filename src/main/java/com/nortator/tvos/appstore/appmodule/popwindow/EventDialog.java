/*
 * Full-screen dialog that presents one EventModel, showing a background, title, image and info
 * text, with two buttons. The left button logs an analytics event, opens a screen chosen from the
 * event's type, subtype or object ID, and then dismisses. The right button logs a cancel event and
 * dismisses. Focus changes recolour the text of the focused button. The event is supplied at
 * construction and read in both onCreate and onClick.
 */
package com.nortator.tvos.appstore.appmodule.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.app.NewArrivalActivity;
import com.nortator.tvos.appstore.appmodule.category.AppCategoryActivity;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.good.AdActivity;
import com.nortator.tvos.appstore.appmodule.installnece.InstallNecessaryAssortActivity;
import com.nortator.tvos.appstore.appmodule.lottery.LotteryCenterActivity;
import com.nortator.tvos.appstore.appmodule.popwindow.model.EventModel;
import com.nortator.tvos.appstore.appmodule.setting.AccelerateActivity;
import com.nortator.tvos.appstore.appmodule.subject.SubjectActivity;
import com.nortator.tvos.appstore.appmodule.subject.SubjectDetailActivity;
import com.nortator.tvos.appstore.appmodule.vedio.FilmCategoryActivity;
import com.nortator.tvos.appstore.appmodule.vedio.FilmHotListActivity;
import com.nortator.tvos.appstore.appmodule.vedio.FilmSubjectDetailActivity;
import com.nortator.tvos.appstore.appmodule.vedio.FilmSubjectListActivity;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

public final class EventDialog extends Dialog implements
		View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Serves as the context for starting activities, for analytics calls and for colour lookups.
	 */
	private Context context;

	private AsyncImageView bgImage;
	private TextView titleView;
	private AsyncImageView imageView;
	private TextView infoView;
	private RelativeLayout leftButton;
	private RelativeLayout rightButton;
	private TextView leftButtonText;
	private TextView rightButtonText;

	/**
	 * May be null; the dialog then keeps the layout's default content, and the left button only
	 * logs and dismisses.
	 */
	private EventModel event;
	/**
	 * Reassigned on each navigating click; it holds nothing between clicks that a later click
	 * depends on.
	 */
	private Intent intent;

	/**
	 * The theme argument is ignored, and the dialog is always built with R.style.PushDialog.
	 */
	public EventDialog(Context context, int theme,EventModel event) {
		super(context, R.style.PushDialog);
		this.context = context;
		this.event = event;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Every target activity gets "from" set to "from_event_popwindow", so the opened screen
		// can tell it was reached from this pop-up.
		case R.id.rel_btn_left: {
			// 点击确定
			MobclickAgent.onEvent(context, "u_event_popwindow_click_goto");
			// Statis calls are wrapped so that any Throwable they raise is printed and does not
			// stop the navigation that follows.
			try {
				Statis.onEvent("u_event_popwindow_click_goto");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			if (event != null) {
				String type = event.getType();
				// For "app", the object ID is sent as the "pkg" extra to the detail screen.
				if ("app".equals(type)) {
					intent = new Intent(context, DetailActivity.class);
					intent.putExtra("pkg", event.getObjectID());
					intent.putExtra("from",
							"from_event_popwindow");
					context.startActivity(intent);
				} else if ("sub".equals(type)) {
					// Subtype 1 opens an app subject and 2 opens a film subject, both with the
					// object ID as "subjectId"; any other subtype opens nothing but still
					// dismisses the dialog.
					switch (event.getSubType()) {
					case 1:
						intent = new Intent(context,
								SubjectDetailActivity.class);
						intent.putExtra("subjectId", event
								.getObjectID());
						intent.putExtra("from",
								"from_event_popwindow");
						context.startActivity(intent);
						break;
					case 2:
						intent = new Intent(context,
								FilmSubjectDetailActivity.class);
						intent.putExtra("subjectId",event.getObjectID());
						intent.putExtra("from", "from_event_popwindow");
						context.startActivity(intent);
						break;
					}
				} else if ("ad".equals(type)) {
					intent = new Intent(context, AdActivity.class);
					intent.putExtra("adUrl", event.getObjectID());
					intent.putExtra("from",
							"from_event_popwindow");
					context.startActivity(intent);
				} else if ("native".equals(type)) {
					String objectId = event.getObjectID();
					if (!TextUtils.isEmpty(objectId)
							&& "1".equals(objectId)) {
						intent = new Intent(context,
								LotteryCenterActivity.class);
						intent.putExtra("from",
								"from_event_popwindow");
						context.startActivity(intent);
						MobclickAgent.onEvent(context,
								"u_event_popwindow_sjfl");
						try {
							Statis.onEvent("u_event_popwindow_sjfl");
						} catch (Throwable e) {
							e.printStackTrace();
						}
					} else if (!TextUtils.isEmpty(objectId)
							&& "2".equals(objectId)) {
						intent = new Intent(context, SubjectActivity.class);
						intent.putExtra("from",
								"from_event_popwindow");
						context.startActivity(intent);
						MobclickAgent.onEvent(context,
								"u_event_popwindow_jczt");
						try {
							Statis.onEvent("u_event_popwindow_jczt");
						} catch (Throwable e) {
							e.printStackTrace();
						}
					} else if (!TextUtils.isEmpty(objectId)
							&& "3".equals(objectId)) {
						intent = new Intent(context,
								InstallNecessaryAssortActivity.class);
						intent.putExtra("from",
								"from_event_popwindow");
						context.startActivity(intent);
						MobclickAgent.onEvent(context,
								"u_event_popwindow_zjbb");
						try {
							Statis.onEvent("u_event_popwindow_zjbb");
						} catch (Throwable e) {
							e.printStackTrace();
						}
					} else if (!TextUtils.isEmpty(objectId)
							&& "4".equals(objectId)) {
						intent = new Intent(context, AccelerateActivity.class);
						intent.putExtra("from",
								"from_event_popwindow");
						context.startActivity(intent);
						MobclickAgent.onEvent(context,
								"u_event_popwindow_yjjs");
						try {
							Statis.onEvent("u_event_popwindow_yjjs");
						} catch (Throwable e) {
							e.printStackTrace();
						}
					} else if (!TextUtils.isEmpty(objectId)
							&& "5".equals(objectId)) {
						intent = new Intent(context, NewArrivalActivity.class);
						intent.putExtra("from",
								"from_event_popwindow");
						context.startActivity(intent);
						MobclickAgent.onEvent(context,
								"u_event_popwindow_zxsj");
						try {
							Statis.onEvent("u_event_popwindow_zxsj");
						} catch (Throwable e) {
							e.printStackTrace();
						}
					} else if (!TextUtils.isEmpty(objectId)
							&& "6".equals(objectId)) {
						intent = new Intent(context, AppCategoryActivity.class);
						intent.putExtra("from",
								"from_event_popwindow");
						// Only code "6" sends a bundle, which carries fixed category and
						// subcategory names for the category screen to start on.
						Bundle bundle = new Bundle();
						bundle.putString("catgName","应用");
						bundle.putString("subCatgName","更多");
						intent.putExtras(bundle);
						context.startActivity(intent);
						MobclickAgent.onEvent(context,
								"u_event_popwindow_yyfl");
						try {
							Statis.onEvent("u_event_popwindow_yyfl");
						} catch (Throwable e) {
							e.printStackTrace();
						}
					} else if (!TextUtils.isEmpty(objectId)
							&& "8".equals(objectId)) {
						intent = new Intent(context, FilmSubjectListActivity.class);
						intent.putExtra("from",
								"from_event_popwindow");
						context.startActivity(intent);
						MobclickAgent.onEvent(context,
								"u_event_popwindow_yszt");
						try {
							Statis.onEvent("u_event_popwindow_yszt");
						} catch (Throwable e) {
							e.printStackTrace();
						}
					} else if (!TextUtils.isEmpty(objectId)
							&& "9".equals(objectId)) {
						intent = new Intent(context, FilmCategoryActivity.class);
						intent.putExtra("from",
								"from_event_popwindow");
						context.startActivity(intent);
						MobclickAgent.onEvent(context,
								"u_event_popwindow_ysfl");
						try {
							Statis.onEvent("u_event_popwindow_ysfl");
						} catch (Throwable e) {
							e.printStackTrace();
						}
					} else if (!TextUtils.isEmpty(objectId)
							&& "10".equals(objectId)) {
						intent = new Intent(context,FilmHotListActivity.class);
						intent.putExtra("from",
								"from_event_popwindow");
						context.startActivity(intent);
						MobclickAgent.onEvent(context,
								"u_event_popwindow_ysrbb");
						try {
							Statis.onEvent("u_event_popwindow_ysrbb");
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}
			}
			// The dialog is dismissed even when no route matched, so a click on the left button
			// always closes it.
			dismiss();
		}
			break;
		// The cancel path only logs to both analytics services and closes the dialog, with no
		// navigation.
		case R.id.rel_btn_right:
			// 点击取消
			MobclickAgent.onEvent(context, "u_event_popwindow_click_cancel");
			try {
				Statis.onEvent("u_event_popwindow_click_cancel");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			dismiss();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_event_pop_window);
		// The window layout is set after setContentView so that the dialog fills the whole screen
		// rather than wrapping its content.
		this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		bgImage = (AsyncImageView) findViewById(R.id.aiv_bg);
		titleView = (TextView) findViewById(R.id.tv_title);
		imageView = (AsyncImageView) findViewById(R.id.aiv_img);
		infoView = (TextView) findViewById(R.id.tv_info);
		leftButton = (RelativeLayout) findViewById(R.id.rel_btn_left);
		rightButton = (RelativeLayout) findViewById(R.id.rel_btn_right);
		leftButtonText = (TextView) findViewById(R.id.tv_btn_left);
		rightButtonText = (TextView) findViewById(R.id.tv_btn_right);

		// The two buttons share this dialog as their click and focus listener, and the view ID
		// picks the branch.
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		leftButton.setOnFocusChangeListener(this);
		rightButton.setOnFocusChangeListener(this);

		if (event != null) {
			// Image URLs are passed to showImage even when empty, while the title and info text
			// replace the layout's defaults only when they are non-empty.
			bgImage.showImage(event.getBgImg());
			if (!TextUtils.isEmpty(event.getTitle())) {
				titleView.setText(event.getTitle());
			}
			imageView.showImage(event.getImgUrl());
			if (!TextUtils.isEmpty(event.getInfo())) {
				infoView.setText(event.getInfo());
			}
		}
	}

	/**
	 * A focused button's text turns white and an unfocused one's turns to the color_ffd801
	 * resource, so exactly one button label stands out as focus moves.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.rel_btn_left:
			if (hasFocus) {
				leftButtonText.setTextColor(context.getResources()
						.getColor(R.color.white));
			} else {
				leftButtonText.setTextColor(context.getResources().getColor(
						R.color.color_ffd801));
			}
			break;
		case R.id.rel_btn_right:
			if (hasFocus) {
				rightButtonText.setTextColor(context.getResources().getColor(
						R.color.white));
			} else {
				rightButtonText.setTextColor(context.getResources().getColor(
						R.color.color_ffd801));
			}
			break;
		default:
			break;
		}
	}

}
