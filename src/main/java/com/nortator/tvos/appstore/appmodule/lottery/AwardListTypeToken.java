/*
 * Captures the generic type IResponse<List<LotteryAwardModel>> in a Gson TypeToken subclass, so
 * the full parameterized type survives erasure and can be given to a response parser.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.lottery.model.LotteryAwardModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AwardListTypeToken extends TypeToken<IResponse<List<LotteryAwardModel>>> {

    final LotteryCenterActivity activity;

    AwardListTypeToken(LotteryCenterActivity lotteryCenterActivity) {
        activity = lotteryCenterActivity;
    }
}
