/*
 * Answers one rank-list request of RankFragment and keeps the tab, page and column it was made
 * with, so a retry can repeat the same call. On success, the apps of the first group go to
 * videoRanks, appRanks or gameRanks for tab 1, 2 or 3. The matching message 6001, 6002 or 6003 is
 * then posted to the fragment's handler, which draws the list. On failure, a reload dialog offers
 * to reissue the request.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListItemModel;
import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;
import java.util.List;

final class RankFragmentCallback                                         
extends RequestHttpCallback<RankListModel>
{
	final RankFragment fragment;
	final int tabIndex;
	final int pageIndex;
	final int columnIndex;

	RankFragmentCallback(RankFragment paramRankFragment, Context paramContext, Type paramType, int paramInt1, int paramInt2, int paramInt3)
	{
		super(paramContext, paramType);
		this.fragment = paramRankFragment;
		this.tabIndex = paramInt1;
		this.pageIndex = paramInt2;
		this.columnIndex = paramInt3;
	}

	@Override
	public final void onFailure(String paramString1, int paramInt, String paramString2) 
	{
		if (this.fragment.getActivity() != null) 
		{
			ReloadDialog reloadDialog = ReloadDialog.create(this.fragment.getActivity(), paramString1,  new RankFragmentErrorListener(this));
					try {
						reloadDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
		}
	}

	@Override
	public final void responseSuccess(IResponse<RankListModel> paramResponse)
	{	
		// Results that arrive after the fragment is detached or its activity is finishing are
		// dropped without drawing anything.
		if ((this.fragment.getActivity() != null) && (!this.fragment.getActivity().isFinishing()) && (paramResponse != null))
		{
			RankListModel rankListModel = paramResponse.getEntity();
			if (rankListModel == null)
				return;

			List<RankListItemModel> itemModelList = rankListModel.getItems();
			if ((itemModelList != null) && (itemModelList.size() > 0))
			{
				switch (this.tabIndex)
				{
				case 1:
					this.fragment.videoRanks = itemModelList.get(0).getApps();
					this.fragment.handler.sendEmptyMessage(6001);
					break;
					
				case 2:
					this.fragment.appRanks = itemModelList.get(0).getApps();
					this.fragment.handler.sendEmptyMessage(6002);
					break;
				
				case 3:
					this.fragment.gameRanks = itemModelList.get(0).getApps();
					this.fragment.handler.sendEmptyMessage(6003);
					break;

				// Any other tab index stores nothing and posts no message.
				default:
					break;

				}
				
			}
		}
	}
}
