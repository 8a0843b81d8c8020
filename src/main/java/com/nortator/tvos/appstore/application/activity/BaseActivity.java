/*
 * Base activity that tracks whether the user is driving the screen by touch or mouse or by keys,
 * and tells registered listeners when that mode flips. The mode lives in a static field shared by
 * every BaseActivity and in a per-instance copy, so a switch in one screen carries into screens
 * created later. onCreate adds the activity to the application-wide list and then runs four
 * abstract hooks in a fixed order. onResume and onPause report time and page start/end, named by
 * the concrete class, to two analytics libraries.
 */
package com.nortator.tvos.appstore.application.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.widget.NetworkRetryDialog;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener {
	private DialogFragment dialogFragment;
	/**
	 * Per-activity copy of the mode; onCreate re-reads the static value so a switch made in
	 * another activity since construction is picked up.
	 */
	private int mControlMode = gobalControlMode;
	/**
	 * Shared by all BaseActivity instances; starts in key mode.
	 */
	private static int gobalControlMode = BaseActivity.CONTROL_MODE_KEY;
	private List<SceneCodeListener> mSceneCodeListeners;
	private List<ControlModeChangeListener> mControlModeChangListeners;
	private Context mContext;
	public final static int CONTROL_MODE_TOUCH = 0;
	public final static int CONTROL_MODE_KEY = 1;
	protected final static int SUCCEED = -111;

	/**
	 * 是否是分页的Activity
	 */
	private boolean pageable = false;
	public NetworkRetryDialog dialog;

	public BaseActivity() {
		mControlModeChangListeners = new LinkedList<ControlModeChangeListener>();
		mSceneCodeListeners = new LinkedList<SceneCodeListener>();
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		// Only wheel scrolling switches to touch mode here, and the event still reaches super so
		// the scroll is handled too.
		switch (ev.getAction()) {
		// 鼠标滚轮
		case MotionEvent.ACTION_SCROLL:
			if (mControlMode == CONTROL_MODE_KEY) {
				gobalControlMode = CONTROL_MODE_TOUCH;
				mControlMode = CONTROL_MODE_TOUCH;
				onControlModeChanged(gobalControlMode);
				LogUtil.e();
			}
			break;
		}
		return super.dispatchGenericMotionEvent(ev);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is excluded so it works without first switching mode; any other key in touch mode
		// only switches to key mode. For example, pressing DPAD_DOWN after a touch is consumed and
		// moves no focus, and the next DPAD_DOWN is dispatched normally.
		if (mControlMode == CONTROL_MODE_TOUCH
				&& event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			gobalControlMode = CONTROL_MODE_KEY;
			mControlMode = CONTROL_MODE_KEY;
			onControlModeChanged(gobalControlMode);
			LogUtil.e();

			// 切换模式时消费该按键
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public boolean dispatchSceneEvent(int sceneCode, String st_arg0,
			String st_arg1) {
		// Listeners are asked in registration order, and the first that returns true stops the
		// loop and marks the event handled; with no listeners the result is false.
		for (SceneCodeListener sceneCodeListener : mSceneCodeListeners) {
			if (sceneCodeListener.onSceneCode()) {
				return true;
			}
		}
		return false;

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch while in key mode switches to touch mode, but unlike the key path the event is
		// not consumed and still goes to super.
		if (mControlMode == CONTROL_MODE_KEY) {
			gobalControlMode = CONTROL_MODE_TOUCH;
			mControlMode = CONTROL_MODE_TOUCH;
			onControlModeChanged(gobalControlMode);
			LogUtil.e();
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Template order that subclasses rely on: load the layout, bind views, attach listeners, then
	 * run screen-specific work.
	 */
	private void baseInit() {
		loadXML();
		initSelfView();
		initListener();
		doSelf();
	}

	protected abstract void doSelf();

	protected abstract void initListener();

	protected abstract void initSelfView();

	public boolean isInTouchMode() {
		return mControlMode == CONTROL_MODE_TOUCH;
	}

	protected abstract void loadXML();

	public void makePageable() {
		pageable = true;
	}

	public void onClick(final View v) {
		onClickEvent(v);
	}

	public abstract void onClickEvent(View v);

	public void onControlModeChanged(final int controlMode) {
		for (ControlModeChangeListener listener : mControlModeChangListeners) {
			// Each listener receives the static shared mode, which every caller in this class has
			// just set to the new value.
			listener.onControlModeChanged(gobalControlMode);
		}
	}

	/** 生命周期相关方法 */
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before baseInit runs the subclass hooks, because a window feature can only be
		// requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Paired with the removal in onDestroy so the application list only holds activities that
		// have not been destroyed.
		AndroidApplication.activities.add(this);
		mControlMode = gobalControlMode;
		mContext = this;
		baseInit();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AndroidApplication.activities.remove(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * @Title: onPause
	 * @Description: 统计Pause的时间
	 * @return void 返回类型
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Each Statis call is wrapped separately so a failure there is only logged and does not
		// stop the Umeng call that follows or break the lifecycle.
		try {
			Statis.onPause(this);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		String simpleName = getClass().getSimpleName();
		MobclickAgent.onPageEnd(simpleName);
		try {
			Statis.onPageEnd(simpleName);
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	/**
	 * @Title: onResume
	 * @Description: 统计Resume的时间
	 * @return void 返回类型
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		try {
			Statis.onResume(this);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		String simpleName = getClass().getSimpleName();
		MobclickAgent.onPageStart(simpleName);
		try {
			Statis.onPageStart(simpleName);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public boolean onSceneEvent(int sceneCode, String st_arg0, String st_arg1) {

		return false;

	}

	public boolean onSceneItemSelected(int pos, int sceneCode) {

		return false;

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/** API相关方法 */

	public void registerControlModeChangListener(
			final ControlModeChangeListener controlModeChangeListener) {
		mControlModeChangListeners.add(controlModeChangeListener);
	}

	public void registerSceneCodeListener(final SceneCodeListener listener) {
		mSceneCodeListeners.add(listener);
	}

	/**
	 * Both branches request FEATURE_NO_TITLE, which Android only accepts before the content view
	 * is set, so call this before the layout is loaded.
	 */
	public void setFullScreen(final boolean fullscreen) {
		if (fullscreen) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}

	public void showToast(final int resid) {
		// 0 and 1 are Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
		Toast.makeText(this, resid, 0).show();
	}

	public void showToast(final String text) {
		Toast.makeText(this, text, 0).show();
	}

	public void showToastLong(final int resid) {
		Toast.makeText(this, resid, 1).show();
	}

	public void showToastLong(final String text) {
		Toast.makeText(this, text, 1).show();
	}

	/**
	 * 翻到下一页，默认不处理
	 * 
	 * @return 默认返回false
	 */
	public boolean toNextPage() {
		return false;
	}

	/**
	 * 翻到上一页，默认不处理
	 * 
	 * @return 默认返回false
	 */
	public boolean toPerviousPage() {
		return false;
	}

	public void unRegisterControlModeChangListener(
			final ControlModeChangeListener controlModeChangeListener) {

		mControlModeChangListeners.remove(controlModeChangeListener);
	}

	public void unRegisterSceneCodeListener(final SceneCodeListener listener) {
		mSceneCodeListeners.remove(listener);
	}
}
