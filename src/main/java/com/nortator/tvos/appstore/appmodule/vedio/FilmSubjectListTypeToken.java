/*
 * Captures IResponse<SubjectModel> as a generic type through Gson's TypeToken subclass, so
 * getType() can be handed to a parser as FilmSubjectListCallback's Type argument.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.subject.model.SubjectModel;
import com.google.gson.reflect.TypeToken;

final class FilmSubjectListTypeToken extends
          TypeToken<IResponse<SubjectModel>>
{
     final FilmSubjectListActivity activity;

     FilmSubjectListTypeToken(FilmSubjectListActivity filmSubjectListActivity)
     {
          super();
          this.activity = filmSubjectListActivity;
     }
}
