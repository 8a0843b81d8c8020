/*
 * Moves focus into the game tab on skip-down and skip-up broadcasts. A skip-down with tab_type 103
 * or a skip-up with tab_type 106 first reports the page change to hostCallback if present. It then
 * posts a focus runnable 100 ms later, chosen by the column_type extra. Other actions or tab types
 * leave focus alone.
 */
package com.nortator.tvos.appstore.appmodule.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * @FileName: GameSkipReceiver.java
 * @Description: 上下跳转
 */
final class GameSkipReceiver extends BroadcastReceiver {
    final GameFragment fragment;

    GameSkipReceiver(GameFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; this overload just delegates to the one-argument constructor.
     */
    GameSkipReceiver(GameFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // column_type is stored for every broadcast, even ones that then do nothing. It defaults
        // to 0, which falls to the default case below.
        this.fragment.tabIndex = intent.getIntExtra("column_type", 0);

        if (intent.getAction().equals("com.nortator.tvos.appstore.skip.down")) {
            final int tabType = intent.getIntExtra("tab_type", 0);

            if (tabType == 103) {
                if (null != this.fragment.hostCallback) {
                    this.fragment.hostCallback.onPageChanged(103, 203);
                }
                // Each focus change is posted 100 ms later on a new Handler for the receiving
                // thread. For example, columns 303 and 304 both end on right1Layout, and any value
                // outside 302 to 305 focuses the big banner.
                switch (this.fragment.tabIndex) {
                case 302:
                    new Handler().postDelayed(new FocusBannerRunnable(this), 100);
                    break;
                case 303:
                    new Handler().postDelayed(new FocusRight1Runnable(this), 100);
                    break;
                case 304:
                    new Handler()
                            .postDelayed(new FocusRight1AltRunnable(this), 100);
                    break;
                case 305:
                    new Handler().postDelayed(new FocusRight2Runnable(this), 100);
                    break;
                default:
                    new Handler().postDelayed(new FocusBannerDefaultRunnable(
                            this), 100);
                    break;
                }
            }
        } else if (intent.getAction().equals("com.nortator.tvos.appstore.skip.up")) {
            final int tabType = intent.getIntExtra("tab_type", 0);
            if (tabType == 106) {
                if (null != this.fragment.hostCallback) {
                    this.fragment.hostCallback.onPageChanged(106, 202);
                }
                // Column 302 and the default case both focus hot1Layout, 303 and 304 focus
                // hot2Layout, and 305 focuses hot3Layout.
                switch (this.fragment.tabIndex) {
                case 302:
                    new Handler()
                            .postDelayed(new FocusHot1AltRunnable(this), 100);
                    break;
                case 303:
                    new Handler().postDelayed(new FocusHot2Runnable(this), 100);
                    break;
                case 304:
                    new Handler()
                            .postDelayed(new FocusHot2AltRunnable(this), 100);
                    break;
                case 305:
                    new Handler().postDelayed(new FocusHot3Runnable(this), 100);
                    break;
                default:
                    new Handler().postDelayed(new FocusHot1Runnable(this), 100);
                    break;
                }
            }
        }
    }
}
