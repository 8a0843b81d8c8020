/*
 * Captures the generic type IResponse<FilmHotListModel> in a Gson TypeToken subclass, so the
 * parameterised type survives erasure for deserialisation; it also keeps a reference to the
 * activity.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.vedio.model.FilmHotListModel;
import com.google.gson.reflect.TypeToken;

final class FilmHotListTypeToken extends TypeToken<IResponse<FilmHotListModel>> {
    final FilmHotListActivity activity;

    FilmHotListTypeToken(final FilmHotListActivity activity) {
        super();
        this.activity = activity;
    }
}
