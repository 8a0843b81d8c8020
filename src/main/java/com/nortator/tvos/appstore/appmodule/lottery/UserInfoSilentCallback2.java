/*
 * Silent user-info callback with no progress dialog handling. A success replaces
 * activity.userinfoModel and posts 1008 for initUserInfo, provided the activity is alive and the
 * response is not null.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.lottery.model.UserInfoModel;

import java.lang.reflect.Type;

class UserInfoSilentCallback2 extends RequestHttpCallback<UserInfoModel> {

    final LotteryCenterActivity activity;

    UserInfoSilentCallback2(LotteryCenterActivity lotteryCenterActivity,
            Context context, Type type) {
        super(context, type);
        activity = lotteryCenterActivity;
    }

    /**
     * Failures do nothing, so the previous user info stays in place.
     */
    public void onFailure(String message, int code, String info) {
    }

    public void responseSuccess(IResponse<UserInfoModel> response) {
        if (activity == null || activity.isFinishing() || response == null) {
            return;
        } else {
            activity.userinfoModel = response.getEntity();
            activity.mHandler.sendEmptyMessage(1008);
            return;
        }
    }
}
