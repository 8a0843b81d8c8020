/*
 * Runs fragment updates on the thread whose looper was current when this handler was built, chosen
 * by message code. 6001 applies freshly loaded game data, 6002 to 6009 each apply one slot, and
 * 6010 releases images. The slots are four right items, the banner and three hot games; unknown
 * codes are ignored.
 */
package com.nortator.tvos.appstore.appmodule.game;

import android.os.Handler;
import android.os.Message;

/**
 * @FileName: GameMessageHandler.java
 * @Description: 游戏Tab页的消息处理Handler
 */
final class GameMessageHandler extends Handler {
    final GameFragment fragment;

    GameMessageHandler(GameFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        // GameDataCallback sends 6001 only after storing the response entity in fragment.appModel,
        // so applyGameData sees the new data.
        case 6001:
            this.fragment.applyGameData();
            break;
        case 6002:
            this.fragment.applyRight1View();
            break;
        case 6003:
            this.fragment.applyRight2View();
            break;
        case 6004:
            this.fragment.applyRight3View();
            break;
        case 6005:
            this.fragment.applyRight4View();
            break;
        case 6006:
            this.fragment.applyBannerView();
            break;
        case 6007:
            this.fragment.applyHot1View();
            break;
        case 6008:
            this.fragment.applyHot2View();
            break;
        case 6009:
            this.fragment.applyHot3View();
            break;
        case 6010:
            this.fragment.releaseImages();
            break;
        default:
            break;
        }
    }
}
