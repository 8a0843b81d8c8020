/*
 * Receives a later page of the list. A successful entity replaces tagData without touching the
 * totals or the cache, and the append message adds it to the adapter. A failure shows a reload
 * dialog whose retry requests the same page again, since currentPage was advanced before the
 * failed request.
 */
package com.nortator.tvos.appstore.appmodule.tag;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.tag.model.TagAppModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

final class TagAppRefreshCallback extends RequestHttpCallback<TagAppModel> {

    final TagAppActivity activity;

    TagAppRefreshCallback(TagAppActivity activity, Context context, Type type) {
        super(context, type);
        this.activity = activity;
    }

    @Override
    public final void onFailure(String msg, int errorCode, String errorMsg) {

        dismissProgressDialog();
        if (activity != null && !activity.isFinishing()) {
            ReloadDialog dialog = ReloadDialog.create(activity,
                    msg, new TagAppRefreshErrorListener(this));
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
            // A null entity still posts the append message, which then skips the append.
            activity.tagData = response.getEntity();
            activity.handler.sendEmptyMessage(9126);
        }
        dismissProgressDialog();
    }
}
