/*
 * Captures the generic type IResponse<List<WinnerInfoModel>> in a Gson TypeToken subclass, so the
 * list's element type survives erasure and can be used for parsing.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.lottery.model.WinnerInfoModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WinnerListTypeToken extends TypeToken<IResponse<List<WinnerInfoModel>>> {

    final LotteryCenterActivity activity;

    WinnerListTypeToken(LotteryCenterActivity lotteryCenterActivity) {
        activity = lotteryCenterActivity;
    }
}
