/*
 * Moves focus into the fragment when a skip-down or skip-up broadcast arrives with the expected
 * tab_type. It stores the column_type extra as fragment.pageSequence and notifies the host through
 * onPageChanged. It then posts a runnable that focuses the layout matching that sequence after 100
 * ms. Down with 102 targets the left or ad layouts, and up with 104 targets the hot layouts.
 */
package com.nortator.tvos.appstore.appmodule.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

final class SkipTabReceiver extends BroadcastReceiver {
    final FindAppFragment fragment;

    private SkipTabReceiver(FindAppFragment fragment) {
        this.fragment = fragment;
    }

    SkipTabReceiver(FindAppFragment fragment, byte nullarg) {
        this(fragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // pageSequence is overwritten for every broadcast, before the action is checked. A missing
        // extra stores 0, which later selects the default branch.
        fragment.pageSequence = intent.getIntExtra("column_type", 0);
        String action = intent.getAction();
        if (action.equals("com.nortator.tvos.appstore.skip.down")) {
            int down = intent.getIntExtra("tab_type", 0);
            if (down == 102) {
                // The host is told of the change before focus is scheduled; a null hostCallback
                // skips only the notification.
                if (fragment.hostCallback != null)
                    fragment.hostCallback.onPageChanged(102, 203);
                // For example, column_type 304 focuses adLayout2, while any value outside 302-305
                // falls back to leftLayout1.
                switch (fragment.pageSequence) {
                    case 302:
                        new Handler().postDelayed(new RequestFocusEnterRunnable(this), 100);
                        break;
                    case 303:
                        new Handler().postDelayed(new RequestFocusAdLayout1Runnable(this), 100);
                        break;
                    case 304:
                        new Handler().postDelayed(new RequestFocusAdLayout2Runnable(this), 100);
                        break;
                    case 305:
                        new Handler().postDelayed(new RequestFocusAdLayout3Runnable(this), 100);
                        break;
                    default:
                        new Handler().postDelayed(new RequestFocusLeftLayoutRunnable(this), 100);
                        break;
                }
            }
        } else if (action.equals("com.nortator.tvos.appstore.skip.up")) {
            int up = intent.getIntExtra("tab_type", 0);
            if (up == 104) {
                if (fragment.hostCallback != null)
                    fragment.hostCallback.onPageChanged(104, 202);
                // Up broadcasts map 302 to hotLayout1, 303 to hotLayout2, and both 304 and 305 to
                // hotLayout3; other values use hotLayout1.
                switch (fragment.pageSequence) {
                    case 302:
                        new Handler().postDelayed(new RequestFocusHotLayoutRunnable(this), 100);
                        break;
                    case 303:
                        new Handler().postDelayed(new RequestFocusHotLayout2Runnable(this), 100);
                        break;
                    case 304:
                        new Handler().postDelayed(new RequestFocusHotLayout3Runnable(this), 100);
                        break;
                    case 305:
                        new Handler().postDelayed(new RequestFocusLastHotLayoutRunnable(this), 100);
                        break;
                    default:
                        new Handler().postDelayed(new RequestFocusOneRunnable(this), 100);
                        break;
                }
            }
        }
    }
}
