/*
 * Full-screen prompt with one focused image button. Pressing it logs a click event to both
 * analytics libraries, opens MainActivity with the extra "index" set to 5 and closes the prompt.
 * The static current field lets ShowBoxService finish the open instance from outside.
 */
package com.nortator.tvos.appstore.appmodule.acceleratebox;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.MainActivity;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

/**
 * 显示加速盒子界面
 */
public class AccelerateBoxActivity extends BaseActivity {
	private ImageButton bgButton = null;
	public static AccelerateBoxActivity current = null;
	@Override
	protected void doSelf() {
	}
	
	@Override
	protected void initListener() {
	}
	
	@Override
	protected void initSelfView() {
		bgButton = (ImageButton) findViewById(R.id.ib_bg);
	
		bgButton.setFocusableInTouchMode(true);
		bgButton.setFocusable(true);
		// Focus goes to the button at once, so the remote's OK key triggers it without first
		// moving focus.
		bgButton.requestFocus();
		
		bgButton.setOnClickListener(this);
	}
	
	@Override
	protected void loadXML() {
		setContentView(R.layout.activity_accelerate_box);
		current = this;
	}
	
	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ib_bg: {
			MobclickAgent.onEvent(this, "u_dialog_accelerate_click");
			// The Statis call is wrapped so that any error from it, even an Error, cannot stop the
			// navigation below.
			try { Statis.onEvent("u_dialog_accelerate_click");}catch (Throwable e) {e.printStackTrace();}
			Intent intent = new Intent(AccelerateBoxActivity.this, MainActivity.class);
			intent.putExtra("index", 5);
			startActivity(intent);
			finish();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (bgButton != null) {
			bgButton.setImageDrawable(null);
			bgButton = null;
		}
		// Only cleared when it still points here, so destroying an older instance does not drop a
		// newer one.
		if (current == this) {
			current = null;
		}
		System.gc();
		super.onDestroy();
	}
}
