/*
 * Fills AppRankFragment's three rank grids from one HTTP response. Groups 0, 1 and 2 of the
 * response each become a RankListItemAdapter with tab type 1, 2 or 3, set on gridOne, gridTwo and
 * gridThr. Failures are ignored and leave the grids as they were.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListItemModel;
import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListModel;

import java.lang.reflect.Type;
import java.util.List;

final class AppRankFragmentCallback                           extends
		RequestHttpCallback<RankListModel> {
	final AppRankFragment fragment;

	AppRankFragmentCallback(AppRankFragment paramAppRankFragment,
			Context paramContext, Type paramType) {
		super(paramContext, paramType);
		this.fragment = paramAppRankFragment;
	}

	@Override
	public final void onFailure(String paramString1, int paramInt,
			String paramString2) {
	}

	@Override
	public final void responseSuccess(
			IResponse<RankListModel> paramResponse) {
		// Nothing is done once the fragment is detached, that is when getActivity() is null, or
		// when the body is missing.
		if ((this.fragment.getActivity() != null) && (paramResponse != null)
				&& (paramResponse.getEntity() != null)) {
			List<RankListItemModel> localList = paramResponse.getEntity()
					.getItems();
			// Each grid is filled only if its group exists. A response with two groups fills the
			// first two grids and leaves the third with whatever adapter it had before.
			if ((localList != null) && (localList.size() > 0)) {
				this.fragment.helperOne = new RankListItemAdapter(
						this.fragment, this.fragment.getActivity(),
						localList.get(0).getApps(), 1);
				this.fragment.gridOne.setAdapter(this.fragment.helperOne);
			}
			if ((localList != null) && (localList.size() >= 2)) {
				this.fragment.helperTwo = new RankListItemAdapter(
						this.fragment, this.fragment.getActivity(),
						localList.get(1).getApps(), 2);
				this.fragment.gridTwo.setAdapter(this.fragment.helperTwo);
			}
			if ((localList != null) && (localList.size() >= 3)) {
				this.fragment.helperThr = new RankListItemAdapter(
						this.fragment, this.fragment.getActivity(),
						localList.get(2).getApps(), 3);
				this.fragment.gridThr.setAdapter(this.fragment.helperThr);
			}
		}
	}
}
