/*
 * Runs FilmSubjectListActivity's UI steps on the looper of the creating thread: 2233, posted by
 * FilmSubjectListCallback after the model and itemIndex are set, calls showSubjectList, and 5566
 * hides posters and redraws the adapter.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.os.Handler;
import android.os.Message;

final class FilmSubjectListHandler extends Handler
{

     final FilmSubjectListActivity activity;

     FilmSubjectListHandler(FilmSubjectListActivity filmSubjectListActivity)
     {
          this.activity = filmSubjectListActivity;
     }

     @Override
     public final void handleMessage(Message msg)
     {
          super.handleMessage(msg);
          switch (msg.what)
          {
               case 2233:
                    FilmSubjectListActivity.showSubjectList(activity);
                    break;
               case 5566:
                    // 5566 does nothing until the adapter exists; other codes are ignored.
                    if (activity.adapter != null)
                    {
                         activity.adapter.setPosterHidden(true);
                         activity.adapter.notifyDataSetChanged();
                    }
                    break;
          }
     }
}
