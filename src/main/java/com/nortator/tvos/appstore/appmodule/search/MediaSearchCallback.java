package com.nortator.tvos.appstore.appmodule.search;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.search.model.SearchMediaModel;

import java.lang.reflect.Type;

/**
 * First page of films for the typed keyword. The model replaces mediaModel before 1004 is
 * posted. A failure keeps the films already shown; the app search beside it offers the retry.
 */
final class MediaSearchCallback extends RequestHttpCallback<SearchMediaModel> {
    final SearchFragment fragment;

    MediaSearchCallback(SearchFragment fragment, Context context, Type typeOfT) {
        super(context, false, typeOfT);
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(String failureMsg, int errorCode, String errorMsg) {
    }

    @Override
    public final void responseSuccess(IResponse<SearchMediaModel> t) {
        if (fragment.isAdded() && t != null) {
            fragment.mediaModel = t.getEntity();
            fragment.sendHandlerMessage(1004);
        }
    }
}
