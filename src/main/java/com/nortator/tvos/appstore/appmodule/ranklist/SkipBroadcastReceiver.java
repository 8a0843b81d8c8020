/*
 * Handles the skip.down and skip.up broadcasts for the rank fragment. Each broadcast stores its
 * column_type extra on the fragment. When the tab_type extra matches the direction, the receiver
 * asks the fragment's host to change page. It then posts a focus runnable chosen by column type,
 * and that runnable reads views back through this receiver's fragment field.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

// Switches the tab and moves focus to the current column after a skip broadcast
final class SkipBroadcastReceiver extends BroadcastReceiver {
    /**
     * Shared with the posted focus runnables, which reach the fragment's layouts through this
     * field when they run.
     */
    final RankFragment fragment;

    private SkipBroadcastReceiver(RankFragment fragment) {
        this.fragment = fragment;
    }

    SkipBroadcastReceiver(RankFragment fragment, byte marker) {
        this(fragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // This is stored before the action is checked, so any broadcast delivered here overwrites
        // rankType, and it becomes 0 when the extra is missing.
        fragment.rankType = intent.getIntExtra("column_type", 0);

        if (intent.getAction().equals("com.nortator.tvos.appstore.skip.down")) {

            // Only tab_type 101 acts on a downward skip; any other value leaves the page and focus
            // unchanged.
            if (intent.getIntExtra("tab_type", 0) == 101) {

                if (fragment.host != null) {
                    fragment.host.onPageChanged(101, 203);
                }

                // Focus is requested 500 ms after the page change call, not at once. Column types
                // other than 302 to 305 post nothing. Each new Handler() uses the looper of the
                // thread running onReceive.
                switch (fragment.rankType) {
                    case 302:
                        new Handler().postDelayed(new FocusFirstItemTask(this), 500);
                        break;
                    case 303:

                        new Handler().postDelayed(new FocusSecondItemTask(this), 500);
                        break;
                    case 304:
                    case 305:
                        new Handler().postDelayed(new FocusThirdItemTask(this), 500);
                        break;
                }
            }

        } else if (intent.getAction().equals("com.nortator.tvos.appstore.skip.up")) {

            // Only tab_type 102 acts on an upward skip; the page change and focus posting follow
            // the same pattern as the downward branch.
            if (intent.getIntExtra("tab_type", 0) == 102) {

                if (fragment.host != null) {
                    fragment.host.onPageChanged(102, 202);
                }

                // The view targets differ from the downward branch for the same column type: 302
                // focuses appMoreLayout instead of videoMoreLayout, and 303 focuses videoLayout3
                // instead of videoLayout2.
                switch (fragment.rankType) {
                    case 302:
                        new Handler().postDelayed(new FocusFirstItemUpTask(this), 500);
                        break;
                    case 303:

                        new Handler().postDelayed(new FocusSecondItemUpTask(this), 500);
                        break;
                    case 304:
                    case 305:
                        new Handler().postDelayed(new FocusRunnable(this), 500);
                        break;
                }
            }
        }
    }
}
