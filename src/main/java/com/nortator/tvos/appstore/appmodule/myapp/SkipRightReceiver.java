/*
 * Moves focus onto MyFragment's my-app tile when a skip-right broadcast arrives with tab_type 106.
 * Other actions, other tab types, a missing tab_type (read as 0), or a null tile all leave focus
 * where it is.
 */
package com.nortator.tvos.appstore.appmodule.myapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SkipRightReceiver extends BroadcastReceiver {
    final MyFragment fragment;

    private SkipRightReceiver(MyFragment myFragment) {
        this.fragment = myFragment;
    }

    /**
     * The byte parameter is ignored; this is the package-visible way to build the receiver.
     */
    SkipRightReceiver(MyFragment myFragment, byte b) {
        this(myFragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!intent.getAction().equals("com.nortator.tvos.appstore.skip.right")) {
            return;
        }
        if (intent.getIntExtra("tab_type", 0) == 106 && this.fragment.myAppLayout != null) {
            this.fragment.myAppLayout.requestFocus();
        }
    }
}
