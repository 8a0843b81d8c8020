/*
 * Sends an in-process broadcast on the fine-fragment rotate action, with canRotate set to true,
 * whenever the attached dialog is dismissed. Through LocalBroadcastManager it reaches only
 * receivers registered in this app's process.
 */
package com.nortator.tvos.appstore;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

@SuppressWarnings("unused")
final class RotateOnDismissListener implements DialogInterface.OnDismissListener {

    final MainActivity activity;

    RotateOnDismissListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // 弹窗关闭时，通知恢复旋转
        Intent rotateTo = new Intent("com.nortator.tvos.appstore.finefragment.rotate");
        rotateTo.putExtra("canRotate", true);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(rotateTo);
    }
}
