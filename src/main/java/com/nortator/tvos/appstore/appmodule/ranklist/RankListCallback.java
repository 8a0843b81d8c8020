/*
 * Handles the rank-list HTTP response for one category. On success it stores the first item's app
 * list in the fragment field for that category and posts message 6001, 6002 or 6003 so the
 * fragment's handler builds the adapter. On failure it shows a reload dialog whose listener can
 * retry with the same category, page and page size. Results that arrive after the activity is gone
 * or finishing are dropped.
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

final class RankListCallback extends RequestHttpCallback<RankListModel> {
    final RankListFragment fragment;

    /**
     * Category 1, 2 or 3 chooses which list and message are used; page and pageSize are kept for
     * the retry in RankListErrorListener.
     */
    final int category;
    final int page;
    final int pageSize;

    RankListCallback(RankListFragment fragment, Context context, Type type, int category, int page, int pageSize) {
        super(context, type);
        this.fragment = fragment;
        this.category = category;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public final void onFailure(String errorNo, int code, String strMsg) {
        if (fragment.getActivity() != null) {
            ReloadDialog dialog = ReloadDialog.create(fragment.getActivity(), errorNo,
                    new RankListErrorListener(this));
            // Exceptions from showing the dialog are printed rather than propagated.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void responseSuccess(IResponse<RankListModel> rankModel) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (rankModel != null) {
            RankListModel modelEntity = rankModel.getEntity();
            if (modelEntity != null) {
                List<RankListItemModel> settingMsg = modelEntity.getItems();
                // Only the first item is read. An empty or null item list, or a category other
                // than 1 to 3, leaves the fragment untouched and posts nothing.
                if (settingMsg != null && settingMsg.size() > 0) {
                    switch (category) {
                        case 1: //视频
                            fragment.listOne = settingMsg.get(0).getApps();
                            fragment.handler.sendEmptyMessage(6001);
                            break;
                        case 2: //应用
                            fragment.listTwo = settingMsg.get(0).getApps();
                            fragment.handler.sendEmptyMessage(6002);
                            break;
                        case 3: //游戏
                            fragment.listThree = settingMsg.get(0).getApps();
                            fragment.handler.sendEmptyMessage(6003);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
