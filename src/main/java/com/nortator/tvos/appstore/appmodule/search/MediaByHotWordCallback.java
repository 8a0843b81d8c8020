package com.nortator.tvos.appstore.appmodule.search;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.search.model.SearchMediaModel;

import java.lang.reflect.Type;

/**
 * First page of films for a hot word; the same handling as MediaSearchCallback. The word is kept
 * with the request it belongs to.
 */
final class MediaByHotWordCallback extends RequestHttpCallback<SearchMediaModel> {
    final SearchFragment fragment;
    final String hotWord;

    MediaByHotWordCallback(SearchFragment fragment, Context context, Type typeOfT, String hotWord) {
        super(context, false, typeOfT);
        this.fragment = fragment;
        this.hotWord = hotWord;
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
