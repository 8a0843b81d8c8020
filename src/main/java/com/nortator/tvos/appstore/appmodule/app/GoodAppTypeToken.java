/*
 * Captures the full generic type IResponse<GoodAppModel> through Gson's TypeToken, whose getType()
 * yields a Type for a RequestHttpCallback such as GoodAppCallback.
 */
package com.nortator.tvos.appstore.appmodule.app;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.good.model.GoodAppModel;
import com.google.gson.reflect.TypeToken;

final class GoodAppTypeToken extends TypeToken<IResponse<GoodAppModel>> {
    final FindAppFragment fragment;

    GoodAppTypeToken(FindAppFragment fragment) {
        this.fragment = fragment;
    }
}
