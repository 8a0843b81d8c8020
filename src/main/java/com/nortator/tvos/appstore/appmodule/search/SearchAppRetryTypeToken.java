/*
 * Subclassing Gson's TypeToken keeps the full IResponse<SearchAppModel> type at run time for use
 * as typeOfT.
 */
package com.nortator.tvos.appstore.appmodule.search;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.search.model.SearchAppModel;
import com.google.gson.reflect.TypeToken;

final class SearchAppRetryTypeToken extends TypeToken<IResponse<SearchAppModel>> {
final SearchFragment activity;
SearchAppRetryTypeToken(SearchFragment activity) {
  this.activity = activity;
}
}
