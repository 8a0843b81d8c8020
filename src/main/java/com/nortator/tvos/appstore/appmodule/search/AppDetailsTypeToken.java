/*
 * Subclassing Gson's TypeToken keeps the full IResponse<List<AppDetailsModel>> type at run time,
 * so getType() can be passed as typeOfT to a request callback.
 */
package com.nortator.tvos.appstore.appmodule.search;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class AppDetailsTypeToken extends TypeToken<IResponse<List<AppDetailsModel>>> {
final SearchFragment activity;
AppDetailsTypeToken(SearchFragment activity) {
  this.activity = activity;
}
}
