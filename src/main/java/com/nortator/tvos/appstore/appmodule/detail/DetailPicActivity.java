/*
 * Full-screen picture viewer. It reads a URL array "pics" and a start "index" from the intent,
 * loads that picture and shows a "position/total" label. D-pad right and left move one picture at
 * a time, clamped to the first and last picture, and every key still reaches the base class.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.widget.AsyncImageView;

/**
 * 点击放大图片界面
 */

public class DetailPicActivity extends BaseActivity {
	
	private String[] pics = null;
	private TextView numberText = null;
	private AsyncImageView picView = null;
	private int count;
	private int index;

	@Override
	protected void loadXML() {
        setContentView(R.layout.activity_picture_browser);
	}

	@Override
	protected void initSelfView() {
		picView = (AsyncImageView)findViewById(R.id.img_pic);
		numberText = (TextView)findViewById(R.id.text_num);
	}

	@Override
	protected void initListener() {
		pics = getIntent().getStringArrayExtra("pics");
		index = getIntent().getIntExtra("index", 0);
		if(pics != null && pics.length > 0) {
		     count = pics.length;
		     // The label is 1-based, so index 0 of 5 pictures shows "1/5".
		     numberText.setText(index +1 +"/"+ count);
		     // An out-of-range start index leaves the image empty while the label still shows the
		     // number.
		     if(pics.length > index) {
		    	 picView.setImageUrl(pics[index]);
		     }
		}
	}


	@Override
	protected void doSelf() {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(event.getAction()==KeyEvent.ACTION_DOWN){
			switch (keyCode) {
			     case KeyEvent.KEYCODE_DPAD_RIGHT:
			    	 index++;
			    	 // At the last picture a right press clamps back: with 3 pictures, index 2
			    	 // becomes 3 and then 2 again, and the same picture is reloaded with "3/3".
			    	 if(pics != null && index >= pics.length) {
			    		 index = pics.length -1;
			    	 }
			    	 if(pics != null && pics.length > 0 && index >= 0 && index < pics.length) {
			    	    picView.setImageUrl(pics[index]);
			    	    numberText.setText(index + 1 +"/"+ count);
			    	 }
			    	 break;
			     case KeyEvent.KEYCODE_DPAD_LEFT:
		             index--;
		             // The same clamp applies at the first picture, so a left press from 0 stays
		             // at 0.
		             if(index < 0) {
		            	 index = 0;
		             }
		             if(pics != null && pics.length > 0 && index >= 0 && index < pics.length) {
			    	     picView.setImageUrl(pics[index]);
			    	     numberText.setText(index + 1 +"/"+ count);
		             }
			    	 break;
	            case KeyEvent.KEYCODE_BACK:
	            	 break;
	         }
    	}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClickEvent(View view) {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(picView != null) {
			picView.setImageDrawable(null);
	    }
		System.gc();
	}
}
