package com.nortator.tvos.appstore.appmodule.search;

import com.google.gson.reflect.TypeToken;
import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.search.model.SearchMediaModel;

/**
 * Subclassing keeps IResponse<SearchMediaModel> available at runtime so Gson can parse it.
 */
final class MoreMediaType extends TypeToken<IResponse<SearchMediaModel>> {
    final SearchFragment fragment;

    MoreMediaType(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
