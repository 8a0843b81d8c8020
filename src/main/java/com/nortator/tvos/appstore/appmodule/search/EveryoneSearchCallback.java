package com.nortator.tvos.appstore.appmodule.search;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;

import java.lang.reflect.Type;
import java.util.List;

/**
 * "Everyone searches": the recommended apps of the default page. A failure leaves the row empty;
 * the next visit asks again because everyoneList stays null.
 */
final class EveryoneSearchCallback extends RequestHttpCallback<List<AppDetailsModel>> {
    final SearchFragment fragment;

    EveryoneSearchCallback(SearchFragment fragment, Context context, Type typeOfT) {
        super(context, false, typeOfT);
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(String failureMsg, int errorCode, String errorMsg) {
    }

    @Override
    public final void responseSuccess(IResponse<List<AppDetailsModel>> t) {
        if (fragment.isAdded() && t != null) {
            fragment.everyoneList = t.getEntity();
            fragment.sendHandlerMessage(1003);
        }
    }
}
