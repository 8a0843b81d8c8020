/*
 * Gson TypeToken subclass that captures IResponse<List<GoodRecommandAppExitModel>>, keeping the
 * list's element type for parsing.
 */
package com.nortator.tvos.appstore;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.good.model.GoodRecommandAppExitModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class RecommendListTypeToken extends TypeToken<IResponse<List<GoodRecommandAppExitModel>>> {
  final MainActivity activity;

  RecommendListTypeToken(MainActivity parent) {
    super();
    activity = parent;
  }
}
