/*
 * Receives the first page of a tag's list. On success it puts the entity and its totals into the
 * activity, caches it under title plus sort key and posts the show message. On failure it shows a
 * reload dialog whose listener either closes the screen or calls loadFirstPage again. The progress
 * dialog is dismissed on both paths.
 */
package com.nortator.tvos.appstore.appmodule.tag;

import android.content.Context;
import android.text.TextUtils;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.tag.model.TagAppModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

final class TagAppListCallback extends RequestHttpCallback<TagAppModel> {

    final TagAppActivity activity;

    TagAppListCallback(TagAppActivity activity, Context context, Type type) {
        super(context, type);
        this.activity = activity;
    }

    @Override
    public final void onFailure(String msg, int errorCode, String errorMsg) {
        dismissProgressDialog();
        // A finishing activity gets no dialog, and a failing show() is only printed.
        if (activity != null && !activity.isFinishing()) {
            ReloadDialog dialog = ReloadDialog.create(activity,
                    msg, new TagAppListErrorListener(this));
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void responseSuccess(IResponse<TagAppModel> response) {
        if (activity != null && !activity.isFinishing() && response != null) {
            activity.tagData = response.getEntity();
            if (activity.tagData != null) {
                activity.totalPages = activity.tagData.getPages();
                activity.totalCount = activity.tagData.getCount();
            }
            // An empty title is never cached, so such loads always request again.
            if (!TextUtils.isEmpty(activity.tagTitle)) {
                activity.dataCache.put(activity.tagTitle + activity.sortKey, activity.tagData);
            }
            activity.handler.sendEmptyMessage(9123);
        }
        dismissProgressDialog();
    }
}
