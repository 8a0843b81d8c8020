/*
 * Gson TypeToken subclass whose getType() yields IResponse<GoodAppModel>, the type the good-app
 * response is parsed into.
 */
package com.nortator.tvos.appstore.appmodule.good;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.good.model.GoodAppModel;
import com.google.gson.reflect.TypeToken;

final class GoodAppResponseType extends TypeToken<IResponse<GoodAppModel>> {
  final FineFragment fragment;

  GoodAppResponseType(FineFragment fineFragment) {
    fragment = fineFragment;
  }
}
