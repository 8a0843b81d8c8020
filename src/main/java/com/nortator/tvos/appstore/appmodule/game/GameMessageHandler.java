package com.nortator.tvos.appstore.appmodule.game;

import android.os.Handler;
import android.os.Message;

/**
 * @FileName: GameMessageHandler.java
 * @Description: 游戏Tab页的消息处理Handler
 */
final class GameMessageHandler extends Handler {
    final GameFragment fragment;

    /**
     * Built with the no-arg Handler constructor, so it binds to the looper of the creating thread.
     */
    GameMessageHandler(GameFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each code from 6001 to 6010 triggers one GameFragment step. GameDataCallback sends 6001
        // once appModel is set. Unknown codes are ignored.
        switch (msg.what) {
        case 6001:
            GameFragment.access$5800(this.fragment);
            break;
        case 6002:
            GameFragment.access$6000(this.fragment);
            break;
        case 6003:
            GameFragment.access$6300(this.fragment);
            break;
        case 6004:
            GameFragment.access$6400(this.fragment);
            break;
        case 6005:
            GameFragment.access$6500(this.fragment);
            break;
        case 6006:
            GameFragment.access$6600(this.fragment);
            break;
        case 6007:
            GameFragment.access$6700(this.fragment);
            break;
        case 6008:
            GameFragment.access$6800(this.fragment);
            break;
        case 6009:
            GameFragment.access$6900(this.fragment);
            break;
        case 6010:
            GameFragment.access$7000(this.fragment);
            break;
        default:
            break;
        }
    }
}
