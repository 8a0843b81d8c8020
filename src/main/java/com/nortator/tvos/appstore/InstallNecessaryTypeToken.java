/*
 * A Gson type token for IResponse<List<InstallNecessaryModel>>, giving the parser the full nested
 * generic type of the must-install response; it keeps the given activity.
 */
package com.nortator.tvos.appstore;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.installnece.model.InstallNecessaryModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

@SuppressWarnings("unused")
final class InstallNecessaryTypeToken extends TypeToken<IResponse<List<InstallNecessaryModel>>> {

    final MainActivity activity;

    InstallNecessaryTypeToken(MainActivity act) {
        this.activity = act;
    }
}
