/*
 * Receives the event request's result for the main activity, stores the returned EventModel on it
 * and sends message 10012 to its delay handler; failures do nothing.
 */
package com.nortator.tvos.appstore;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.popwindow.model.EventModel;

import java.lang.reflect.Type;

@SuppressWarnings("unused")
final class EventHttpCallback extends RequestHttpCallback<EventModel> {

    final MainActivity activity;

    EventHttpCallback(MainActivity act, Context context, Boolean bIsShowLoading, Type type) {
        super(context, bIsShowLoading, type);
        this.activity = act;
    }

    @Override
    public void responseSuccess(IResponse<EventModel> iResponse) {
        // Nothing is stored or posted when the activity is null or finishing, or when no response
        // arrived.
        if (activity == null || activity.isFinishing() || iResponse == null) {
            return;
        }
        activity.eventModel = iResponse.getEntity();
        activity.delayHandler.sendEmptyMessage(10012);
    }

    @Override
    public void onFailure(String s, int i, String s1) {

    }
}
