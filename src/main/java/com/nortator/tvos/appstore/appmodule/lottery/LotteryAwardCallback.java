/*
 * Receives the award result and sets which outcome the slot wheels should stop on. Both the
 * success and the failure path post message 1001 to the activity's handler, which starts the timed
 * stop sequence.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.lottery.model.LotteryAwardModel;

import java.lang.reflect.Type;

class LotteryAwardCallback extends RequestHttpCallback<LotteryAwardModel> {

    final LotteryCenterActivity activity;

    LotteryAwardCallback(LotteryCenterActivity lotteryCenterActivity,
            Context context, Type type) {
        super(context, type);
        activity = lotteryCenterActivity;
    }

    @Override
    public void onFailure(String message, int code, String info) {
        dismissProgressDialog();
        activity.currentType = 5;
        activity.mHandler.sendEmptyMessage(1001);
    }

    @Override
    public void responseSuccess(IResponse<LotteryAwardModel> response) {
        if (activity == null || activity.isFinishing() || response == null) {
            return;
        }
        activity.currentAward = response.getEntity();
        // currentType keeps its previous value when the entity is null. A level that is not a
        // number makes Integer.valueOf throw.
        if (activity.currentAward != null) {
            activity.currentType = Integer.valueOf(activity.currentAward.getLevel());
        }
        activity.mHandler.sendEmptyMessage(1001);
    }
}
