/*
 * Fragment holding three rank lists side by side, each built from a title icon, a MetroGridView
 * and an OffsetScrollView. onShow requests page currentPage+1 of the rank list through RequestDao,
 * and the results go to an AppRankFragmentCallback that holds this fragment. Two local broadcast
 * receivers, registered in doSelf and unregistered in onDestroy, react to the skip left/right and
 * skip down actions. The scroll listeners and receivers reach back into the fragment through its
 * package-visible fields and its focus and offset helpers.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseFragment;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.callback.PageChangeListener;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.MetroGridView;
import com.nortator.tvos.appstore.widget.OffsetScrollView;

/**
 * 排行榜页面，包含三个榜单列表
 */
public class AppRankFragment extends BaseFragment implements View.OnGenericMotionListener {

	PageChangeListener callback;
	private AsyncImageView iconOne;
	private AsyncImageView iconTwo;
	private AsyncImageView iconThr;

	/**
	 * Item offsets added to an index before focusing a grid item, and subtracted from
	 * scrollPosition in getOffsetOne and getOffsetTwo.
	 */
	int offsetOne = 0;
	private OffsetScrollView scrollOne;
	MetroGridView gridOne;
	RankListItemAdapter helperOne;

	int offsetTwo = 0;
	private OffsetScrollView scrollTwo;
	MetroGridView gridTwo;
	RankListItemAdapter helperTwo;

	private OffsetScrollView scrollThr;
	MetroGridView gridThr;
	RankListItemAdapter helperThr;
	
	int pageIndex;
	int scrollPosition = 0;
	int currentPage = 0;
	
	private AppRankFragmentReloadReceiver skipDownReceiver;
	private AppRankFragmentSwitchReceiver skipRightReceiver;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host activity must implement PageChangeListener; otherwise this cast throws
		// ClassCastException while attaching.
		callback = (PageChangeListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_rank, container, false);
		return view;
	}

	@Override
	protected final void initListener()
	{
		// Needs the views found in initSelfView. Only scrollOne and scrollThr get state listeners,
		// while all three get the motion listener that swallows scroll events.
		scrollOne.setStateListener(new AppRankMCounterListener(this));
		scrollThr.setStateListener(new AppRankNCounterListener(this));
		scrollOne.setOnGenericMotionListener(this);
        scrollTwo.setOnGenericMotionListener(this);
        scrollThr.setOnGenericMotionListener(this);
	}

	@Override
	protected final void initSelfView(View view) {
		iconOne = (AsyncImageView) view.findViewById(R.id.iv_toptitle_icon_one);
		gridOne = (MetroGridView) view.findViewById(R.id.mg_fragment_ranklist_frame_one);
		scrollOne = (OffsetScrollView) view.findViewById(R.id.offscroll_fragment_ranklist_one);

		iconTwo = (AsyncImageView) view.findViewById(R.id.iv_toptitle_icon_two);
		gridTwo = (MetroGridView) view.findViewById(R.id.mg_fragment_ranklist_frame_two);
		scrollTwo = (OffsetScrollView) view.findViewById(R.id.offscroll_fragment_ranklist_two);
				
		iconThr = (AsyncImageView) view.findViewById(R.id.iv_toptitle_icon_thr);
		gridThr = (MetroGridView) view.findViewById(R.id.mg_fragment_ranklist_frame_thr);
		scrollThr = (OffsetScrollView) view.findViewById(R.id.offscroll_fragment_ranklist_thr);
	}

	@Override
	protected final void doSelf() {
		// 注册左右状态改变广播
		skipRightReceiver = new AppRankFragmentSwitchReceiver(this);
		// One receiver handles both the right and left skip actions, and a second handles skip
		// down. Both are registered with LocalBroadcastManager, so only broadcasts sent inside
		// this app's process reach them.
		IntentFilter filterFrameChange = new IntentFilter();
		filterFrameChange.addAction("com.nortator.tvos.appstore.skip.right");
		filterFrameChange.addAction("com.nortator.tvos.appstore.skip.left");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(skipRightReceiver, filterFrameChange);
		// 注册刷新当前页广播
		skipDownReceiver = new AppRankFragmentReloadReceiver(this);
		IntentFilter filterLoading = new IntentFilter();
		filterLoading.addAction("com.nortator.tvos.appstore.skip.down");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(skipDownReceiver, filterLoading);

	}
	
	public final void focusGridOne(int index) {
		// Focus goes to the item at offsetOne + index, e.g. offset 4 and index 1 focus item 5; a
		// missing grid or item is skipped.
		if (gridOne != null  && gridOne.getItemView(offsetOne+index) != null) {
			gridOne.getItemView(offsetOne+index).requestFocus();
		}
	}
	
	public final void focusGridThr(int index) {
		// The third grid is indexed with offsetTwo added to index.
		if (gridThr != null  && gridThr.getItemView(offsetTwo+index) != null) {
			gridThr.getItemView(offsetTwo+index).requestFocus();
		}
	}
	
	public final int getOffsetOne(){
		// Distance of scrollPosition past the offset, clamped at 0: scrollPosition 7 with offset 5
		// gives 2, and scrollPosition 3 gives 0.
		return (scrollPosition-offsetOne) >= 0 ? (scrollPosition-offsetOne) : 0;
	}
	public final int getOffsetTwo(){
		return (scrollPosition-offsetTwo) >= 0 ? (scrollPosition-offsetTwo) : 0;
	}

	@Override
	public final void onClickEvent(View v) {
		
	}
	
	@Override
	public void onDestroy() {
		// Each receiver is unregistered in its own try, so a failure with the first still lets the
		// second be removed. A field is cleared only when its unregister succeeds.
		if (skipRightReceiver != null) {
			try {
				LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(skipRightReceiver);
				skipRightReceiver = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (skipDownReceiver != null) {
			try {
				LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(skipDownReceiver);
				skipDownReceiver = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}
	
	/**
	 * 加载数据
	 */
	@Override
	public final void onShow() {
		super.onShow();
		// No request is sent once the fragment is detached, since getActivity() returns null then.
		if(getActivity() != null ){
			RequestDao.getRankListRequest(getActivity(), currentPage+1, new AppRankFragmentCallback(this, getActivity(),  new AppRankFragmentResponseType(this).getType()));
		}
	}

	@Override
	public boolean onGenericMotion(View v, MotionEvent event)
    {
		// Generic ACTION_SCROLL events, such as a mouse wheel, are consumed by returning true so
		// the scroll views do not scroll from them; all other motion events return false.
		switch(event.getAction()){
        case MotionEvent.ACTION_SCROLL:
        	event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            return true;
		}
            return false;
}

}
