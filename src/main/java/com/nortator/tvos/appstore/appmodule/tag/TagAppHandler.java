/*
 * Turns the activity's message codes into grid updates on the UI thread that created it. Callbacks
 * and the activity post the codes, and each case reads the activity's package-private fields
 * directly. Show rebuilds the adapter from tagData, pause and scroll act on the existing adapter,
 * and append adds the latest page.
 */
package com.nortator.tvos.appstore.appmodule.tag;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.appmodule.tag.adapter.TagAppAdapter;

import java.util.ArrayList;

final class TagAppHandler extends Handler {

    final TagAppActivity activity;

    TagAppHandler(TagAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 显示第一页列表
            case 9123:
                // With no entity or no app list the grid is hidden; the indicator below still runs
                // and blanks itself when totalCount is 0.
                if (activity.tagData == null || activity.tagData.getData() == null) {
                    activity.appRecyclerView.setVisibility(View.GONE);
                } else {
                    // The list is copied before padding, so whatever padAppDetailsList changes
                    // does not touch the list held by tagData and dataCache.
                    activity.appDetails = new ArrayList<>();
                    activity.appDetails.addAll(activity.tagData.getData());
                    final int padCount = CommonUtils.padAppDetailsList(activity.appDetails);
                    // Each first-page display replaces any previous adapter, which starts from the
                    // current sort, page counts and pad count.
                    activity.appAdapter = new TagAppAdapter(activity.Context, activity.appDetails, padCount, activity.sortType, activity.currentPage, activity.totalPages);
                    activity.appAdapter.setItemListener(activity);
                    activity.appAdapter.setLoadMoreListener(activity);
                    activity.appRecyclerView.setAdapter(activity.appAdapter);
                    activity.appRecyclerView.setVisibility(View.VISIBLE);
                    if (activity.focusState != -1) {
                        activity.appAdapter.highlightItem(activity.selectedPosition, 100);
                    }
                }
                activity.updatePageIndicator();
                break;
            // 页面暂停
            case 9124:
                if (activity.appAdapter != null) {
                    activity.appAdapter.setIconsDisabled(true);
                    activity.appAdapter.notifyDataSetChanged();
                }
                break;
            // 焦点移回列表
            case 9125:
                if (activity.appAdapter != null) {
                    activity.appAdapter.highlightItem(activity.selectedPosition, 100);
                }
                break;
            // 追加下一页数据
            case 9126:

                // An append that comes before any adapter exists, or that carries a null entity,
                // is skipped.
                if (activity.appAdapter != null && activity.tagData != null) {
                    if (activity.tagData.getData() != null) {
                        String message = "addMoreData===================" + activity.tagData.getData().size();
                        LogUtil.debug();
                    }
                    // onComplete has already advanced currentPage, so it names the page being
                    // appended.
                    activity.appAdapter.appendData(activity.tagData.getData(), activity.currentPage);
                    // Focus is parked on hideView unless a sort tab holds it (focusState -1).
                    if (activity.focusState != -1) {
                        activity.hideView.setFocusable(true);
                        activity.hideView.setFocusableInTouchMode(true);
                        activity.hideView.requestFocus();
                    }
                    // The redraw is posted only when the grid is idle and runs after this message
                    // returns; during a scroll the data is appended without it.
                    if (activity.appRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        activity.handler.post(new TagAppRefreshRunnable(activity));
                    }
                }
                break;

        }
    }
}
