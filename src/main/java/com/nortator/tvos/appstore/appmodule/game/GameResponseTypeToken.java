/*
 * Captures IResponse<GoodAppModel> as a Gson TypeToken, so the full generic type survives erasure
 * when its Type is passed to a request callback such as GameDataCallback.
 */
package com.nortator.tvos.appstore.appmodule.game;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.good.model.GoodAppModel;
import com.google.gson.reflect.TypeToken;

/**
 * @FileName: GameResponseTypeToken.java
 * @Description: 游戏Tab页数据响应的TypeToken
 */
final class GameResponseTypeToken extends
        TypeToken<IResponse<GoodAppModel>> {
    final GameFragment fragment;

    GameResponseTypeToken(GameFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
