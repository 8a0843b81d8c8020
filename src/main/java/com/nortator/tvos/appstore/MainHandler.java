/*
 * Handler for the main screen that dispatches on msg.what. Codes 10001 to 10006 record home-tab
 * counter events with Umeng and Statis. 10009 and 10011 send a local skip.right broadcast carrying
 * a tab type. 10010, 10012 and -111 call back into MainActivity, and any other code is ignored;
 * only msg.what is read from the message.
 */
package com.nortator.tvos.appstore;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

final class MainHandler extends Handler {
    final MainActivity activity;
    MainHandler(MainActivity mainactivity) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // be created on a thread that has one; messages are then handled on that thread.
        super();
        this.activity = mainactivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                MobclickAgent.onEvent(activity,"u_home_good_count");
                // Each Statis call is wrapped so a Throwable from it is only printed and does not
                // escape handleMessage.
                try{
                    Statis.onEvent("u_home_good_count");
                } catch(Throwable e){
                  e.printStackTrace();
                }
                break;
            case 10002:
                MobclickAgent.onEvent(activity,"u_home_rank_count");
                try{
                    Statis.onEvent("u_home_rank_count");
                } catch(Throwable e){
                  e.printStackTrace();
                }
                break;
            case 10003:
                MobclickAgent.onEvent(activity,"u_home_video_count");
                try{
                    Statis.onEvent("u_home_video_count");
                } catch(Throwable e){
                  e.printStackTrace();
                }
                break;
            case 10004:
                MobclickAgent.onEvent(activity,"u_home_apps_count");
                try{
                    Statis.onEvent("u_home_apps_count");
                } catch(Throwable e){
                  e.printStackTrace();
                }
                break;
            case 10005:
                MobclickAgent.onEvent(activity,"u_home_game_count");
                try{
                    Statis.onEvent("u_home_game_count");
                } catch(Throwable e){
                  e.printStackTrace();
                }
                break;
            case 10006:
                MobclickAgent.onEvent(activity,"u_home_manage_count");
                try{
                    Statis.onEvent("u_home_manage_count");
                } catch(Throwable e){
                  e.printStackTrace();
                }
                break;
            case 10009:
                Intent skipGood = new Intent("com.nortator.tvos.appstore.skip.right");
                // 10009 and 10011 differ only in this extra: 106 here, 102 there.
                skipGood.putExtra("tab_type", 106);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(skipGood);
                break;
            case 10010:
                // Called on the handler's thread, so MainActivity's UI work for these codes runs
                // there.
                activity.showMainBackground();
                break;
            case 10011:
                Intent broCountIntent = new Intent("com.nortator.tvos.appstore.skip.right");
                broCountIntent.putExtra("tab_type", 102);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(broCountIntent);
                break;
            case 10012:
                activity.showEventBackground();
                break;
            case -111:
                activity.showInstallNecessaryDialog();
                break;
            default:
                break;
        }
    }
}
