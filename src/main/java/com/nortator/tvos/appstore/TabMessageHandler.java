/*
 * Handles the main activity's tab messages on the looper of the thread that created the handler.
 * Message 103 carries the clicked tab's view id in arg1. The matching tab sets currentIndex,
 * switches the ViewPager to the same position, and asks the activity for a delayed page message
 * numbered one higher than that position. Any other what value resets to the first page and logs a
 * home count event to both analytics services.
 */
package com.nortator.tvos.appstore;

import android.os.Handler;
import android.os.Message;

import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

@SuppressWarnings("unused")
final class TabMessageHandler extends Handler {
    final MainActivity activity;
    TabMessageHandler(MainActivity act) {
        this.activity = act;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 103:{
                // For example, rl_main_tab_app gives index 3, page 3 and page message 4. An arg1
                // that matches no tab id leaves the index and page unchanged.
                switch (msg.arg1) {
                    case R.id.rl_main_tab_good:
                        activity.currentIndex = 0;
                        activity.viewPager.setCurrentItem(0);
                        activity.sendDelayedPageMessage(1);
                        break;
                    case R.id.rl_main_tab_rank:
                        activity.currentIndex = 1;
                        activity.viewPager.setCurrentItem(1);
                        activity.sendDelayedPageMessage(2);
                        break;
                    case R.id.rl_main_tab_vedio:
                        activity.currentIndex = 2;
                        activity.viewPager.setCurrentItem(2);
                        activity.sendDelayedPageMessage(3);
                        break;
                    case R.id.rl_main_tab_app:
                        activity.currentIndex = 3;
                        activity.viewPager.setCurrentItem(3);
                        activity.sendDelayedPageMessage(4);
                        break;
                    case R.id.rl_main_tab_game:
                        activity.currentIndex = 4;
                        activity.viewPager.setCurrentItem(4);
                        activity.sendDelayedPageMessage(5);
                        break;
                    case R.id.rl_main_tab_setting:
                        activity.currentIndex = 5;
                        activity.viewPager.setCurrentItem(5);
                        activity.sendDelayedPageMessage(6);
                        break;
                }
            }break;
            // This branch covers every what value other than 103, so any other message also moves
            // the pager back to page 0.
            default:
                activity.currentIndex = 0;
                activity.viewPager.setCurrentItem(0);
                MobclickAgent
                        .onEvent(activity,
                                "u_home_good_count");
                // A Statis error is caught and printed, so the page switch already made stays in
                // place.
                try {
                    Statis.onEvent("u_home_good_count");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
