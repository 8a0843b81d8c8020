/*
 * Gson TypeToken for IResponse<UserInfoModel>. Subclassing keeps the generic argument readable at
 * run time for parsing.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.lottery.model.UserInfoModel;
import com.google.gson.reflect.TypeToken;

class UserInfoTypeToken3 extends TypeToken<IResponse<UserInfoModel>> {

    final LotteryCenterActivity activity;

    UserInfoTypeToken3(LotteryCenterActivity lotteryCenterActivity) {
        activity = lotteryCenterActivity;
    }
}
