/*
 * Captures IResponse<RankListModel> as a Gson TypeToken so getType can tell the parser what to
 * build; the fragment is only stored.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListModel;
import com.google.gson.reflect.TypeToken;

final class RankListResponseType extends TypeToken<IResponse<RankListModel>> {
    final RankListFragment fragment;

    RankListResponseType(RankListFragment fragment) {
        this.fragment = fragment;
    }
}
