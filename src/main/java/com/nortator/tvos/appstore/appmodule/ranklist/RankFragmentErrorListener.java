/*
 * Reload dialog buttons for a failed RankFragment request. Back finishes the host activity, and
 * the left button calls requestRankList again with the failed call's tab, page and column. Both do
 * nothing once the fragment is detached.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class RankFragmentErrorListener                                implements BackPressListener
{
	final RankFragmentCallback callback;

	RankFragmentErrorListener(RankFragmentCallback paramRankFragmentCallback)
	{
		this.callback = paramRankFragmentCallback;
	}

	@Override
	public final void onBackPress()
	{
		if (this.callback.fragment.getActivity() != null)
			this.callback.fragment.getActivity().finish();
	}

	@Override
	public final void onLeftClickListenEvent() 
	{
		if (this.callback.fragment.getActivity() != null)
			this.callback.fragment.requestRankList(this.callback.tabIndex, this.callback.pageIndex, this.callback.columnIndex);
	}
}
