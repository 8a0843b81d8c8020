/*
 * Handles navigation broadcasts for the fragment. An up broadcast with tab_type 107 reports page
 * change (107, 202) to appCallback, then schedules a focus task 500 ms later, chosen by line_type.
 * A down broadcast with tab_type 106 only reports (106, 203). The scheduled tasks reach the
 * fragment through this receiver's fragment field.
 */
package com.nortator.tvos.appstore.appmodule.good;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

final class SkipReceiver extends BroadcastReceiver {
    //接受其他页面跳转过来的广播
    final FineFragment fragment;

    private SkipReceiver(FineFragment fineFragment) {
        fragment = fineFragment;
    }

    SkipReceiver(FineFragment fineFragment, byte accessTag) {
        this(fineFragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // line_type is stored before the action is checked, so every broadcast overwrites
        // unusedIndex, including ones for other actions. A missing extra stores 0.
        fragment.unusedIndex = intent.getIntExtra("line_type", 0);
        if (intent.getAction().equals("com.nortator.tvos.appstore.skip.up")) {
            if (intent.getIntExtra("tab_type", 0) == 107) {
                if (fragment.appCallback != null) {
                    fragment.appCallback.onPageChanged(107, 202);
                }
                // 302 selects the first metro, 303 the second, and 304 or 305 the third, each
                // after calling requestFocusDelayed. Any other value, for example 0 from a missing
                // extra, uses FocusFirstTask, which focuses the first metro without that call.
                switch (fragment.unusedIndex) {
                    case 302://重置后设置第一个APP模块为焦点
                        // new Handler() binds to the looper of the thread running onReceive, so
                        // the task runs on that thread 500 ms after the page change was reported.
                        new Handler().postDelayed(new FocusFirstAfterResetTask(this), 500);
                        break;
                    case 303://重置后设置第二个APP模块为焦点
                        new Handler().postDelayed(new FocusSecondAfterResetTask(this), 500);
                        break;
                    case 304:
                    case 305://重置后设置第三个APP模块为焦点
                        new Handler().postDelayed(new FocusThirdAfterResetTask(this), 500);
                        break;
                    default://其它情况下，都设置第一个APP模块为焦点
                        new Handler().postDelayed(new FocusFirstTask(this), 500);
                        break;
                }
            }
        } else if (intent.getAction().equals("com.nortator.tvos.appstore.skip.down")) {
            if (intent.getIntExtra("tab_type", 0) == 106) {
                if (fragment.appCallback != null) {
                    fragment.appCallback.onPageChanged(106, 203);
                }
            }
        }
    }
}
