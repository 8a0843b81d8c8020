/*
 * Receives the main background request result, stores the returned MainBackgroundModel on the
 * activity and sends message 10010 to its delay handler; failures do nothing.
 */
package com.nortator.tvos.appstore;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.application.model.MainBackgroundModel;

import java.lang.reflect.Type;

@SuppressWarnings("unused")
final class MainBackgroundCallback extends RequestHttpCallback<MainBackgroundModel> {

    final MainActivity activity;

    MainBackgroundCallback(MainActivity act, Context context,
                           Boolean isReLoading, Type type) {
        super(context, isReLoading, type);
        this.activity = act;
    }

    @Override
    public void responseSuccess(IResponse<MainBackgroundModel> iResponse) {
        // Returns early for a null or finishing activity or a null response, which leaves
        // backgroundModel unchanged.
        if (activity == null || activity.isFinishing() || iResponse == null) {
            return;
        }
        activity.backgroundModel = iResponse.getEntity();
        activity.delayHandler.sendEmptyMessage(10010);
    }

    @Override
    public void onFailure(String s, int i, String s1) {

    }
}
