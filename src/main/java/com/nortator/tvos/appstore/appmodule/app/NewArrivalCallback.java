/*
 * Receives the new-arrival response for NewArrivalActivity. On success it stores the entity as
 * activity.model and posts 5678, the activity's MSG_SHOW_DATA. On failure it shows a reload dialog
 * wired to a NewArrivalNavListener. Both paths return early when the activity is finishing.
 */
package com.nortator.tvos.appstore.appmodule.app;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.app.model.NewArrivalModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

final class NewArrivalCallback extends RequestHttpCallback<NewArrivalModel> {
    final NewArrivalActivity activity;

    NewArrivalCallback(NewArrivalActivity activity, Context context, Type type) {
        super(context, type);
        this.activity = activity;
    }

    @Override
    public final void onFailure(String msg, int statusCode, String responseString) {
        if (activity == null || activity.isFinishing())
            return;
        ReloadDialog dialog = ReloadDialog.create(activity, msg, new NewArrivalNavListener(this));
        // An exception from show() is printed instead of propagated.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void responseSuccess(IResponse<NewArrivalModel> model) {
        if (activity == null || activity.isFinishing() || model == null)
            return;
        // The model is stored before the message is sent, so the handler's 5678 branch reads it.
        activity.model = model.getEntity();
        activity.handler.sendEmptyMessage(5678);
    }
}
