/*
 * Subclassing Gson's TypeToken keeps the full IResponse<List<HotWordsModel>> type at run time, so
 * getType() can be passed as typeOfT to a request callback.
 */
package com.nortator.tvos.appstore.appmodule.search;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.search.model.HotWordsModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class HotWordsTypeToken extends TypeToken<IResponse<List<HotWordsModel>>> {
final SearchFragment activity;
HotWordsTypeToken(SearchFragment activity) {
  this.activity = activity;
}
}
