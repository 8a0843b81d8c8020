/*
 * Listens for the skip-right broadcast. When its tab_type extra is 103, it asks the fragment to
 * take its first focus. The two-argument constructor ignores its byte argument and delegates to
 * the private one.
 */
package com.nortator.tvos.appstore.appmodule.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SkipRightReceiver extends BroadcastReceiver {
    final FindAppFragment fragment;

    private SkipRightReceiver(FindAppFragment fragment) {
        this.fragment = fragment;
    }

    SkipRightReceiver(FindAppFragment fragment, byte nullarg) {
        this(fragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.nortator.tvos.appstore.skip.right")) {
            // A missing tab_type reads as 0, which does not match 103, so nothing happens.
            int right = intent.getIntExtra("tab_type", 0);
            if (right == 103) {
                fragment.requestFirstFocus();
            }
        }
    }
}
