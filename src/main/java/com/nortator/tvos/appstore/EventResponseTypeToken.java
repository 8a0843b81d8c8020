/*
 * A Gson type token that captures the full generic type IResponse<EventModel> for parsing the
 * event response; it also keeps the given activity.
 */
package com.nortator.tvos.appstore;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.popwindow.model.EventModel;
import com.google.gson.reflect.TypeToken;

@SuppressWarnings("unused")
final class EventResponseTypeToken extends TypeToken<IResponse<EventModel>> {

    final MainActivity activity;

    EventResponseTypeToken(MainActivity act) {
        this.activity = act;
    }
}
