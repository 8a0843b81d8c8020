/*
 * Runs the UI updates for AppCategoryActivity, switched on message codes. 5500 rebuilds the grid
 * from categoryAppModel, 5501 builds the sub-category buttons and 5502 loads a sub-category. 5503
 * and 5504 change icon loading and highlighting, and 5505 appends a page. It reads and writes the
 * activity's package-private fields directly, so each case relies on the activity setting them
 * first, for example categoryAppModel and the paging counters before 5500 or 5505.
 */
package com.nortator.tvos.appstore.appmodule.category;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.appmodule.category.adapter.CategoryAppAdapter;
import com.nortator.tvos.appstore.appmodule.category.model.CategoryInfo;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.callback.CompleteListener;
import com.nortator.tvos.appstore.config.RequestCodes;
import com.nortator.tvos.appstore.widget.SelectMetroView;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.ArrayList;

final class CategoryMessageHandler extends Handler {

    /**
     * Strong reference to the screen; the activity removes its queued messages in onDestroy.
     */
    final AppCategoryActivity activity;

    CategoryMessageHandler(AppCategoryActivity appCategoryActivity) {
        activity = appCategoryActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 5500:
                // Each rebuild makes a fresh list copy and a new adapter. The count returned by
                // CommonUtils.padAppDetailsList is passed to the adapter with the paging state.
                if (activity.categoryAppModel != null) {
                    activity.appDetailsList = new ArrayList<AppDetailsModel>();
                    activity.appDetailsList.addAll(activity.categoryAppModel.getData());
                    int count = CommonUtils.padAppDetailsList(activity.appDetailsList);
                    activity.adapter = new CategoryAppAdapter(activity, activity.appDetailsList,
                            activity.lastSelectedPosition, count,
                            activity.currentPage, activity.totalPages);
                    // The activity receives item clicks and selections, and the onComplete call
                    // that drives paging.
                    activity.adapter.setItemListener((RecyclerItemListener) activity);
                    activity.adapter.setCompleteListener((CompleteListener) activity);
                    activity.recyclerView.setAdapter(activity.adapter);
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    // Highlights the remembered item only when no sort tab has been chosen.
                    if (activity.focusedPosition != -1) {
                        activity.adapter.highlightItem(activity.itemPosition, 100);
                    }
                } else {
                    // With no model the grid is hidden; the row counter is still updated below and
                    // clears when totalCount is 0.
                    activity.recyclerView.setVisibility(View.GONE);
                }
                activity.updateRowCount(activity.totalCount);
                break;
            case 5501:
                CategoryInfo categoryInfo = new CategoryInfo();
                // Any category other than 应用 gets the 全部游戏 entry.
                if (activity.categoryName.equals("应用")) {
                    categoryInfo.name = "全部应用";
                } else {
                    categoryInfo.name = "全部游戏";
                }
                // A response with no entity is shown like an empty one. The "全部" entry is
                // inserted at index 0, so the first button is always the all-items entry.
                if (activity.categoryInfos == null) {
                    activity.categoryInfos = new ArrayList<CategoryInfo>();
                }
                activity.categoryInfos.add(0, categoryInfo);
                if (activity.categoryInfos != null && activity.categoryInfos.size() > 0) {

                    for (int i = 0; i < activity.categoryInfos.size(); i++) {
                        CategoryInfo subInfo = activity.categoryInfos.get(i);
                        // Inflated without a parent; the layout params are given when the view is
                        // added below.
                        View subCategoryView = activity.getLayoutInflater().inflate(R.layout.item_sub_category, null);

                        SelectMetroView subCategoryRL = (SelectMetroView) subCategoryView
                                .findViewById(R.id.subCategoryRL);
                        TextView subCategoryText = (TextView) subCategoryView
                                .findViewById(R.id.tv_category_name);

                        // Button ids count up from RequestCodes.group4000 by index, so up and down
                        // focus is wired by adding or subtracting 1.
                        subCategoryRL.setId(RequestCodes.group4000 + i);
                        subCategoryText.setText(subInfo.name);
                        subCategoryRL.setTag(i);
                        subCategoryRL.setOnFocusChangeListener(new CategoryFocusListener(activity, subInfo));
                        subCategoryRL.setOnClickListener(new FocusOnClickListener(activity));
                        subCategoryRL.setOnKeyListener(new RightKeyListener(activity));
                        // With no preselected sub-category, or 更多, the first (all-items) button
                        // takes focus. Otherwise a button matching by id or by name does. Each
                        // request moves focus, so the last match in list order keeps it.
                        if (activity.subCategoryName == null
                                || activity.subCategoryName.equals("")
                                || activity.subCategoryName.equals("更多")) {
                            if (i == 0) {

                                subCategoryRL.requestFocus();
                            }
                        } else {
                            if (activity.subCategoryId == subInfo.id) {
                                subCategoryRL.requestFocus();
                            }
                            if (activity.subCategoryName.equals(subInfo.name)) {
                                subCategoryRL.requestFocus();
                            }
                        }
                        // Up from the first button goes to search; down from the last points at
                        // itself, so focus stops there.
                        if (i == 0) {
                            subCategoryRL.setNextFocusUpId(R.id.iv_search);
                            subCategoryRL.setNextFocusDownId(subCategoryRL.getId() + 1);
                        } else if (i == activity.categoryInfos.size() - 1) {
                            subCategoryRL.setNextFocusUpId(subCategoryRL.getId() - 1);
                            subCategoryRL.setNextFocusDownId(subCategoryRL.getId());
                        } else {
                            subCategoryRL.setNextFocusUpId(subCategoryRL.getId() - 1);
                            subCategoryRL.setNextFocusDownId(subCategoryRL.getId() + 1);
                        }

                        RelativeLayout.LayoutParams subLp = new RelativeLayout.LayoutParams(
                                activity.getResources().getDimensionPixelOffset(R.dimen.dp_120),
                                activity.getResources().getDimensionPixelOffset(R.dimen.dp_43));

                        // Stacks buttons vertically, each one button height (dp_43) plus one gap
                        // (dp_21) below the previous; e.g. index 2 sits at 2 × (dp_43 + dp_21).
                        subLp.topMargin = i * (activity.getResources()
                                .getDimensionPixelOffset(R.dimen.dp_43) + (int) (activity.getResources()
                                .getDimensionPixelOffset(R.dimen.dp_21)));
                        activity.categoryLayout.addView(subCategoryView, subLp);
                    }

                }
                break;
            case 5502:
                // Every branch makes the same call. A null or empty name reaches loadCategoryApps,
                // which then uses the all-items cache key.
                String categoryName = (String) msg.obj;
                if (!TextUtils.isEmpty(categoryName)) {
                    if (categoryName.equals("全部应用")
                            || categoryName.equals("全部游戏")) {
                        activity.loadCategoryApps(categoryName,
                                activity.sortType);
                    } else {
                        activity.loadCategoryApps(categoryName,
                                activity.sortType);
                    }
                } else {
                    activity.loadCategoryApps(categoryName,
                            activity.sortType);
                }
                break;
            case 5503:
                // Sent 500 ms after onPause; makes the adapter defer icons and redraw.
                if (activity.adapter != null) {
                    activity.adapter.setDeferIcons(true);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 5504:
                // Re-highlights the last selected grid item.
                if (activity.adapter != null) {
                    activity.adapter.highlightItem(activity.itemPosition, 100);
                }
                break;
            // Appends the data for currentPage to the existing adapter. The refresh is posted only
            // while the grid is not scrolling. Focus is parked on hideView unless a sort tab was
            // chosen (focusedPosition -1), which keeps it.
            case 5505:
                if (activity.adapter != null && activity.categoryAppModel != null) {
                    // Adds the newly loaded page to the existing adapter, with currentPage,
                    // instead of rebuilding it.
                    activity.adapter.appendItems(activity.categoryAppModel.getData(), activity.currentPage);
                    if (activity.focusedPosition != -1) {
                        activity.focusHideView.setFocusable(true);
                        activity.focusHideView.setFocusableInTouchMode(true);
                        activity.focusHideView.requestFocus();
                    }
                    if (activity.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        // Posted, not run inline, so the refresh happens after this message
                        // finishes.
                        activity.handler.post(new RefreshAdapterTask(activity));
                    }
                }
                break;
            default:
                break;
        }
    }
}
