/*
 * Handles the skip-right broadcast. When its tab_type extra is 104, focus moves to the fragment's
 * big banner layout if that layout exists. Other actions, other tab types and a missing tab_type,
 * which reads as 0, change nothing.
 */
package com.nortator.tvos.appstore.appmodule.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @FileName: GameRightSkipReceiver.java
 * @Description: 右跳
 */
final class GameRightSkipReceiver extends BroadcastReceiver {
    final GameFragment fragment;

    GameRightSkipReceiver(GameFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; this overload just delegates to the one-argument constructor.
     */
    GameRightSkipReceiver(GameFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals("com.nortator.tvos.appstore.skip.right")) {
            int tabType = intent.getIntExtra("tab_type", 0);
            if (tabType == 104) {
                if (null != this.fragment.bigBannerLayout) {
                    this.fragment.bigBannerLayout.requestFocus();
                }
            }
        }
    }
}
