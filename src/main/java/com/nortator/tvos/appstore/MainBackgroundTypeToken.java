/*
 * Gson TypeToken subclass that captures the full IResponse<MainBackgroundModel> type for parsing,
 * holding its MainActivity.
 */
package com.nortator.tvos.appstore;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.application.model.MainBackgroundModel;
import com.google.gson.reflect.TypeToken;

final class MainBackgroundTypeToken extends TypeToken<IResponse<MainBackgroundModel>> {
    final MainActivity activity;

    MainBackgroundTypeToken(MainActivity parent) {
        super();
        activity = parent;
    }
}
