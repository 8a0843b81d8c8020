/*
 * Captures IResponse<GoodAppModel> as a generic type through Gson's TypeToken subclass, so
 * getType() can tell a parser how to read the response.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.good.model.GoodAppModel;
import com.google.gson.reflect.TypeToken;

final class WatchTvTypeToken extends TypeToken<IResponse<GoodAppModel>>
{

     final WatchTvFragment fragment;

     WatchTvTypeToken(WatchTvFragment watchTvFragment)
     {
          super();
          this.fragment = watchTvFragment;
     }
}
