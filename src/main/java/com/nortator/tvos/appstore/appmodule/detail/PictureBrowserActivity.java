/*
 * Shows the image strings passed in the intent as pics, starting at the passed index. Left and
 * right D-pad presses step through them, stopping at both ends, and update the image and a 1-based
 * counter.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.widget.AsyncImageView;

public class PictureBrowserActivity extends BaseActivity {
	private final String logTag = PictureBrowserActivity.class.getSimpleName();

	private TextView textNum = null;
	private AsyncImageView picView = null;
	private String[] pics = null;
	private int index = 0;
	private int total = 0;

	@Override
	protected void doSelf() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initSelfView() {
		picView = (AsyncImageView) findViewById(R.id.img_pic);
		textNum = (TextView) findViewById(R.id.text_num);
		pics = getIntent().getStringArrayExtra("pics");
		index = getIntent().getIntExtra("index", 0);
		if (pics != null && pics.length > 0) {
			total = pics.length;
			// index + 1 is added as a number before concatenation, so index 2 of 5 pictures shows
			// 3/5.
			textNum.setText(index + 1 + "/" + total);
			// An index past the end shows no image, but the counter still shows that index.
			if (pics.length > index) {
				picView.showWebpImage(pics[index]);
			}

		}
	}

	@Override
	protected void loadXML() {
		setContentView(R.layout.activity_picture_browser);

	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	protected void onDestroy() {
		if (picView != null) {
			// Clearing the drawable drops the image reference before destruction.
			picView.setImageDrawable(null);
		}
		Runtime.getRuntime().gc();
		super.onDestroy();
	};

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				index--;
				if (index < 0)
					index = 0;
				if (pics != null && index < pics.length) {
					picView.showWebpImage(pics[index]);
					LogUtil.d(logTag, pics[index]);
					textNum.setText(index + 1 + "/" + total);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				index++;
				// Stops at the last picture: with 3 pics, right at index 2 stays at 2; with an
				// empty array index becomes 0 and nothing is shown.
				if (pics != null && index >= pics.length)
					index = Math.max(pics.length - 1, 0);
				if (pics != null && index < pics.length) {
					picView.showWebpImage(pics[index]);
					LogUtil.d(logTag, pics[index]);
					textNum.setText(index + 1 + "/" + total);
				}
				break;
			}
		}
		// The key still goes to super, so the base activity also sees left and right presses.
		return super.onKeyDown(keyCode, event);

	}

}
