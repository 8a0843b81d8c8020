package com.nortator.tvos.appstore.appmodule.search;

import com.google.gson.reflect.TypeToken;
import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.search.model.SearchMediaModel;

/**
 * Subclassing keeps IResponse<SearchMediaModel> available at runtime so Gson can parse it.
 */
final class MediaByHotWordType extends TypeToken<IResponse<SearchMediaModel>> {
    final SearchFragment fragment;

    MediaByHotWordType(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
