/*
 * Runs FilmSubjectDetailActivity's UI steps on the looper of the thread that created it: 8001,
 * posted by FilmSubjectDetailCallback, shows the loaded detail, and 8002 hides posters in the
 * adapter and redraws the list.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.os.Handler;
import android.os.Message;

final class FilmSubjectDetailHandler extends Handler
{

     final FilmSubjectDetailActivity activity;

     FilmSubjectDetailHandler(FilmSubjectDetailActivity filmSubjectDetailActivity)
     {
          this.activity = filmSubjectDetailActivity;
     }

     @Override
     public final void handleMessage(Message msg)
     {
          super.handleMessage(msg);
          switch (msg.what)
          {
               case 8001:
                    FilmSubjectDetailActivity.showSubjectDetail(activity);
                    break;
               case 8002:
                    // 8002 does nothing until the adapter exists; other codes fall through without
                    // effect.
                    if (activity.adapter != null)
                    {
                         activity.adapter.setPosterHidden(true);
                         activity.adapter.notifyDataSetChanged();
                    }
                    break;
          }
     }
}
