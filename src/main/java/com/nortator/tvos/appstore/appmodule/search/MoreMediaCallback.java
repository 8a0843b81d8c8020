package com.nortator.tvos.appstore.appmodule.search;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.search.model.MediaDetailModel;
import com.nortator.tvos.appstore.appmodule.search.model.SearchMediaModel;

import java.lang.reflect.Type;
import java.util.Iterator;

/**
 * A further page of films: its films are appended to the list already shown (whose padding
 * tiles are dropped first, showMoreMedia pads again) and 1005 is posted. A failure steps
 * mediaPage back, so the next load-more asks for the same page.
 */
final class MoreMediaCallback extends RequestHttpCallback<SearchMediaModel> {
    final SearchFragment fragment;

    MoreMediaCallback(SearchFragment fragment, Context context, Type typeOfT) {
        super(context, typeOfT);
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(String failureMsg, int errorCode, String errorMsg) {
        fragment.mediaPage--;
    }

    @Override
    public final void responseSuccess(IResponse<SearchMediaModel> t) {
        if (fragment.isAdded() && t != null && t.getEntity() != null && fragment.mediaModel != null) {
            SearchMediaModel page = t.getEntity();
            if (page.getData() != null) {
                for (Iterator<MediaDetailModel> it = fragment.mediaModel.getData().iterator(); it.hasNext();) {
                    if (it.next().isFalseData) {
                        it.remove();
                    }
                }
                fragment.mediaModel.getData().addAll(page.getData());
            }
            fragment.sendHandlerMessage(1005);
        }
    }
}
