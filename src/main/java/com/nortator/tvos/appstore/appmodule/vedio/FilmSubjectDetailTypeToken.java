/*
 * Captures IResponse<FilmSubjectDetailModel> as a full generic type through Gson's TypeToken
 * subclass, so getType() can describe the response to a parser, such as the Type argument of
 * FilmSubjectDetailCallback.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.vedio.model.FilmSubjectDetailModel;
import com.google.gson.reflect.TypeToken;

final class FilmSubjectDetailTypeToken extends
          TypeToken<IResponse<FilmSubjectDetailModel>>
{
     final FilmSubjectDetailActivity activity;

     FilmSubjectDetailTypeToken(FilmSubjectDetailActivity filmSubjectDetailActivity)
     {
          super();
          this.activity = filmSubjectDetailActivity;
     }
}
