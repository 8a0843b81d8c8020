/*
 * Runs the activity's work on the handler's thread, chosen by message code. Codes 1001 to 1003
 * form a staged stop: each one cancels one timer and schedules the next code a second later, so
 * the three wheels stop a second apart. The last stage also switches the sound players. Codes 1004
 * to 1009 each call one of the activity's init methods, except 1005, which passes the String in
 * msg.obj to removePageNameFromContainedCollection.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import android.os.Handler;
import android.os.Message;

class LotteryMessageHandler extends Handler {

    final LotteryCenterActivity activity;

    LotteryMessageHandler(LotteryCenterActivity lotteryCenterActivity) {
        activity = lotteryCenterActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                activity.timer1.cancel();
                activity.mHandler.sendEmptyMessageDelayed(1002, 1000);
                break;
            case 1002:
                activity.timer2.cancel();
                activity.mHandler.sendEmptyMessageDelayed(1003, 1000);
                break;
            case 1003:
                activity.timer3.cancel();
                // Player errors are caught and printed, so a failing player does not break message
                // handling.
                try {
                    activity.stopPlayer.start();
                    activity.rotatePlayer2.start();
                    activity.rotatePlayer.pause();
                    activity.rotatePlayer.seekTo(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1004:
                activity.initAppData();
                break;
            case 1005:
                String pagename = (String) msg.obj;
                activity.removePageNameFromContainedCollection(pagename);
                break;
            case 1006:
                activity.initAwardData();
                break;
            case 1007:
                activity.initWinnerData();
                break;
            case 1008:
                activity.initUserInfo();
                break;
            case 1009:
                activity.initTigerMachine();
                break;
        }
    }
}
