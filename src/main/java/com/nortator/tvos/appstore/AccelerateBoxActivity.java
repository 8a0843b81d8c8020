/*
 * Screen holding a single image button. Pressing it records a click event with both analytics
 * services, opens MainActivity with index 5 and closes this screen. The static instance lets other
 * code reach the live activity.
 */
package com.nortator.tvos.appstore;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

public class AccelerateBoxActivity extends BaseActivity {

	private ImageButton bgButton = null;

	/**
	 * Set in loadXML and cleared in onDestroy when it still points at the instance being destroyed.
	 */
	public static AccelerateBoxActivity instance = null;

	@Override
	protected void loadXML() {
		setContentView(R.layout.activity_accelerate_box);
		instance = this;
	}

	@Override
	protected void initSelfView() {
		bgButton = (ImageButton) findViewById(R.id.ib_bg);
		// Focusable in touch mode so the requestFocus below succeeds and the remote's select key
		// reaches the button at once.
		bgButton.setFocusableInTouchMode(true);
		bgButton.setFocusable(true);
		bgButton.requestFocus();
		// The activity itself is passed as the click listener, which BaseActivity must make it.
		bgButton.setOnClickListener(this);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void doSelf() {

	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ib_bg:
			MobclickAgent.onEvent(this, "u_dialog_accelerate_click");
			// A Throwable from Statis is only printed, so the navigation below still runs.
			try{
        Statis.onEvent("u_dialog_accelerate_click");
      }catch (Throwable e){
        e.printStackTrace();
      }
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("index", 5);
			startActivity(intent);
			// Finishing takes this screen off the back stack, so Back from MainActivity does not
			// return here.
			finish();
			break;
		}
	}
}
