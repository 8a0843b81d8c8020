/*
 * Click handler for one rank row. It opens DetailActivity with the row's package name and
 * "from_rank" as its source, then records a u_rank_click event with MobclickAgent and with Statis.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.content.Intent;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListAppModel;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

final class RankItemClickListener2
implements View.OnClickListener
{
	final RankListItemAdapter adapter;
	final int position;

	RankItemClickListener2(RankListItemAdapter paramRankListItemAdapter, int paramInt)
	{
		this.adapter = paramRankListItemAdapter;
		this.position = paramInt;
	}
	
	@Override
	public final void onClick(View paramView) 
	{
		Intent localIntent = new Intent(this.adapter.fragment.getActivity(), DetailActivity.class);
		// The position is fixed when getView binds the row, but apps is read at click time, so the
		// list must still hold that index.
		localIntent.putExtra("pkg", ((RankListAppModel)this.adapter.apps.get(this.position)).getPkg());
		localIntent.putExtra("from", "from_rank");
		this.adapter.fragment.startActivity(localIntent);
        MobclickAgent.onEvent(this.adapter.fragment.getActivity(), "u_rank_click");
        // The Statis call is wrapped so any Throwable from it, errors included, is only printed
        // and the click still completes.
        try {
			Statis.onEvent("u_rank_click");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
