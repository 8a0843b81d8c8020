/*
 * Starts or stops the fragment's image flipping on the rotate broadcast. When canRotate is true it
 * sets all three flags and sends codes 0, 1 and 2, so each pair flips at once and then keeps
 * cycling. Otherwise it clears the flags and sends code 4 to end the animators.
 */
package com.nortator.tvos.appstore.appmodule.good;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RotateReceiver extends BroadcastReceiver {
    //接受来自外部的翻动暂停或开始的广播
    final FineFragment fragment;

    private RotateReceiver(FineFragment fineFragment) {
        fragment = fineFragment;
    }

    /**
     * The byte argument is not read; this constructor only delegates to the private one.
     */
    RotateReceiver(FineFragment fineFragment, byte accessTag) {
        this(fineFragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.nortator.tvos.appstore.finefragment.rotate")) {
            // A missing canRotate extra is read as false, so such an intent stops the flipping.
            if (intent.getBooleanExtra("canRotate", false)) {
                fragment.focusEnabled = true;
                fragment.resumed = true;
                fragment.visible = true;
                fragment.animHandler.sendEmptyMessage(0);
                fragment.animHandler.sendEmptyMessage(1);
                fragment.animHandler.sendEmptyMessage(2);
            } else {
                fragment.focusEnabled = false;
                fragment.resumed = false;
                fragment.visible = false;
                fragment.animHandler.sendEmptyMessage(4);
            }
        }
    }
}
