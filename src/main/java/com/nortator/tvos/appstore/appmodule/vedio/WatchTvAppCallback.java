/*
 * Handles the home data response for WatchTvFragment. Success stores the GoodAppModel as homeModel
 * and posts 2001 to uiHandler. Failure shows a ReloadDialog whose listener either finishes the
 * host activity or reloads the home data. Every path dismisses the progress dialog.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.good.model.GoodAppModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

/**
 * 影视主页数据加载回调
 *
 */
final class WatchTvAppCallback extends RequestHttpCallback<GoodAppModel> {
	// 所属的WatchTvFragment，用于回调时更新数据
	final WatchTvFragment fragment;

	/**
	 * 构造函数
	 *
	 * @param fragment 所属的WatchTvFragment
	 * @param context  上下文
	 * @param type     响应数据类型
	 */
	WatchTvAppCallback(WatchTvFragment fragment, Context context, Type type) {
		super(context, type);
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(String errmsg, int errno, String erryype) {
		dismissProgressDialog();
		// Liveness is checked through getActivity, which returns null once the fragment is
		// detached, because the dialog needs a live activity.
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		ReloadDialog dialog = ReloadDialog.create(fragment.getActivity(),
				errmsg, new WatchTvDialogListener(this));
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void responseSuccess(IResponse<GoodAppModel> result) {
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && result != null) {
			fragment.homeModel = result.getEntity();
			fragment.uiHandler.sendEmptyMessage(2001);
		}
		dismissProgressDialog();
	}
}
