/*
 * Shows a four-page vertical guide and then hands off to MainActivity. currentIndex (0 to 3) is
 * the shared page state. D-pad up/down and vertical swipes move it by one, then updateDots and
 * showPage redraw the indicators and pictures. showPage uses slideUpSwitch for forward moves and
 * slideDownSwitch for backward ones. The last page reveals and focuses the button, whose click
 * opens MainActivity and finishes this activity.
 */
package com.nortator.tvos.appstore.appmodule.guide;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortator.tvos.appstore.MainActivity;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.preferences.AppPreferences;
import com.nortator.tvos.appstore.widget.MetroView;

public class GuideActivity extends BaseActivity {

	/**
	 * log tag
	 */
	private final String className = GuideActivity.class.getSimpleName();

	/**
	 * 页码指示点
	 */
	private TextView dot1, dot2, dot3, dot4;
	
	/**
	 * 引导页面图片
	 */
	private ImageView pic1, pic2, pic3, pic4;
	
	private ImageView arrowDown;
	
	/**
	 * 功能确认按钮
	 */
	private MetroView button;

	/**
	 * 当前页
	 */
	private int currentIndex = 0;

	// 动画
	private Animation showUpAnim, hideUpAnim, showDownAnim, hideDownAnim;
	
	// 触摸位置
	private float touchDownX, touchDownY, touchUpX, touchUpY;

	/**
	 * 更新指示点状态
	 */
	private void updateDots(int index) {
		// Enables only the dot for index; an index outside 0 to 3 matches no case and leaves every
		// dot unchanged.
		switch (index) {
		case 0:
			dot1.setEnabled(true);
			dot2.setEnabled(false);
			dot3.setEnabled(false);
			dot4.setEnabled(false);
			break;
		case 1:
			dot1.setEnabled(false);
			dot2.setEnabled(true);
			dot3.setEnabled(false);
			dot4.setEnabled(false);
			break;
		case 2:
			dot1.setEnabled(false);
			dot2.setEnabled(false);
			dot3.setEnabled(true);
			dot4.setEnabled(false);
			break;
		case 3:
			dot1.setEnabled(false);
			dot2.setEnabled(false);
			dot3.setEnabled(false);
			dot4.setEnabled(true);
			break;
		}
	}

	/**
	 * 更新引导页状态
	 */
	private void showPage(int index, boolean direction) {
		
		// direction true means the page was reached going forward, so the new picture slides in
		// upward and the previous one slides out. False means going back, so the following picture
		// slides out downward. Pictures two or more steps away are set GONE without animation.
		switch (index) {
		case 0:
			// The forward case of page 0 runs no animation, which matters because doSelf calls
			// showPage before the animations are loaded.
			if (direction) {
				pic1.setVisibility(View.VISIBLE);
				pic2.setVisibility(View.GONE);
			} else
				slideDownSwitch(pic1,pic2);
			
			pic3.setVisibility(View.GONE);
			pic4.setVisibility(View.GONE);
			button.setVisibility(View.GONE);
			arrowDown.setVisibility(View.VISIBLE);
			break;
			
		case 1:
			if (direction)
				slideUpSwitch(pic2,pic1);
			else
				slideDownSwitch(pic2,pic3);
			
			pic3.setVisibility(View.GONE);
			pic4.setVisibility(View.GONE);
			button.setVisibility(View.GONE);
			arrowDown.setVisibility(View.VISIBLE);

			break;
			
		case 2:
			pic1.setVisibility(View.GONE);
			
			if (direction)
				slideUpSwitch(pic3,pic2);
			else
				slideDownSwitch(pic3,pic4);

			pic4.setVisibility(View.GONE);
			button.setVisibility(View.GONE);
			arrowDown.setVisibility(View.VISIBLE);
			break;
			
		case 3:
			pic1.setVisibility(View.GONE);
			pic2.setVisibility(View.GONE);
			
			if (direction) {
				slideUpSwitch(pic4,pic3);
			} else {
				pic3.setVisibility(View.GONE);
				pic4.setVisibility(View.VISIBLE);
			}
			
			// Only the last page shows the button; the arrow is hidden and focus moves to the
			// button so the OK key can press it.
			button.setVisibility(View.VISIBLE);
			arrowDown.setVisibility(View.GONE);
			button.requestFocus();
			
			break;
		}
	}
	
	
	/**
	 * 向上滑动切换
	 */
	private void slideUpSwitch(View view1,View view2) {
		// A null view is skipped; view2 starts its exit animation and is then set GONE.
		if (view1 != null) {
			view1.setVisibility(View.VISIBLE);
			view1.startAnimation(showUpAnim);
		}
		
		if (view2 != null) {
			view2.startAnimation(hideUpAnim);
			view2.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 向下滑动切换
	 */
	private void slideDownSwitch(View view1,View view2) {
		
		// Same steps as slideUpSwitch but with the down animations, for moving back a page.
		if (view1 != null) {
			view1.setVisibility(View.VISIBLE);
			view1.startAnimation(showDownAnim);
		}
		
		if (view2 != null) {
			view2.startAnimation(hideDownAnim);
			view2.setVisibility(View.GONE);
		}
	}

	@Override
	protected void doSelf() {
		
		// 更新指示点
		updateDots(currentIndex);
		
		// 更新当前页
		showPage(currentIndex, true);

		// 加载动画
		showUpAnim = AnimationUtils.loadAnimation(this, R.anim.guide_show_up);
		hideUpAnim = AnimationUtils.loadAnimation(this, R.anim.guide_hide_up);
		
		showDownAnim = AnimationUtils.loadAnimation(this, R.anim.guide_show_down);
		hideDownAnim = AnimationUtils.loadAnimation(this, R.anim.guide_hide_down);

		//是否为第一次引导
		AppPreferences.getInstance().setFirstLoading(false);

	}

	@Override
	protected void initListener() {
		button.setOnClickListener(this);
	}

	@Override
	protected void initSelfView() {
		dot1 = (TextView) findViewById(R.id.tv_dot_1);
		dot2 = (TextView) findViewById(R.id.tv_dot_2);
		dot3 = (TextView) findViewById(R.id.tv_dot_3);
		dot4 = (TextView) findViewById(R.id.tv_dot_4);
		
		pic1 = (ImageView) findViewById(R.id.iv_pic_1);
		pic2 = (ImageView) findViewById(R.id.iv_pic_2);
		pic3 = (ImageView) findViewById(R.id.iv_pic_3);
		pic4 = (ImageView) findViewById(R.id.iv_pic_4);
		
		arrowDown = (ImageView) findViewById(R.id.iv_arrow_down);
		
		button = (MetroView) findViewById(R.id.btn);
	}

	@Override
	protected void loadXML() {
		setContentView(R.layout.activity_guide_new);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn:
			// Finishing removes the guide from the back stack, so Back from MainActivity does not
			// return here.
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		Runtime.getRuntime().gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandle = false;
		switch (keyCode) {
		// Back returns false without calling super.onKeyDown, so the base key handling is skipped
		// for it.
		case KeyEvent.KEYCODE_BACK:
			break;
		default:
			// Pages change only on ACTION_DOWN; every key other than Back still reaches super, and
			// its result is returned.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_UP:
					// 到达第一页不响应
					if (currentIndex > 0) {
						currentIndex--;
						// 更新指示点
						updateDots(currentIndex);
						showPage(currentIndex, false);
					}
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					// 到达最后一页不响应
					if (currentIndex < 3) {
						currentIndex++;
						updateDots(currentIndex);
						showPage(currentIndex, true);
					}
					break;
				}
			}
			isHandle = super.onKeyDown(keyCode, event);
			break;
		}
		return isHandle;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = event.getX();
			touchDownY = event.getY();
		}
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			touchUpX = event.getX();
			touchUpY = event.getY();

			// 手指上下滑动
			if (touchDownY - touchUpY > 50) {
				// 滑到最下面不响应
				if (currentIndex < 3) {
					currentIndex++;
					updateDots(currentIndex);
					showPage(currentIndex, true);
				}
			} else if (touchUpY - touchDownY > 50) {
				// 到达第一页不响应
				if (currentIndex > 0) {
					currentIndex--;
					// 更新指示点
					updateDots(currentIndex);
					showPage(currentIndex, false);
				}
			} 
			// 手指左右滑动
			else if (touchDownX - touchUpX > 50) {

			} else if (touchUpX - touchDownX > 50) {
				
			}
		}
		
		return super.onTouchEvent(event);
	}

}
