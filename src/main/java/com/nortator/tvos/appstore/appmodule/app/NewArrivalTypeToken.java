/*
 * Captures IResponse<NewArrivalModel> through Gson's TypeToken. The activity calls getType() on a
 * new instance for each NewArrivalCallback it creates.
 */
package com.nortator.tvos.appstore.appmodule.app;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.app.model.NewArrivalModel;
import com.google.gson.reflect.TypeToken;

final class NewArrivalTypeToken extends TypeToken<IResponse<NewArrivalModel>> {
    final NewArrivalActivity activity;

    NewArrivalTypeToken(NewArrivalActivity activity) {
        this.activity = activity;
    }
}
