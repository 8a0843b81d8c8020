/*
 * Base fragment that turns three separate signals (view created, resume/pause and the user-visible
 * hint that pagers set) into one onShow/onHide pair that fires only on a real change. For six
 * main-page fragment types it also reports page start and end to analytics, and uses the paused
 * flag so that a pause followed by a hide, or a resume after a pause, is counted once. On attach
 * it registers with the host as a control-mode listener and unregisters on detach, so the host
 * must be a BaseActivity or the cast in onAttach fails.
 */
package com.nortator.tvos.appstore.application.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.appmodule.app.FindAppFragment;
import com.nortator.tvos.appstore.appmodule.game.GameFragment;
import com.nortator.tvos.appstore.appmodule.good.FineFragment;
import com.nortator.tvos.appstore.appmodule.myapp.MyFragment;
import com.nortator.tvos.appstore.appmodule.ranklist.RankListFragment;
import com.nortator.tvos.appstore.appmodule.vedio.WatchTvFragment;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

/**
 * Application中使用的Fragment的父类
 */
public abstract class BaseFragment extends Fragment implements
		View.OnClickListener, ControlModeChangeListener {

	private DialogFragment loadingDialog;

	protected abstract void doSelf();

	protected abstract void initListener();

	protected abstract void initSelfView(View contentView);

	public abstract void onClickEvent(View v);

	private BaseActivity activity;

	/**
	 * @Fields shown : 该Fragment是否已经显示给用户
	 */
	private boolean shown = false;

	/**
	 * @Fields viewCreated : 该Fragment是否已经绘制好
	 */
	private boolean viewCreated = false;

	private boolean prepared = false;

	/**
	 * @Fields userVisible : 用户当前可见的是否是该Fragment
	 */
	private boolean userVisible = false;

	public void onShow() {

	}

	public void onHide() {
	}

	/**
	 * 生命周期方法
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set before the hooks run, so a visibility hint that arrives later can fire onShow.
		viewCreated = true;
		initSelfView(getView());
		initListener();
		doSelf();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept until onDetach so the same instance can be unregistered there.
		this.activity = (BaseActivity) activity;
		this.activity.registerControlModeChangListener(this);
	}

	public void onClick(View v) {
		onClickEvent(v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void onDestroy() {
		if (loadingDialog != null) {
			try {
				// Allowing state loss avoids the IllegalStateException a plain dismiss throws
				// after state is saved; any other failure is only logged.
				loadingDialog.dismissAllowingStateLoss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	public void onDestroyView() {
		super.onDestroyView();
		viewCreated = false;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		activity.unRegisterControlModeChangListener(this);
		activity = null;
	}

	@Override
	public final void onControlModeChanged(int controlMode) {

	}

	@Override
	public void onPause() {
		super.onPause();
		// Only a fragment the user can currently see is hidden on pause; a fragment in a
		// background pager page was already hidden by setUserVisibleHint.
		if (userVisible && shown) {
			shown = false;
			onHide();
		}
		// 主页面统计
		if ((this instanceof FineFragment || this instanceof RankListFragment
				|| this instanceof WatchTvFragment
				|| this instanceof FindAppFragment
				|| this instanceof GameFragment || this instanceof MyFragment)
				&& userVisible) {
			String simpleName = getClass().getSimpleName();
			MobclickAgent.onPageEnd(simpleName);
			try {
				Statis.onPageEnd(simpleName);
			} catch (Throwable t) {
				t.printStackTrace();
			}

		}

		// Read by onResume and setUserVisibleHint to avoid counting a page start or end twice.
		paused = true;
	}

	private boolean paused = false;

	@Override
	public void onResume() {
		super.onResume();
		// Covers a fragment shown directly or resumed while already the visible page, where no
		// visibility hint fires again.
		if (!shown && getUserVisibleHint()) {
			shown = true;
			onShow();
		}
		// 主页面统计
		if ((this instanceof FineFragment || this instanceof RankListFragment
				|| this instanceof WatchTvFragment
				|| this instanceof FindAppFragment
				|| this instanceof GameFragment || this instanceof MyFragment)
				&& userVisible && paused) {
			String simpleName = getClass().getSimpleName();
			MobclickAgent.onPageStart(simpleName);
			try {
				Statis.onPageStart(simpleName);
			} catch (Throwable t) {
				t.printStackTrace();
			}

		}

		paused = false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Previous value decides whether a page end is owed when the fragment becomes invisible.
		boolean wasVisible = userVisible;
		userVisible = isVisibleToUser;
		if (isVisibleToUser) {
			// Before the view exists, onShow is put off until onResume.
			if (!shown && viewCreated) {
				shown = true;
				onShow();
			}
			// 主页面统计
			if ((this instanceof FineFragment
					|| this instanceof RankListFragment
					|| this instanceof WatchTvFragment
					|| this instanceof FindAppFragment
					|| this instanceof GameFragment || this instanceof MyFragment)) {
				String simpleName = getClass().getSimpleName();
				MobclickAgent.onPageStart(simpleName);
				try {
					Statis.onPageStart(simpleName);
				} catch (Throwable t) {
					t.printStackTrace();
				}

			}
		} else {
			if (shown) {
				shown = false;
				onHide();
			}
			// 主页面统计
			if ((this instanceof FineFragment
					|| this instanceof RankListFragment
					|| this instanceof WatchTvFragment
					|| this instanceof FindAppFragment
					|| this instanceof GameFragment || this instanceof MyFragment)
					&& wasVisible && !paused) {
				String simpleName = getClass().getSimpleName();
				MobclickAgent.onPageEnd(simpleName);
				try {
					Statis.onPageEnd(simpleName);
				} catch (Throwable t) {
					t.printStackTrace();
				}

			}
		}
	}
}
