/*
 * Handles skip-down and skip-up broadcasts that move focus between MyFragment's host page and its
 * tiles. Every intent first overwrites the fragment's spareInt with the column_type extra, which
 * is 0 when absent, before the action is checked. A skip-down with tab_type 104 notifies the host
 * callback with (104, 203) and then focuses the tile picked by spareInt. A skip-up with tab_type
 * 101 only notifies the host with (101, 202).
 */
package com.nortator.tvos.appstore.appmodule.myapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SkipDownUpReceiver extends BroadcastReceiver {
    final MyFragment fragment;

    private SkipDownUpReceiver(MyFragment myFragment) {
        this.fragment = myFragment;
    }

    /**
     * Package-visible way to build the receiver; the byte argument is ignored and construction
     * goes through the private constructor.
     */
    SkipDownUpReceiver(MyFragment myFragment, byte b) {
        this(myFragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // This write happens even when the action matches neither branch, so any broadcast this
        // receiver gets changes spareInt.
        this.fragment.spareInt = intent.getIntExtra("column_type", 0);
        if (intent.getAction().equals("com.nortator.tvos.appstore.skip.down")) {
            if (intent.getIntExtra("tab_type", 0) == 104) {
                // When hostCallback is null, the notification is skipped but the focus step below
                // still runs.
                if (this.fragment.hostCallback != null) {
                    this.fragment.hostCallback.onPageChanged(104, 203);
                }
                // Example: column_type 304 focuses uninstallLayout, while 302, any unlisted value,
                // or a missing extra (0) all fall to myAppLayout. A null target layout means focus
                // does not move.
                switch (this.fragment.spareInt) {
                    case 302:
                        if (this.fragment.myAppLayout != null) {
                            this.fragment.myAppLayout.requestFocus();
                            return;
                        }
                        return;
                    case 303:
                        if (this.fragment.accelerateLayout != null) {
                            this.fragment.accelerateLayout.requestFocus();
                            return;
                        }
                        return;
                    case 304:
                        if (this.fragment.uninstallLayout != null) {
                            this.fragment.uninstallLayout.requestFocus();
                            return;
                        }
                        return;
                    case 305:
                        if (this.fragment.downloadMgrLayout != null) {
                            this.fragment.downloadMgrLayout.requestFocus();
                            return;
                        }
                        return;
                    default:
                        if (this.fragment.myAppLayout != null) {
                            this.fragment.myAppLayout.requestFocus();
                            return;
                        }
                        return;
                }
            }
        } else if (intent.getAction().equals("com.nortator.tvos.appstore.skip.up") && intent.getIntExtra("tab_type", 0) == 101) {
            if (this.fragment.hostCallback != null) {
                this.fragment.hostCallback.onPageChanged(101, 202);
            }
            int i = this.fragment.spareInt;
        }
    }
}
