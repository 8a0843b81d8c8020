/*
 * Handles the user-info response for the retry path. A success stores the entity in
 * activity.userinfoModel and posts 1008, so the handler runs initUserInfo. A failure shows a
 * reload dialog whose buttons retry through refreshUserInfo or close the activity.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.lottery.model.UserInfoModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

class UserInfoRetryCallback extends RequestHttpCallback<UserInfoModel> {

    final LotteryCenterActivity activity;

    UserInfoRetryCallback(LotteryCenterActivity lotteryCenterActivity,
            Context context, Type type) {
        super(context, type);
        activity = lotteryCenterActivity;
    }

    public void onFailure(String message, int code, String info) {
        dismissProgressDialog();
        // The dialog is built only while the activity is alive. An exception from show is printed
        // and otherwise ignored.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ReloadDialog reloaddialog = ReloadDialog.create(activity, message,
                new UserInfoRetryDialogListener(this));
        try {
            reloaddialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void responseSuccess(IResponse<UserInfoModel> response) {
        if (activity != null && !activity.isFinishing() && response != null) {
            activity.userinfoModel = response.getEntity();
            activity.mHandler.sendEmptyMessage(1008);
        }
        // The progress dialog is dismissed after every success call, including ignored ones.
        dismissProgressDialog();
    }
}
