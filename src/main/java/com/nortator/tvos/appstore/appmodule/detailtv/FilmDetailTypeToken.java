/*
 * Gson TypeToken subclass that captures IResponse<FilmDetailModel>, so the generic type can be
 * recovered at runtime despite erasure.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.detailtv.model.FilmDetailModel;
import com.google.gson.reflect.TypeToken;

final class FilmDetailTypeToken extends TypeToken<IResponse<FilmDetailModel>> {
    final DetailFilmActivity activity;

    FilmDetailTypeToken(DetailFilmActivity paramDetailFilmActivity) {
        this.activity = paramDetailFilmActivity;
    }
}
