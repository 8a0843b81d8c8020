/*
 * Captures the generic type IResponse<TagAppModel> through Gson's TypeToken subclassing, for
 * parsing later-page responses.
 */
package com.nortator.tvos.appstore.appmodule.tag;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.tag.model.TagAppModel;
import com.google.gson.reflect.TypeToken;

final class TagAppRefreshTypeToken extends TypeToken<IResponse<TagAppModel>> {

    final TagAppActivity activity;

    TagAppRefreshTypeToken(TagAppActivity activity) {
        this.activity = activity;
    }
}
