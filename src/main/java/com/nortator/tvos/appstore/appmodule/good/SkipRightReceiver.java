/*
 * On the skip.right broadcast with tab_type 101, asks the fragment to set its first focus via
 * requestFirstFocus. Any other action or tab type is ignored, including a missing tab_type, which
 * reads as 0.
 */
package com.nortator.tvos.appstore.appmodule.good;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SkipRightReceiver extends BroadcastReceiver {
    //接受其他页面跳转过来的广播
    final FineFragment fragment;

    private SkipRightReceiver(FineFragment fineFragment) {
        fragment = fineFragment;
    }

    SkipRightReceiver(FineFragment fineFragment, byte accessTag) {
        this(fineFragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.nortator.tvos.appstore.skip.right") && intent.getIntExtra("tab_type", 0) == 101) {
            //请求重新设置焦点
            fragment.requestFirstFocus();
        }
    }
}
