/*
 * Handles the rank-list HTTP response for AppRankActivity by reading and writing the activity's
 * fields directly. On success it takes the apps of the first ranking group, caches them and
 * signals the activity's handler. On failure it signals the handler and shows a reload dialog
 * whose listener can retry or close the activity.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListItemModel;
import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

final class AppRankActivityCallback                           extends
		RequestHttpCallback<RankListModel> {
	final AppRankActivity activity;

	AppRankActivityCallback(AppRankActivity paramAppRankActivity,
			Context paramContext, Type paramType) {
		super(paramContext, paramType);
		this.activity = paramAppRankActivity;
	}

	@Override
	public final void onFailure(String paramString1, int paramInt,
			String paramString2) {
		this.activity.handler.sendEmptyMessage(4002);
		if (this.activity != null) {
			ReloadDialog reloadDialog = ReloadDialog.create(this.activity,
					paramString1, new AppRankActivityErrorListener(this));
			// show() is wrapped because showing a dialog can throw, for instance once the activity
			// window is gone; the exception is only printed.
			try {
				reloadDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void responseSuccess(
			IResponse<RankListModel> paramResponse) {
		// Responses arriving after the activity started finishing are dropped.
		if ((!this.activity.isFinishing()) && (paramResponse != null)) {
			RankListModel rankListModel = paramResponse
					.getEntity();
			if ((rankListModel != null)
					&& (rankListModel.getItems() != null)
					&& (rankListModel.getItems().size() > 0)
					&& (rankListModel.getItems().get(0) != null))
				this.activity.dataList = ((RankListItemModel) rankListModel
						.getItems().get(0)).getApps();
			// The cache key joins the three selectors with "+", so category 5, rankType 1 and
			// sortType 0 give "5+1+0". When the first group is missing, dataList keeps its earlier
			// value and that value is stored under this key.
			this.activity.dataCache.put(String
					.valueOf(this.activity.category)
					+ "+"
					+ String.valueOf(this.activity.rankType)
					+ "+"
					+ String.valueOf(this.activity.sortType),
					this.activity.dataList);
			this.activity.handler.sendEmptyMessage(4001);
			// Message 4001 is posted at once and 4002 half a second later; failure posts 4002
			// straight away.
			this.activity.handler.sendEmptyMessageDelayed(4002, 500L);
		}
	}
}
